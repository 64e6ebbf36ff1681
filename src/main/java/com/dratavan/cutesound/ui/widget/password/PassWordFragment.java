/*
 * Dialog that reads a password and rejects any input not exactly PASSWORD_LENGTH characters long
 * by showing an error on the field. On a valid entry it closes itself and hands the text on. A
 * ProxyChargeActivity host gets it directly; any other host gets it as a PasswordEvent on the
 * default EventBus.
 */
package com.dratavan.cutesound.ui.widget.password;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.wallet.ProxyChargeActivity;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the 6-digit payment password. The proxy charge screen gets it through its commit;
 * every other screen through a PasswordEvent.
 */
public class PassWordFragment extends DialogFragment {

    public static final int PASSWORD_LENGTH = 6;

    /**
     * Creates the dialog with no arguments, so no amount is stored.
     */
    public static PassWordFragment newInstace() {
        return new PassWordFragment();
    }

    /** The amount is kept in the arguments. */
    public static PassWordFragment newInstace(long amount) {
        PassWordFragment fragment = new PassWordFragment();
        Bundle args = new Bundle();
        args.putLong("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_word, container, false);
        EditText input = view.findViewById(R.id.et_password);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String password = input.getText().toString();
            // Only the character count is checked. On failure the error is shown and the dialog
            // stays open.
            if (TextUtils.isEmpty(password) || password.length() != PASSWORD_LENGTH) {
                input.setError(getString(R.string.pay_password_length));
                return;
            }
            // The dialog is dismissed before the password is delivered.
            dismiss();
            if (getActivity() instanceof ProxyChargeActivity) {
                ((ProxyChargeActivity) getActivity()).commit(password);
            } else {
                // A screen other than the proxy charge one must be subscribed to PasswordEvent on
                // the default EventBus to receive the password.
                EventBus.getDefault().post(new PasswordEvent(password));
            }
        });
        return view;
    }
}
