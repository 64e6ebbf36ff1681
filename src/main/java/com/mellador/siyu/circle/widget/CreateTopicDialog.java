/*
 * A dialog whose bound layout holds topic and description inputs, an error line that starts
 * hidden, and cancel and confirm buttons. Confirm trims both inputs and hands them to the callback
 * but does not dismiss the dialog. The caller then either dismisses it or calls showError with the
 * server's message.
 */
package com.mellador.siyu.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dratavan.cutesound.databinding.DialogCreateTopicBinding;
import com.fangpao.youni.R;

/**
 * 新建话题：话题名与介绍，确定时交给回调；服务端拒绝时在框内显示原因。
 */
public class CreateTopicDialog extends Dialog {

    private final DialogCreateTopicBinding binding;
    private CreateTopicCallback callback;

    public CreateTopicDialog(Context context) {
        super(context, R.style.dialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_create_topic, null, false);
        setContentView(binding.getRoot());
        binding.errorText.setVisibility(View.GONE);
        binding.cancelButton.setOnClickListener(v -> dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            String topic = binding.topicInput.getText().toString().trim();
            // A topic that is empty after trimming, such as "   ", shows the local error and never
            // reaches the callback; the description may still be an empty string.
            if (TextUtils.isEmpty(topic)) {
                showError("请输入话题名称");
                return;
            }
            if (callback != null) {
                callback.onConfirm(topic, binding.contentInput.getText().toString().trim());
            }
        });
    }

    public void setCallback(CreateTopicCallback callback) {
        this.callback = callback;
    }

    public void setTopic(String topic) {
        binding.topicInput.setText(topic);
    }

    public void showError(String message) {
        // Nothing hides the error line again once it is shown; a later call only replaces its
        // text.
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    public interface CreateTopicCallback {
        void onConfirm(String topic, String mContent);
    }
}
