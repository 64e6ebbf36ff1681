/*
 * Lists the user's bank cards in a BannerLayout and lets the user set a default card, open the
 * unbind page or start adding a card. The list is reloaded from the presenter in every onResume,
 * so changes made on the add or unbind pages show on return. onGetBankCardSuccess fills the
 * adapter and shows the add entry only while the card count is below the response's maximum.
 * Setting a default goes through a confirmation dialog and then the presenter, and
 * onSetDefaultSuccess updates the flags in the adapter's data in place.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fangpao.youni.R;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.gartevan.banner.BannerLayout;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.erban.bank_card.adapter.BankCardListAdapter;
import com.dratavan.erban.bank_card.presenter.BankCardPresenter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@BindPresenter(BankCardPresenter.class)
public class BankCardListActivity extends BaseMvpActivity<IBankCardView, BankCardPresenter>
        implements View.OnClickListener, IBankCardView {

    @BindView(R.id.title_bar)
    public TitleBar titleBar;
    @BindView(R.id.rv_bank_card_list)
    public BannerLayout bannerLayout;
    @BindView(R.id.view_add_bank_card)
    public View addBankCardBackground;
    @BindView(R.id.tv_add_bank_card)
    public TextView addBankCardTextView;

    /**
     * Owned by this activity and given to the BannerLayout once in onCreate; later responses only
     * swap its data.
     */
    private BankCardListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        TitleBar.ImageAction action = new TitleBar.ImageAction(R.drawable.ic_more_unbind) {
            @Override
            public void performAction(View view) {
                showUnbindDialog();
            }
        };
        // The colour is set on the base class's mTitleBar before initTitleBar sets the title text;
        // the menu action is added to the separately bound titleBar.
        mTitleBar.setTitleColor(Color.parseColor("#262626"));
        initTitleBar(getString(R.string.text_bank_card));
        titleBar.addAction(action);
        adapter = new BankCardListAdapter();
        adapter.setActionMode(1);
        // Only the set-default child view is handled. A tap on a card that is already the default
        // does nothing; otherwise an OK/cancel dialog is shown with a listener built from this
        // activity, the card and its position.
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> {
            BankCardBean bankCardBean = (BankCardBean) quickAdapter.getItem(position);
            if (bankCardBean == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_bank_card_set_default:
                    if (bankCardBean.isDefaultPaymentCard()) {
                        return;
                    }
                    getDialogManager().showOkCancelDialog(getString(R.string.tips_bind_bank_card),
                            new BankCardUnbindListener(BankCardListActivity.this, bankCardBean,
                                    position));
                    break;
            }
        });
        bannerLayout.setAdapter(adapter);
        addBankCardBackground.setOnClickListener(this);
        // The add entry stays hidden until the first list response shows whether another card may
        // be bound.
        setAddBankCardVisible(false);
    }

    final void setDefaultCard(BankCardBean bankCardBean, int position) {
        getDialogManager().showProgressDialog(BankCardListActivity.this);
        // The record id is sent as a string, together with the card's list position.
        getMvpPresenter().setDefaultBankCard(String.valueOf(bankCardBean.getRecordId()), position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume instead of onCreate means returning from the add, bind or unbind
        // pages reloads the list.
        refresh();
    }

    //刷新页面
    private void refresh() {
        // Any dialog still showing is closed first so that only the new progress dialog is on
        // screen.
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().getBankCardList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_add_bank_card:
                AddBankCardAgreementActivity.start(this);
                break;
        }
    }

    private void showUnbindDialog() {
        ButtonItem unbindItem = new ButtonItem(getString(R.string.text_unbind_bank_card), () -> BankCardListUnbindActivity.start(this));
        unbindItem.setTextColor(ContextCompat.getColor(this, R.color.appColor));
        List<ButtonItem> buttonItemList = new ArrayList<>();
        buttonItemList.add(unbindItem);
        ConfirmDialog dialog = getDialogManager();
        // The popup has a single unbind entry; the dialog manager is null-checked before use.
        if (dialog != null) {
            dialog.showCommonPopupDialog(buttonItemList, "\u53d6\u6d88");
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        getDialogManager().dismissDialog();
        toast(errMsg);
        LogUtil.e("BankCardListActivity", String.format(Locale.getDefault(),
                "on bank card list page error, code: %s, msg: %s", errCode, errMsg));
    }

    @Override
    public void onSetDefaultSuccess(int defaultIndex) {
        getDialogManager().dismissDialog();
        ToastUtils.show(this, R.string.toast_set_default_bank_card_success);
        List<BankCardBean> data = adapter.getData();
        // The new default is looked up before the loop, so its record id stays fixed while flags
        // change. defaultIndex must be within the adapter's data, or get throws. Example: with A
        // as the default, then B and C, and defaultIndex 2, A becomes 0, B is unchanged and C
        // becomes 1.
        BankCardBean defaultBankCard = data.get(defaultIndex);
        for (BankCardBean item: data) {
            if (item.isDefaultPaymentCard()) {
                item.setDefaultFlag(0);
            } else if (Objects.equals(item.getRecordId(), defaultBankCard.getRecordId())) {
                item.setDefaultFlag(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetBankCardSuccess(BankCardListResp bankCardListResp) {
        getDialogManager().dismissDialog();
        // A null response only dismisses the dialog and leaves the current list on screen.
        if (bankCardListResp == null) {
            return;
        }
        List<BankCardBean> bankCardList = bankCardListResp.getList();
        if (!CollectionUtils.isEmpty(bankCardList)) {
            adapter.setNewData(bankCardList);
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.setNewData(null);
            bannerLayout.setVisibility(View.GONE);
        }
        // The add entry shows while the maximum exceeds the count. With a maximum of 3, two cards
        // show it and three hide it; a null list counts as 0.
        setAddBankCardVisible(bankCardListResp.getMaxBindNum() > (bankCardList == null ? 0 : bankCardList.size()));
    }

    private void setAddBankCardVisible(boolean visible) {
        addBankCardBackground.setVisibility(visible? View.VISIBLE: View.GONE);
        addBankCardTextView.setVisibility(visible? View.VISIBLE: View.GONE);
    }
}
