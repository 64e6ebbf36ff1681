/*
 * Lists the user's bound bank cards and unbinds one on tap. A tap asks for confirmation through
 * the activity's dialog manager; on OK the card's record id goes to the unbind request. A success
 * reloads the whole list from the server, and any failure shows its message as a toast. Both
 * requests are bound to the activity's lifecycle.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.erban.bank_card.adapter.BankCardListAdapter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;

/** The bound cards; a tap on one unbinds it after a confirm. */
public class BankCardListUnbindActivity extends BaseActivity {

    private BankCardListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BankCardListUnbindActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_unbind);
        initTitleBar(getString(R.string.text_unbind_bank_card));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardListAdapter();
        adapter.setOnItemClickListener((a, v, position) -> {
            // The card is taken at tap time and captured by the confirm callback, so OK unbinds
            // the row that was tapped.
            BankCardBean card = adapter.getItem(position);
            getDialogManager().showOkCancelDialog(getString(R.string.tips_unbind_bank_card),
                    () -> UnionPayModel.getInstance().unbindBankCard(String.valueOf(card.getRecordId()))
                            .compose(bindToLifecycle())
                            .subscribe((s, e) -> {
                                if (e != null) {
                                    toast(e.getMessage());
                                } else {
                                    // The list is fetched again instead of removing the row here,
                                    // so the screen shows the cards the server now holds.
                                    load();
                                }
                            }));
        });
        recyclerView.setAdapter(adapter);
        load();
    }

    /**
     * Runs once from onCreate and again after each unbind; setNewData replaces all rows.
     */
    private void load() {
        UnionPayModel.getInstance().getBankCardList().compose(bindToLifecycle()).subscribe((resp, e) -> {
            if (e != null) {
                toast(e.getMessage());
            } else {
                adapter.setNewData(resp.getList());
            }
        });
    }
}
