/*
 * Drives the comment input bar inside a given root view. It finds the buttons and the edit box,
 * and swaps the like and gift buttons for a send button while focused, non-blank text is present.
 * It also caps the text length. Showing the keyboard is posted 200 ms later on a Handler, and any
 * hide cancels it. replyTo or setCommentTarget record the post, comment, target user, list
 * position and comment type, which onSendClick hands unchanged to the host's callback; like, ait
 * and gift clicks go to the same callback.
 */
package com.mellador.siyu.circle.input;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 朋友圈评论输入栏，包括点赞、Ait、发送评论输入栏
 */

public class CircleInputBar implements AitTextChangeListener {
    /**
     * Supplies the context for keyboard calls and the callback that receives every button action.
     */
    private CircleInputHost host;
    private View rootView;
    private LinearLayout bottomContainer;//底部包含区域
    private LinearLayout sendContainer;//评论栏区域
    private RelativeLayout aitContainer;
    private ImageView aitButton;//@按钮
    private EditText inputEdit;//编辑评论栏
    private TextView fansView;//点赞按钮
    private TextView sendView;//发送按钮
    private TextView giftView;//打赏按钮
    /**
     * Created in the constructor on the calling thread's Looper, so the bar must be built on a
     * thread that has one.
     */
    private Handler handler;
    /**
     * Optional outside watcher. Every text event is forwarded to it, and its afterTextChanged sees
     * the text after trimming.
     */
    private TextWatcher textWatcher;//键盘 文字变动监听器

    /**
     * Current reply target. These fields stay null or 0 until replyTo or setCommentTarget runs,
     * and onSendClick passes them on as they are.
     */
    private String circleId;
    private String commentId;
    private UserInfo targetUser;
    private int position;
    private int commentType;

