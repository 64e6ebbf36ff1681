/*
 * Bottom-sheet text input for writing a comment or reply, which passes the text and the stored
 * reply target to a CommentSubmitListener when send is tapped. The caller shows the dialog and
 * then calls setReplyTarget. That call stores the target, puts the target's nick in the hint and
 * schedules focus and the keyboard 200 ms later. A text watcher deletes characters before the
 * cursor while the text is over the configured maximum. hideKeyboard cancels any pending keyboard
 * task, and the cursorNeedsReset flag makes the next keyboard show move the cursor to the end.
 */
package com.drarotra.dkplayer.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.fangpao.youni.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.drarotra.dkplayer.listener.CommentSubmitListener;
import com.dratavan.cutesound.databinding.CircleInputBinding;
import com.dratavan.cutesound.base.BaseBindingBtsDialog;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 评论输入窗口
 */
@BindLayout(value = R.layout.tk_layout_circle_chat_hall_text)
public class CommentInputDialog extends BaseBindingBtsDialog<CircleInputBinding> {

    private CommentSubmitListener listener;
    /**
     * Starts true. hideKeyboard clears it, and the next focusAndShowKeyboard moves the cursor to
     * the end and sets it back.
     */
    private boolean cursorNeedsReset = true;
    private Handler handler;
    private String circleId;
    private String parentId;
    private UserInfo targetUser;
    private int position;
    private int commentType;

    /**
     * 延迟获取焦点并弹出键盘
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            focusAndShowKeyboard();
        }
    };

    public CommentInputDialog(Context context, CommentSubmitListener l) {
        super(context);
        this.listener = l;
    }

    @Override
    protected void init() {
        // Created here, so setReplyTarget and hideKeyboard both need init to have run.
        handler = new Handler();
        resetInput();
        addTextWatcher();
        mBinding.sendText.setOnClickListener((View v) -> {
            submit();
        });
    }

    private void addTextWatcher() {
        mBinding.messageInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mBinding.messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //只保留maxlength的文字
                int index = mBinding.messageInput.getSelectionEnd();
                // The watcher is detached while it deletes and reattached afterwards, so its own
                // edits do not call it again.
                mBinding.messageInput.removeTextChangedListener(this);
                // Each pass deletes the one character before the cursor, so the most recently
                // typed or pasted text is lost first. With the cursor at 5 and three deletions
                // needed, the cursor ends at 2. At index 0 the loop stops even if the text is
                // still over the limit.
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength) {
                    if (index <= 0) {
                        break;
                    }
                    s.delete(index - 1, index);
                    index--;
                }
                mBinding.messageInput.setSelection(index);
                mBinding.messageInput.addTextChangedListener(this);
            }
        });
    }

    public void submit() {
        // The text is passed on unchecked, and the listener decides what to do with empty input.
        listener.submitComment(mBinding.messageInput.getText().toString(), circleId, parentId, targetUser,position,commentType);
        hideKeyboard();
        dismiss();
    }

    /**
     * 清空评论输入框并恢复默认提示
     */
    public void resetInput() {
        mBinding.messageInput.setText("");
        mBinding.messageInput.setHint("快来发表你的看法吧~");
    }

    /**
     * 记录此次评论回复 动态&&评论，用户信息
     *
     * @param parentId    主评论拥有的主键
     * @param commentType 0 主评论 1 主评论下的子评论 2 子评论下的子评论
     */
    public void setReplyTarget(String id, String parentId, UserInfo targetUser ,int position,int commentType) {
        this.circleId = id;
        this.parentId = parentId;
        this.targetUser =targetUser;
        this.position=position;
        this.commentType =commentType;
        // The hint becomes the target's nick, so targetUser must not be null.
        String message = "" + targetUser.getNick();
        // If the dialog is dismissed before the 200 ms delay runs out, hideKeyboard removes the
        // pending task.
        handler.postDelayed(showKeyboardTask, 200);
        mBinding.messageInput.setHint(message);
    }

    private void focusAndShowKeyboard() {
        mBinding.messageInput.requestFocus();
        if (!cursorNeedsReset) {
            // After an earlier hide, the cursor jumps to the end of any text still in the field.
            mBinding.messageInput.setSelection(mBinding.messageInput.getText().length());
            cursorNeedsReset = true;
        }
        KeyboardUtils.showSoftInput(getContext(), mBinding.messageInput);
    }

    private void hideKeyboard() {
        cursorNeedsReset = false;
        handler.removeCallbacks(showKeyboardTask);
        KeyboardUtils.hideSoftInput(getContext(), mBinding.messageInput);
        mBinding.messageInput.clearFocus();
    }

    @Override
    public void dismiss() {
        // hideKeyboard runs after super.dismiss and cancels any keyboard task that is still
        // queued.
        super.dismiss();
        hideKeyboard();
    }
}
