/*
 * Shows an error screen and reports which button was pressed. show maps the incoming error code to
 * a dialog code through dialog and stores it. It then takes the message text from the raw code but
 * the button labels from the mapped code. Each button reports that stored code together with its
 * index, 0 or 1, to the listener. Clicks are ignored until a listener is set.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The error view: what went wrong and one or two buttons, each reported with the dialog code the
 * presenter acts on (see dialog).
 */
public class DetectActionResultWidget extends LinearLayout {

    public interface OnResultButtonClickListener {
        void onErrorDetectActionResultButtonClick(int code, int buttonIndex);
    }

    private OnResultButtonClickListener listener;
    public final TextView messageText;
    public final Button firstButton;
    public final Button secondButton;
    /**
     * Holds the mapped dialog code, not the raw error code, so the listener never sees codes such
     * as 1071 or 101. It stays 0 until the first show.
     */
    private int code;

    public DetectActionResultWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        messageText = new TextView(context);
        firstButton = new Button(context);
        secondButton = new Button(context);
        addView(messageText);
        addView(firstButton);
        addView(secondButton);
        firstButton.setOnClickListener(v -> click(0));
        secondButton.setOnClickListener(v -> click(1));
    }

    /**
     * Without a listener the click does nothing, and the view stays as it is.
     */
    private void click(int index) {
        if (listener != null) {
            listener.onErrorDetectActionResultButtonClick(code, index);
        }
    }

    public void setListener(OnResultButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: show(1058) stores 10021 because dialog falls to its default. The message is "操作超时",
     * taken from the raw 1058, and buttons(10021) gives the single default label, so the second
     * button is hidden.
     */
    public void show(int code) {
        this.code = dialog(code);
        messageText.setText(message(code));
        String[] buttons = buttons(this.code);
        firstButton.setText(buttons[0]);
        // With one label the second button's text is also cleared, so a label from an earlier show
        // cannot remain on the hidden button.
        secondButton.setText(buttons.length > 1 ? buttons[1] : "");
        secondButton.setVisibility(buttons.length > 1 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /**
     * The dialog of an error: the refined failures (1071/1072, 1080-1082) offer the 1012 retry, the
     * business retry limit (1070) ends as too many retries (1024), and an error the presenter has no
     * dialog for (101: no camera, a timeout, others) closes the page as an exception (10021).
     */
    static int dialog(int code) {
        switch (code) {
            case 1071:
            case 1072:
            case 1080:
            case 1081:
            case 1082:
                return 1012;
            case 1070:
                return 1024;
            // Codes in this list pass through unchanged, for example 10020 stays 10020 and keeps
            // its own button order.
            case 157: case 164: case 170: case 1012: case 1024: case 1056: case 1057: case 1061: case 1062:
            case 1063: case 10002: case 10004: case 10009: case 10010: case 10011: case 10012: case 10013:
            case 10014: case 10020: case 10021: case 10022:
                return code;
            default:
                return 10021;
        }
    }

    /**
     * Keyed by the raw code, not the mapped one. Any unlisted code shows the generic text with the
     * number appended, for example 157 gives "验证失败(157)".
     */
    static String message(int code) {
        switch (code) {
            case 101: return "无法打开摄像头";
            case 1012:
            case 1071:
            case 1072:
            case 1080:
            case 1081:
            case 1082: return "动作不符合要求";
            case 1024: return "重试次数过多";
            case 1058:
            case 1059: return "操作超时";
            case 1061:
            case 1062:
            case 1063: return "验证未通过";
            case 1070: return "已达重试次数上限";
            case 10004: return "验证已中断";
            case 10011:
            case 10012: return "请打开声音后再试";
            default: return "验证失败(" + code + ")";
        }
    }

    /**
     * Called with the mapped code. The index the listener receives depends on this order: for
     * 1012, index 0 is the retry label, but for 10020 index 0 is the exit label.
     */
    static String[] buttons(int code) {
        switch (code) {
            // The presenter acts only on the first button of these.
            case 1056:
            case 1057:
            case 1061:
            case 1062:
            case 1063:
                return new String[]{"重新验证"};
            case 1012:
            case 10002:
            case 10004:
            case 10009:
                return new String[]{"重新验证", "退出"};
            case 10020:
                return new String[]{"退出", "重新验证"};
            case 10011:
            case 10012:
                return new String[]{"去设置", "退出"};
            default:
                return new String[]{"确定"};
        }
    }
}
