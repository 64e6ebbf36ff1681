/*
 * Shows a user's card: the profile loaded by uid, a follow button hidden on the viewer's own card,
 * one text button per menu item passed in, and a more entry that opens a report list. Requests
 * started here and from the follow tap go into one CompositeDisposable, which onStop clears so no
 * late result updates the card after it stops.
 */
package com.dratavan.cutesound.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.ButtonItemBuilder;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.UserCardBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.widget.UserMenuItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The user card of a room: the user's profile and the buttons the room hands it (a tap runs the
 * button's action and closes the card).
 */
public class UserInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * The shown user's id; compared with the signed-in uid to hide the follow button, and passed
     * to the profile, follow and report calls.
     */
    private final long uid;
    /**
     * May be null or hold null entries; both are skipped when the buttons are built.
     */
    private final List<UserMenuItem> menuItems;
    private UserCardBinding binding;
    /**
     * clear, unlike dispose, leaves the container usable, so requests added after onStop are still
     * tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UserInfoDialog(Context context, long uid, List<UserMenuItem> menuItems) {
        super(context);
        this.uid = uid;
        this.menuItems = menuItems;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_user_info, null, false);
        setContentView(binding.getRoot());
        binding.setClickListener(this);
        binding.followText.setText("关注");
        // On the viewer's own card the follow button is removed from the layout.
        binding.followText.setVisibility(uid == AuthModel.get().getCurrentUid() ? View.GONE : View.VISIBLE);
        if (menuItems != null) {
            for (UserMenuItem item : menuItems) {
                if (item == null) {
                    continue;
                }
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                // The card is closed before the item's action runs.
                button.setOnClickListener(v -> {
                    dismiss();
                    item.getOnMenuItemClickListener().onClick();
                });
                binding.micFlexbox.addView(button);
            }
        }
        // A failed load leaves the card without user data and shows the error message.
        disposables.add(UserModel.get().getUserInfo(uid)
                .subscribe(userInfo -> binding.setUserInfo(userInfo), e -> ToastUtils.show(e.getMessage())));
    }

    @Override
    public void onClick(View v) {
        // Tapping the nickname closes the card and opens that user's home page.
        if (v == binding.nickText) {
            dismiss();
            PageNavigator.openPersonalHomepage(getContext(), uid);
        } else if (v == binding.followText) {
            // On success the button reads "已关注" and is disabled so it can't be tapped again; on
            // failure it stays as it was and the error is shown.
            disposables.add(AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), uid)
                    .subscribe(s -> {
                        binding.followText.setText("已关注");
                        binding.followText.setEnabled(false);
                    }, e -> ToastUtils.show(e.getMessage())));
        } else if (v == binding.moreButton || v == binding.moreText) {
            // The more list holds a single report entry for this user, plus a cancel button.
            List<ButtonItem> buttonItems = new ArrayList<>();
            buttonItems.add(ButtonItemBuilder.createReportItem(getContext(), "举报", uid));
            new ConfirmDialog(getContext()).showButtonListDialog(buttonItems, "取消");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when the dialog is dismissed, so requests still running then are
        // cancelled too.
        disposables.clear();
    }
}
