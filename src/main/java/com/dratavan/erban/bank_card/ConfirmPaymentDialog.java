/*
 * Confirmation step for paying an amount with a bound bank card. onCreateView shows the amount,
 * loads the card list, preselects the card marked default and lets a tap on a row replace that
 * choice. The confirm button closes the dialog and passes the chosen card to the listener given to
 * newInstance.
 */
package com.dratavan.erban.bank_card;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.erban.bank_card.adapter.BankCardListAdapter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;

/**
 * Fast pay: shows the amount and the bound cards, the default one chosen; a tap chooses another.
 * Confirm hands the chosen card to the listener.
 */
public class ConfirmPaymentDialog extends DialogFragment {

    public interface PaymentConfirmListener {
        void onPaymentConfirm(BankCardBean bankCardBean);
    }

    private PaymentConfirmListener listener;
    private BankCardBean selected;

    public static ConfirmPaymentDialog newInstance(int money, PaymentConfirmListener listener) {
        ConfirmPaymentDialog dialog = new ConfirmPaymentDialog();
        Bundle args = new Bundle();
        args.putInt("money", money);
        dialog.setArguments(args);
        // The listener is kept only in this field, not in the arguments bundle, so only
        // newInstance sets it.
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_payment, container, false);
        // Without arguments the amount shows as 0.
        int money = getArguments() == null ? 0 : getArguments().getInt("money");
        ((TextView) view.findViewById(R.id.tv_payment_amount)).setText(getString(R.string.text_payment_amount, money));
        RecyclerView recyclerView = view.findViewById(R.id.rv_bank_card);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BankCardListAdapter adapter = new BankCardListAdapter();
        // A tap replaces the choice with that row's card.
        adapter.setOnItemClickListener((a, v, position) -> selected = adapter.getItem(position));
        recyclerView.setAdapter(adapter);
        // The preselection runs when the list arrives, so it also overrides a tap made before
        // then; a null response or list leaves the list empty and nothing chosen.
        UnionPayModel.getInstance().getBankCardList().subscribe((resp, e) -> {
            if (resp == null || resp.getList() == null) {
                return;
            }
            adapter.setNewData(resp.getList());
            for (BankCardBean card : resp.getList()) {
                // If more than one card is marked default, the last one in the list is chosen.
                if (card.isDefaultPaymentCard()) {
                    selected = card;
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // With no default card and no tap, confirm does nothing and the dialog stays open.
            if (selected == null) {
                return;
            }
            // The dialog closes before the listener runs.
            dismiss();
            if (listener != null) {
                listener.onPaymentConfirm(selected);
            }
        });
        return view;
    }
}