    public CircleInputBar(CircleInputHost host,
        View rootView
    ) {
        this.host = host;
        this.rootView = rootView;
        this.handler = new Handler();
        // Runs after the fields are assigned, since setup reads rootView and its listeners use the
        // handler.
        setup();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    private void setup() {
        bindViews();
        setupListeners();
        // Called with false only to set the initial button state.
        clearInput(false);
    }

    private void bindViews() {
        bottomContainer = rootView.findViewById(R.id.ll_bottom_message);
        sendContainer = rootView.findViewById(R.id.ll_send_message);
        aitContainer = rootView.findViewById(R.id.rl_ait);
        aitButton = rootView.findViewById(R.id.ait_button);
        inputEdit = rootView.findViewById(R.id.et_send_message);
        fansView = rootView.findViewById(R.id.tv_circle_fans);
        sendView = rootView.findViewById(R.id.tv_circle_send);
        giftView = rootView.findViewById(R.id.send_gift);
    }

    private void setupListeners() {
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Returning false lets the EditText handle the touch itself; only the keyboard request is
        // delayed by 200 ms.
        inputEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setKeyboardVisible(true);
            }
            return false;
        });
        inputEdit.setOnFocusChangeListener((v, hasFocus) -> updateButtonState(inputEdit));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != textWatcher) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != textWatcher) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override public void afterTextChanged(Editable s) {
                updateButtonState(inputEdit);
                int selectionEnd = inputEdit.getSelectionEnd();
                // The watcher detaches itself while deleting; otherwise each delete would re-enter
                // this method.
                inputEdit.removeTextChangedListener(this);
                // Characters before the cursor are removed one at a time until
                // StringUtil.counterChars is within the configured maximum or the cursor reaches
                // 0. The cursor is then placed where the deletions stopped.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                inputEdit.setSelection(selectionEnd);
                inputEdit.addTextChangedListener(this);

                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    private void clearInput(boolean clearTxt) {
        if (clearTxt) {
            inputEdit.setText("");
        }
        updateButtonState(inputEdit);
    }

    // 更新 “点赞 关注” 发送按钮
    private void updateButtonState(EditText inputEdit) {
        // Whitespace-only text counts as empty, and the send button also needs focus. So
        // hideKeyboard's clearFocus brings the like and gift buttons back through the focus
        // listener.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(inputEdit.getText().toString())) && inputEdit.hasFocus()) {
            fansView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
            giftView.setVisibility(View.GONE);
        } else {
            fansView.setVisibility(View.VISIBLE);
            giftView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.GONE);
        }
    }

    // 隐藏键盘控件并修改提示文字为默认提示
    public void showDefaultHint() {
        inputEdit.setText("");
        // Replaces the reply hint that replyTo set.
        inputEdit.setHint("快来发表你的看法吧~");
        setKeyboardVisible(false);
    }

    // 隐藏键盘
    public void hideInput() {
        setKeyboardVisible(false);
    }

    // 向handler发送唤起键盘或隐藏键盘任务 是否需要等待200ms
    private void setKeyboardVisible(boolean aboutToShow) {
        if (aboutToShow) {
            // hideKeyboard's removeCallbacks cancels a pending show, so a hide within 200 ms wins.
            handler.postDelayed(showKeyboardTask, 200);
        } else {
            hideKeyboard();
        }
    }

    /** 唤起键盘 */
    private boolean selectionPending = true;
    private Runnable showKeyboardTask = new Runnable() {
        @Override public void run() {
            showKeyboard(inputEdit);
        }
    };

    private void showKeyboard(EditText text) {
        text.requestFocus();
        // Each hide clears selectionPending, so the first show after a hide moves the cursor to
        // the end and sets the flag back. Shows with no hide in between leave the cursor where it
        // is.
        if (!selectionPending) {
            text.setSelection(text.getText().length());
            selectionPending = true;
        }
        KeyboardUtils.showSoftInput(host.context, text);
    }

    /** 隐藏键盘 */
    private void hideKeyboard() {
        selectionPending = false;
        handler.removeCallbacks(showKeyboardTask);
        KeyboardUtils.hideSoftInput(host.context, inputEdit);
        inputEdit.clearFocus();
    }

    // 点赞
    public void onLikeClick() {
        host.callback.onLikeClick();
    }

    // @好友
    public void onAitClick() {
        host.callback.onAitClick();
    }

    /** 发送评论 */
    public void onSendClick() {
        // Passes the stored target, so a send with no earlier replyTo or setCommentTarget sends
        // nulls and zeros.
        host.callback.sendComment(circleId, commentId, targetUser, position, commentType);
    }

    // 点击打赏送礼
    public void onGiftClick() {
        host.callback.onGiftClick();
    }

    /**
     * 标记当前回复对象
     */
    public void setCommentTarget(String circleId, String commentId, UserInfo target, int position, int commentType) {
        this.circleId = circleId;
        this.commentId = commentId;
        this.targetUser = target;
        this.position = position;
        this.commentType = commentType;
    }

    /** 复用输入框回复某人某条评论 */
    public void replyTo(String circleId, String commentId, UserInfo target, int position, int commentType) {
        this.circleId = circleId;
        this.commentId = commentId;
        this.targetUser = target;
        this.position = position;
        this.commentType = commentType;
        // target must be non-null, because its nickname builds the hint.
        String anonyHint = "回复@" + target.getNick();
        // Either branch schedules showKeyboardTask after 200 ms, while the hint is set at once.
        if (inputEdit.getVisibility() != View.VISIBLE) {
            setKeyboardVisible(true);
        } else {
            handler.postDelayed(showKeyboardTask, 200);
        }
        inputEdit.setHint(anonyHint);

    }

    @Override public void onTextAdd(String content, int start, int length) {
        if (inputEdit.getVisibility() != View.VISIBLE) {
            setKeyboardVisible(true);
        } else {
            handler.postDelayed(showKeyboardTask, 200);
        }
        // The text is inserted at start right away; only the keyboard waits.
        inputEdit.getEditableText().insert(start, content);
    }


    @Override public void onTextDelete(int start, int length) {
        if (inputEdit.getVisibility() != View.VISIBLE) {
            setKeyboardVisible(true);
        } else {
            handler.postDelayed(showKeyboardTask, 200);
        }
        // replace removes the range from start up to end, exclusive, so start 4 with length 3
        // removes indices 4 and 5.
        int end = start + length - 1;
        inputEdit.getEditableText().replace(start, end, "");
    }
}
