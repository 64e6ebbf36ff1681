/*
 * Shows a voice room's public chat as a scrolling list of styled text rows, with a tappable tip
 * that appears when new messages arrive while the reader is scrolled away. When the view is
 * attached, it loads the messages cached in AvRoomDataManager and subscribes to that manager's
 * message processor. Each incoming message goes through dispatchMessage. There, the current user's
 * own box-prize message is inserted at once, and every other message is queued on a
 * ChatMessageDispatcher whose callback scrolls the list. Touch and scroll listeners flip the
 * shared autoScrollToBottom flag, and reaching the last row trims the list once it passes 1500
 * entries. The inner MessageAdapter builds each row's text with SpanBuilder, choosing a layout by
 * message type and by the custom attachment's first/second codes. It turns taps into
 * profile-dialog events or MessageViewListener callbacks, and long taps into @-mention events.
 */
package com.dratavan.cutesound.avroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.common.widget.ClickableSpanHandler;
import com.dratavan.cutesound.common.widget.DrawableSpan;
import com.dratavan.cutesound.common.widget.TextLinkSpan;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.utils.LogHelper;
import com.dratavan.cutesound.utils.NickFormatter;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.cutesound.utils.chat.ChatMessageDispatcher;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.AllGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRedPacketAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxCritAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomSysMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.room.bean.PrizeBean;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.event.RoomAitEvent;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.pk.PkModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Frame that stacks the message RecyclerView under a bottom "jump to latest" tip. All three
 * constructors end in initView, so the adapter, list and dispatcher exist before
 * onAttachedToWindow reads them.
 */
public class MessageView extends FrameLayout {

    /**
     * ARGB colours passed to ForegroundColorSpan by the bind methods. nickColor marks names and
     * amounts; tipColor, greyColor and whiteColor mark the connecting words around them.
     */
    private final int nickColor = 0xFFFFA900;

    private final int tipColor = 0x80FFFFFF;

    private final int redColor = 0xFFFF5C9D;

    private final int accentRedColor = 0xFFFF5C9D;

    private final int whiteColor = 0xFFFFFFFF;

    private final int greyColor = 0xFF5DE2C7;

    private Context context;

    /**
     * Backing list for the adapter. setMessages hands the adapter this same reference, so every
     * add, trim or removal here changes what the adapter reports and must be followed by the
     * matching notify call. A LinkedList lets trimMessages drop the oldest rows with removeFirst.
     */
    private LinkedList<ChatRoomMessage> messages = new LinkedList<>();

    private RecyclerView recyclerView;

    /**
     * Hidden until scrollToBottom runs while autoscroll is off. Tapping it turns autoscroll back
     * on and jumps to the newest row.
     */
    private TextView bottomTipView;

    private MessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Subscription to the room's message processor. It is created in onAttachedToWindow and
     * disposed in onDetachedFromWindow, so messages are delivered only while the view is attached.
     */
    private Disposable chatMsgDisposable;

    /**
     * Receiver for attention, PK and welcome actions from rows. It stays null until setOnClick is
     * called, and every use in the adapter checks it first.
     */
    private MessageViewListener listener;

    private GiftDialog.GiftDialogListener giftDialogListener;

    /**
     * The adapter reads this field when a row is tapped, not when it is bound, so replacing the
     * listener also affects rows already on screen.
     */
    public void setOnClick(MessageViewListener listener) {
        this.listener = listener;
    }

    public void setGiftDialogBtnClickListener(GiftDialog.GiftDialogListener listener) {
        this.giftDialogListener = listener;
    }

    /**
     * Pending 3-second timer that re-enables autoscroll after the finger lifts. It is disposed on
     * the next down/move and on detach, so at most one re-enable is ever pending.
     */
    private Disposable scrollResumeDisposable;

    /**
     * 公屏消息分发器
     */
    private ChatMessageDispatcher autoScrollHelper;
    /**
     * Guard so only one asynchronous trim runs at a time. trimMessages sets it, and it is cleared
     * when the trim succeeds or errors.
     */
    private boolean trimming;


    /**
     * Code-only constructor; it passes null attributes down the chain.
     */
    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Views are built here rather than on attach, so the adapter and dispatcher exist for the
     * whole life of the object.
     */
    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Pixel sizes of inline images, converted from dp in initView: small and gift icons are 14dp,
     * medium and large icons are 20dp.
     */
    private int smallIconSize, giftIconSize, mediumIconSize,largeIconSize;

    @Override
    protected void onAttachedToWindow() {
        // Loads the cached history first, then subscribes, so live messages are appended after it.
        super.onAttachedToWindow();
        //读取已缓存的消息
        List<ChatRoomMessage> existedMsgs = AvRoomDataManager.get().getChatRoomMessages();
        // The local list is cleared and refilled with a copy of the cache contents, so reattaching
        // does not duplicate rows. The two lists are separate objects afterwards, which is why
        // removeMessage edits both.
        messages.clear();
        if (!CollectionUtils.isEmpty(existedMsgs)) {
            messages.addAll(existedMsgs);
        }
        adapter.notifyDataSetChanged();
        // Jumps to the newest row without animation, so the history opens at its end.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        //订阅消息
        chatMsgDisposable = AvRoomDataManager.get().getChatRoomMsgProcessor().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                addMessage((ChatRoomMessage) o);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // The feed is stopped first, then the pending re-enable timer, then the dispatcher queue
        // is released. After this no callback can reach the adapter.
        chatMsgDisposable.dispose();
        if (scrollResumeDisposable != null) {
            scrollResumeDisposable.dispose();
        }
        if (autoScrollHelper != null) {
            autoScrollHelper.release();
        }
        super.onDetachedFromWindow();
    }

    /**
     * adapter.getMessages() is the same list as messages, so this empties the view's rows. The
     * cache in AvRoomDataManager is untouched, so a later attach reloads the history.
     */
    public void clearMessages() {

        if (adapter != null) {
            adapter.getMessages().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void refresh() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Builds the RecyclerView and the bottom tip, then wires the touch and scroll listeners and
     * starts the dispatcher. The dispatcher needs the adapter and scrollToBottom, so it is created
     * last.
     */
    private void initView(Context context) {
        this.context = context;

        // dp values converted to pixels with this view's context; the bind methods reuse these
        // sizes for every row.
        smallIconSize = Utils.dip2px(context, 14);
        mediumIconSize = Utils.dip2px(context, 20);
        giftIconSize = Utils.dip2px(context, 14);
        largeIconSize=Utils.dip2px(context, 20);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        FrameLayout.LayoutParams mRlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The list leaves 80dp free on the right and 15dp on the left of the frame.
        mRlp.rightMargin = Utils.dip2px(context, 80);
        mRlp.leftMargin = Utils.dip2px(context, 15);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(mRlp);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);

        // Any touch-down or drag stops autoscroll and cancels a pending re-enable. Lifting the
        // finger starts a 3000 ms timer that turns autoscroll back on. Example: the finger lifts
        // at t=0 and a message arrives at t=1s, so only the tip appears; at t=3s the flag is true
        // and the next message scrolls the list.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (scrollResumeDisposable != null) {
                            scrollResumeDisposable.dispose();
                        }
                        autoScrollToBottom = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Single.timer emits on RxJava's computation scheduler by default, so the
                        // flag is written off the main thread; autoScrollToBottom is volatile for
                        // that reason.
                        scrollResumeDisposable = Single.timer(3000L, TimeUnit.MILLISECONDS).subscribe(aLong -> autoScrollToBottom = true);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling and
                // flinging still work.
                return false;
            }
        });
        addView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);
        // A 3-pixel transparent divider only adds spacing between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, layoutManager.getOrientation(),
                3, R.color.transparent));
        adapter = new MessageAdapter(getContext());
        // Shares the list object, not a copy; see the messages field.
        adapter.setMessages(messages);

        recyclerView.setAdapter(adapter);

        // A 100x30dp pill centred at the bottom of the frame, above the list because it is added
        // after it.
        bottomTipView = new TextView(context);
        FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(Utils.dip2px(context, 100), Utils
                .dip2px(context, 30));
        blp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        blp.bottomMargin = Utils.dip2px(context, 0);
        bottomTipView.setBackgroundResource(R.drawable.bg_messge_view_bottom_tip);
        bottomTipView.setGravity(Gravity.CENTER);
        bottomTipView.setText(context.getString(R.string.message_view_bottom_tip));
        bottomTipView.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_00d6f2));
        bottomTipView.setLayoutParams(blp);
        bottomTipView.setVisibility(GONE);
        // Tapping the tip restores autoscroll and jumps straight to the last row.
        bottomTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoScrollToBottom = true;
                bottomTipView.setVisibility(GONE);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
        addView(bottomTipView);

        // Only the idle state matters, after a drag or fling has fully settled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 当屏幕停止滚动时
                        Logger.d("MessageView", "onScrollStateChanged: SCROLL_STATE_IDLE");
                        // This is the index of the last row whose whole height is visible; it is
                        // NO_POSITION when no row is fully visible.
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                        //列表为空
                        if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
                            Logger.d("MessageView", "lastCompletelyVisibleItemPosition : RecyclerView.NO_POSITION");
                            // With nothing fully visible there is no reading position to keep, so
                            // autoscroll is re-enabled.
                            autoScrollToBottom = true;
                        }
                        //处于最后可见
                        if (lastCompletelyVisibleItemPosition == adapter.getItemCount() - 1) {
                            Logger.i("MessageView", "lastCompletelyVisibleItemPosition : 最后可见 ");
                            bottomTipView.setVisibility(GONE);
                            autoScrollToBottom = true;

                            //停止滚动时裁剪消息列表
                            trimMessages();

                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The dispatcher receives queued messages and updates the adapter; after each step it
        // calls scrollToBottom through this callback.
        autoScrollHelper = new ChatMessageDispatcher(adapter, () -> {
            scrollToBottom();
        });

        // Starts the queue's delivery; release() in onDetachedFromWindow stops it.
        autoScrollHelper.start();
    }

    /**
     * Entry point for the message subscription; it only forwards to dispatchMessage.
     */
    public void addMessage(ChatRoomMessage message) {
        dispatchMessage(message);
    }

    /**
     * 消息分发
     */
    public void dispatchMessage(ChatRoomMessage message) {
        // Null messages are dropped without effect.
        if (message == null) {
            return;
        }
        //如果是鉴赏礼盒中奖消息，且是自己中奖的则立即插入
        if ((message.getMsgType().getValue() == MsgTypeEnum.custom.getValue() &&
                message.getAttachment() != null && message.getAttachment() instanceof RoomBoxPrizeAttachment)) {
            if (((RoomBoxPrizeAttachment) message.getAttachment()).getUid() == AuthModel.get().getCurrentUid()) {
                // The message is added first, so getItemCount() - 1 is its index. Example: 10 rows
                // become 11, and item 10 is notified.
                messages.add(message);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                scrollToBottom();
            } else {
                autoScrollHelper.enqueue(message);
            }
        } else {
            autoScrollHelper.enqueue(message);
        }
    }

    /**
     * 消息超过1500条时移除最早的四分之一
     */
    @SuppressLint("CheckResult")
    private void trimMessages() {
        // Runs only above 1500 rows and never twice at once. removeCount is fixed before the async
        // step: 1600 rows gives 400 removed, leaving 1200 plus anything that arrived meanwhile.
        if (messages.size() > 1500 && !trimming) {
            trimming = true;
            final int removeCount = messages.size() / 4;
            // The emission starts on an io thread, but the removal below runs on the main thread
            // because of observeOn, so the list and the adapter change together.
            Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter e) throws Exception {
                    e.onNext(messages);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Clearing the flag on error lets a later idle scroll try the trim
                            // again.
                            trimming = false;
                        }
                    }).subscribe(new Consumer<List<ChatRoomMessage>>() {
                @Override
                public void accept(List<ChatRoomMessage> messageList) throws Exception {
                    // The oldest rows are at the head, so removeFirst removeCount times deletes
                    // exactly the range notified next.
                    for (int index = 0; index < removeCount; index++) {
                        messages.removeFirst();
                    }
                    adapter.notifyItemRangeRemoved(0, removeCount);
                    trimming = false;
                }
            });
        }
    }

    /**
     * Written by the touch listener, the tip, the scroll listener and the re-enable timer (on a
     * background thread); read on the main thread by scrollToBottom.
     */
    private volatile boolean autoScrollToBottom = true;

    /**
     * Called by the dispatcher after it delivers a message.
     */
    private void scrollToBottom() {

        // While the reader is scrolled away, only the tip is shown. Past 2250 rows (150 * 15) the
        // list still scrolls to the end. Example: at 2300 rows the list moves even with autoscroll
        // off; at 2000 rows it stays put.
        if (!autoScrollToBottom) {
            bottomTipView.setVisibility(VISIBLE);

            if (adapter.getItemCount() > 150 * 15) { //消息超过2250条时仍滚到底部
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else {
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Actions the host handles for row taps: following the room (tip first 2 / second 25),
     * following a user from the follow button, opening a PK result, and sending a welcome to an
     * entering user.
     */
    public interface MessageViewListener {
        void onAttentionRoom();

        void onAttention(long uid);

        void onPkClick(RoomPkInfo roomPkInfo);

        void onSendWelcome(String target, long name);
    }

    /**
     * Builds one SpannableStringBuilder piece by piece; each append returns this for chaining.
     * Empty text or URLs and null drawables are skipped, so optional badges simply vanish. Every
     * image takes a one-character "-" placeholder covered by an image span.
     */
    public static class SpanBuilder {
        private SpannableStringBuilder builder = new SpannableStringBuilder();

        private TextView textView;

        public SpanBuilder(TextView textView) {
            this.textView = textView;
        }

        /**
         * Appends plain text with no span, so it shows in the TextView's own colour.
         */
        public SpanBuilder appendText(CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            builder.append(text);
            return this;
        }

        /**
         * The placeholder gets a TextLinkSpan carrying the URL and size, with a transparent
         * ColorDrawable and the TextView passed in as well.
         */
        public SpanBuilder appendLink(String url, int size) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new TextLinkSpan(new ColorDrawable(Color.TRANSPARENT), textView, url, size), start,
                    builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * 按指定宽高插入网络图片
         */
        public SpanBuilder appendSizedLink(String url, int width, int height) {
            // Like appendLink, but a DrawableSpan is given an explicit width and height for the
            // image at the URL.
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new DrawableSpan(new ColorDrawable(Color.TRANSPARENT), textView, url, width, height),
                    start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return this;
        }

        /**
         * The bounds are set here because DrawableSpan receives the drawable as is. Callers pass
         * null to leave a badge out, for example when the user is not new.
         */
        public SpanBuilder appendDrawable(Drawable drawable, int width, int height) {
            if (drawable == null) {
                return this;
            }

            drawable.setBounds(0, 0, width, height);
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new DrawableSpan(drawable),
                    start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return this;
        }

        /**
         * The same placeholder carries both the image span and a ClickableSpan that forwards to l.
         * The click fires only if the TextView uses LinkMovementMethod, which the bind methods set
         * for rows that use this.
         */
        public SpanBuilder appendClickableDrawable(Drawable drawable, int width, int height, View.OnClickListener l) {
            if (drawable == null) {
                return this;
            }

            drawable.setBounds(0, 0, width, height);
            int start = builder.length();
            builder.append("-");
            builder.setSpan(new DrawableSpan(drawable),
                    start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    l.onClick(widget);
                }
            }, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return this;
        }

        /**
         * Every non-null span covers the whole run just appended. Empty text returns before any
         * span is applied, so an empty nick leaves no trace.
         */
        public SpanBuilder appendSpans(CharSequence text, Object... spans) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            for (int i = 0; i < spans.length; i++) {
                if (spans[i] != null) {
                    builder.setSpan(spans[i], start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            return this;
        }

        /**
         * Returns the live builder rather than a snapshot; later appends would change text already
         * passed to setText.
         */
        public SpannableStringBuilder build() {
            return builder;
        }

    }

    /**
     * Inner class, so it reads MessageView's colours, icon sizes, listener and list directly.
     * There is one row layout; bindMessage resets each recycled holder before filling it. The
     * adapter is also the click and long-click listener of every content view, and it finds the
     * message through the view's tag.
     */
    public class MessageAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The same list object as MessageView.messages.
         */
        private List<ChatRoomMessage> messages;

        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MessageHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            recycleHolder((MessageHolder) holder);
        }

        MessageAdapter(Context context) {
            this.context = context;
        }

        /**
         * Clears Glide requests on the row's image and text views, so a late image load cannot
         * land in a reused row. Any exception from Glide is ignored.
         */
        public void recycleHolder(@NonNull MessageHolder holder) {
            super.onViewRecycled(holder);
            try {
                ImageView giftIcon = holder.giftIcon;
                TextView contentView = holder.contentView;
                if (giftIcon != null) {
                    Glide.with(MessageView.this.context).clear(giftIcon);
                }
                if (contentView != null) {
                    Glide.with(MessageView.this.context).clear(contentView);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Stores the reference without copying.
         */
        public void setMessages(List<ChatRoomMessage> messages) {
            this.messages = messages;
        }

        public List<ChatRoomMessage> getMessages() {
            return messages;
        }

        /**
         * Appends without any notify call; the caller must notify the adapter itself.
         */
        public void addMessages(List<ChatRoomMessage> messages) {
            this.messages.addAll(messages);
        }

        /**
         * viewType is ignored; every row inflates the same chat-row layout.
         */
        public MessageHolder createHolder(ViewGroup container, int viewType) {
            return new MessageHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_chatrrom_msg, container, false));
        }

        public void bindHolder(MessageHolder holder, int position) {
            bindMessage(holder, messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Account id found by the latest click or long click, read later in the same handler.
         */
        private String nickTarget;

        /**
         * 消息填充
         */
        protected void bindMessage(MessageHolder holder, ChatRoomMessage item) {
            // Null entries are skipped.
            if (item == null) {
                return;
            }
            // Any exception while binding is logged, and the row keeps whatever was set before the
            // failure.
            try {
                TextView contentView = holder.contentView;
                LinearLayout faceContainer = holder.faceContainer;
                ImageView giftIcon = holder.giftIcon;
                TextView giftNumberView = holder.giftNumberView;
                LinearLayout messageContainer = holder.messageContainer;
                // Holders are reused, so visibility, the face views, text colour, listeners and
                // tag are reset before each bind.
                faceContainer.setVisibility(View.GONE);
                messageContainer.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                faceContainer.removeAllViews();

                contentView.setTextColor(context.getResources().getColor(R.color.white));
                contentView.setOnClickListener(this);
                contentView.setOnLongClickListener(this);
                // onClick and onLongClick read the message back from this tag.
                contentView.setTag(item);
                giftIcon.setVisibility(View.GONE);
                giftNumberView.setVisibility(View.GONE);
                if (item.getMsgType() == MsgTypeEnum.tip) {
                    contentView.setTextColor(greyColor);
                    // A tip whose content equals this marker string shows the gift-effect-closed
                    // notice instead of its raw text.
                    if ("礼物特效".equals(item.getContent())) {
                        bindGiftEffectClosed(contentView);
                    } else {
                        contentView.setText(item.getContent());
                    }

                } else if (item.getMsgType() == MsgTypeEnum.text) {
                    bindTextMessage(item, contentView);
                } else if (item.getMsgType() == MsgTypeEnum.notification) {
                    bindNotification(item, contentView, holder.getAdapterPosition());
                } else if (item.getMsgType() == MsgTypeEnum.custom) {
                    // For custom messages, first picks the message family and second picks the
                    // variant. Example: first 3 with second 36 goes to bindGift, with 37 to
                    // bindAllGift, and with 31 or 33 to bindGiftReceive.
                    CustomAttachment attachment = (CustomAttachment) item.getAttachment();
                    int first = attachment.getFirst();
                    int second = attachment.getSecond();
                    //房间小提示通知(关注房间，关注房主)
                    if (attachment.getFirst() == 2) {
                        bindRoomTip(item, contentView, (RoomTipAttachment) attachment, holder.getAdapterPosition());
                    }
                    //礼物展示、全服礼物
                    else if (attachment.getFirst() == 3) {
                        // Any other second value under family 3 sets no text.
                        switch (second) {
                            case 36:
                                bindGift(contentView, (GiftAttachment) attachment);
                                break;
                            case 37:
                                bindAllGift(contentView, (AllGiftAttachment) attachment);
                                break;
                            case 31:
                            case 33:
                                bindGiftReceive(contentView, (GiftAttachment) attachment);
                                break;
                            default:
                                break;
                        }
                    }
                    //全麦礼物、幸运礼物
                    else if (attachment.getFirst() == 12) {
                        //全麦礼物
                        if (second == 123) {
                            // Second 123 takes the all-mic path; every other second in family 12
                            // goes to bindMultiGiftOrLucky, which checks the attachment class
                            // itself.
                            bindMultiGift(contentView, attachment);
                        } else {// 幸运礼物（多人礼物）
                            bindMultiGiftOrLucky(contentView, attachment);
                        }
                    }
                    //动态表情消息
                    else if (attachment.getFirst() == 9) {
                        // Dynamic faces replace the whole text container with image rows.
                        bindFaces(faceContainer, messageContainer, (FaceAttachment) attachment);
                    }
                    //魔法
                    else if (first == 16) {
                        // Seconds other than 161 and 162 set no text.
                        if (second == 161) {
                            bindMagic(contentView, (MagicAttachment) attachment, item);
                        } else if (second == 162) {
                            bindMagicAllMic(contentView, (MagicAllMicAttachment) attachment, item);
                        }
                    }
                    //下麦消息
                    else if (first == 8) {
                        // A queue message is shown only when second is not 81 and the handler nick
                        // is present; otherwise the text view is hidden while its container stays
                        // visible.
                        if (second != 81
                                && !TextUtils.isEmpty(((RoomQueueMsgAttachment) attachment).handleNick)) {
                            bindMicInvite(contentView, (RoomQueueMsgAttachment) attachment);
                        } else {
                            contentView.setVisibility(GONE);
                        }
                    }
                    //请出房间or关小黑屋
                    else if (first == 18) {
                        // Second 181 shows a kick-out line and 182 a blacklist line; any other
                        // second sets nothing.
                        if (second == 181) {
                            bindRoomKickout(contentView, (RoomQueueMsgAttachment) attachment);
                        } else if (second == 182) {
                            bindBlacklist(contentView, (RoomQueueMsgAttachment) attachment);
                        }
                    }
                    //通知消息(高音质提示、关闭礼物特效)
                    else if (first == 20) {
                        if (second == 202) {
                            bindHighQualityNotice(contentView);
                        } else if (second == 201) {
                            bindGiftEffectClosed(contentView);
                        }
                    }
                    //房间内中奖消息
                    else if (first == 26) {
                        // bindBoxPrize receives second but picks its layout mainly from the
                        // attachment class.
                        bindBoxPrize(second, item, contentView);
                    }
                    //招财猫活动开始/结束
                    else if (first == 44) {
                        if (second == 441) {
                            bindLuckyCatStart(contentView);
                        } else if (second == 442) {
                            bindLuckyCatEnd(contentView);
                        }
                    }
                    //系统消息
                    else if (first == 46) {
                        bindSysMessage(item, contentView);
                    }
                    //pK消息
                    else if (first == 51) {
                        // Only second 511 is shown for family 51.
                        if (second == 511) {
                            bindPkResult(item, contentView);
                        }
                    }
                    //房间内红包
                    else if (first == 50) {
                        // Only second 502 is shown for family 50.
                        if (second == 502) {
                            bindRedPacket(item, contentView);
                        }
                    } else {
                        // Unknown families show a fixed not-supported text with the code appended.
                        // Example: first 99 ends with "99".
                        contentView.setTextColor(whiteColor);
                        contentView.setText(contentView.getResources().getText(R.string.not_support_message_tip)
                                .toString() + first);
                    }

                }

            } catch (Exception e) {
                LogUtil.e("公屏报错" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        /**
         * 房间内红包
         */
        private void bindRedPacket(ChatRoomMessage item, TextView view) {
            // Line made of nick, a fixed phrase, and goldNum followed by a currency word, with
            // names and amounts in nickColor.
            OpenRedPacketAttachment attachment = (OpenRedPacketAttachment) item.getAttachment();
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(attachment.nick, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 打开红包领取了 ", new ForegroundColorSpan(whiteColor))
                    .appendSpans(attachment.goldNum + "玩钻", new ForegroundColorSpan(nickColor));
            view.setText(builder.build());
        }

        /**
         * PK结束后公告第一名
         */
        private void bindPkResult(ChatRoomMessage item, TextView view) throws Exception {
            // The winner's name is the first member of the team whose id equals the winner id; if
            // several teams match, the last one wins.
            PkAttachment attachment = (PkAttachment) item.getAttachment();
            RoomPkInfo roomPkInfo = attachment.roomPkInfo;
            String name = "";
            for (RoomPkInfo.PkTeamsBean pkTeamsBean : roomPkInfo.getPkTeams()) {
                if (pkTeamsBean.getTeamId().equals(roomPkInfo.getWinner())) {
                    name = pkTeamsBean.getTeamMembers().get(0).getNick();
                }
            }
            // A blank name or a top score of 0 makes the round void, and a fixed notice is shown
            // instead.
            int myScore = PkModel.getMax(roomPkInfo);
            if (TextUtils.isEmpty(name) || myScore == 0) { //无人投票时结果无效
                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans("由于无人参与投票，本轮PK" + "结果无效", new ForegroundColorSpan(whiteColor));
                view.setText(builder.build());
                return;
            }
            // The trailing run in nickColor tells the reader the row is tappable; onClick sends
            // family 51 to onPkClick.
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans("恭喜", new ForegroundColorSpan(whiteColor))
                    .appendSpans(name, new ForegroundColorSpan(nickColor))
                    .appendSpans("在刚刚结束的多人PK中取得了第一名",
                            new ForegroundColorSpan(whiteColor))
                    .appendSpans("点击查看详情 >", new ForegroundColorSpan(nickColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：系统消息
         */
        private void bindSysMessage(ChatRoomMessage item, TextView view) {
            // The whole server-supplied text is shown in nickColor; an empty message leaves the
            // text unset.
            RoomSysMsgAttachment attachment = (RoomSysMsgAttachment) item.getAttachment();
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(attachment.getMsg(), new ForegroundColorSpan(nickColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：招财猫开始
         */
        private void bindLuckyCatStart(TextView view) {
            // Fixed notice for the start event; the end event below uses the same layout.
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(" 通知：", new ForegroundColorSpan(nickColor))
                    .appendSpans(" 招财猫活动开始", new ForegroundColorSpan(whiteColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：招财猫结束
         */
        private void bindLuckyCatEnd(TextView view) {
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(" 通知：", new ForegroundColorSpan(nickColor))
                    .appendSpans(" 招财猫活动结束", new ForegroundColorSpan(whiteColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：房间内暴击、开箱中奖消息
         */
        private void bindBoxPrize(int second, ChatRoomMessage item, TextView view) {
            //全麦暴击礼物
            if (item.getAttachment() instanceof MultiGiftAttachment) {
                // Crit for all mics: no gift info means the row text is not set. Otherwise the
                // line shows the nick, the gift image at giftIconSize, its gold price and the gift
                // count.
                MultiGiftAttachment attachment = (MultiGiftAttachment) item.getAttachment();
                GiftInfo gift = attachment.getMultiGiftReceiveInfo().getGift();
                if (gift == null) {
                    return;
                }

                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans("厉害了!", new ForegroundColorSpan(tipColor))
                        .appendSpans(attachment.getMultiGiftReceiveInfo().getNick() + " ",
                                new ForegroundColorSpan(nickColor))
                        .appendSpans("触发暴击", new ForegroundColorSpan(tipColor))
                        .appendSpans(" 赠送全麦 ", new ForegroundColorSpan(accentRedColor))
                        .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize)
                        .appendSpans("(价值" + gift.getGoldPrice() + "玩币)", new ForegroundColorSpan(tipColor))
                        .appendSpans(" X " + attachment.getMultiGiftReceiveInfo().getGiftNum(),
                                new ForegroundColorSpan(whiteColor));
                view.setText(builder.build());
                return;
            }
            //暴击活动
            else if (item.getAttachment() instanceof RoomBoxCritAttachment) {
                // Second 267 shows a fixed text, and 269 names the user and prize; any other
                // second sets nothing.
                RoomBoxCritAttachment attachment = (RoomBoxCritAttachment) item.getAttachment();
                if (second == 267) {
                    view.setText("暴击活动正在进行，快来抢砸幸运礼物吧！");
                } else if (second == 269) {
                    SpanBuilder builder = new SpanBuilder(view)
                            .appendSpans("恭喜 ", new ForegroundColorSpan(tipColor))
                            .appendSpans(attachment.getNick() + " ",
                                    new ForegroundColorSpan(nickColor))
                            .appendSpans("开出暴击礼物 ", new ForegroundColorSpan(tipColor))
                            .appendText(attachment.getPrizeName())
                            .appendSpans("，真是运气爆棚！！！", new ForegroundColorSpan(tipColor));
                    view.setText(builder.build());
                }
                return;
            }

            // Any other attachment is treated as a box prize, and only its first prize entry is
            // shown. actType 1 or 2 picks the connecting word; any other actType puts the prize
            // name right after the nick.
            RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) item.getAttachment();
            PrizeBean bean = attachment.getMsgList().get(0);
            if (bean == null) {
                return;
            }
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(bean.getNick() + " ", new ForegroundColorSpan(nickColor));
            if (bean.getActType() == 1) {
                builder.appendSpans("获得 ", new ForegroundColorSpan(tipColor));
            }
            if (bean.getActType() == 2) {
                builder.appendSpans("  获得了 ", new ForegroundColorSpan(tipColor));
            }
            builder.appendText(bean.getPrizeName());
            view.setText(builder.build());
        }

        /**
         * 消息后缀：高音质提示
         */
        private void bindHighQualityNotice(TextView view) {
            // The notice shows only when the current room exists and its audio quality is 2;
            // otherwise the text is left unset.
            if (AvRoomDataManager.get()
                    .mCurrentRoomInfo != null && AvRoomDataManager.get()
                    .mCurrentRoomInfo.getAudioQuality() == 2) {
                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans("消息：", new ForegroundColorSpan(accentRedColor))
                        .appendSpans(" 管理员开启高音质模式 ", new ForegroundColorSpan(tipColor));
                view.setText(builder.build());
            }
        }

        /**
         * 消息后缀：关闭礼物特效
         */
        private void bindGiftEffectClosed(TextView view) {
            // The inline icon is 44x44 raw pixels, not dp, so its look varies with screen density.
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans("消息：", new ForegroundColorSpan(accentRedColor))
                    .appendSpans(" 管理员已关闭房间内礼物特效，点击右上角“", new ForegroundColorSpan(tipColor))
                    .appendDrawable(context.getResources().getDrawable(R.drawable.icon_room_more), 44, 44)
                    .appendSpans("”可开启", new ForegroundColorSpan(tipColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：拉下麦消息
         */
        private void bindMicInvite(TextView view, RoomQueueMsgAttachment attachment) {
            // Both nicks go through NickFormatter; the target is written first, then the handler.
            String from = NickFormatter.format(attachment.handleNick);
            String to = NickFormatter.format(attachment.targetNick);
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(to, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 被 ", new ForegroundColorSpan(tipColor))
                    .appendSpans(from, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 请下麦 ", new ForegroundColorSpan(tipColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：请出房间
         */
        private void bindRoomKickout(TextView view, RoomQueueMsgAttachment attachment) {
            //操作者昵称
            String fromNick = NickFormatter.format(attachment.handleNick);
            //目标（被操作对象）昵称
            String toNick = NickFormatter.format(attachment.targetNick);

            // Same layout as the mic line, with white connecting words and the kick-out phrase.
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(toNick, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 被 ", new ForegroundColorSpan(whiteColor))
                    .appendSpans(fromNick, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 请出房间 ", new ForegroundColorSpan(whiteColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：关小黑屋
         */
        private void bindBlacklist(TextView view, RoomQueueMsgAttachment attachment) {
            //操作者昵称
            String fromNick = NickFormatter.format(attachment.handleNick);
            //目标（被操作对象）昵称
            String toNick = NickFormatter.format(attachment.targetNick);
            // Same layout as the kick-out line, with the blacklist phrase instead.
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(toNick, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 被 ", new ForegroundColorSpan(whiteColor))
                    .appendSpans(fromNick, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 关进小黑屋 ", new ForegroundColorSpan(whiteColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：礼物消息展示
         */
        private void bindGift(TextView view, GiftAttachment attachment) {
            // A gift with no GiftInfo sets no text. Nicks longer than 6 characters are cut:
            // "abcdefgh" becomes "abcdef...". The count shown is the gift's combo count.
            GiftReceiveInfo giftReceiveInfo = attachment.getGiftReceiveInfo();
            GiftInfo gift = giftReceiveInfo.getGift();
            if (gift == null) {
                return;
            }
            String nick = "";
            String targetName = "";
            nick = giftReceiveInfo.getNick();
            if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                nick = nick.substring(0, 6) + "...";
            }
            targetName = giftReceiveInfo.getTargetNick();
            if (!TextUtils.isEmpty(targetName) && targetName.length() > 6) {
                targetName = targetName.substring(0, 6) + "...";
            }
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(nick, new ForegroundColorSpan(nickColor))
                    .appendSpans(" 打赏 ", new ForegroundColorSpan(greyColor))
                    .appendSpans(targetName + " ", new ForegroundColorSpan(nickColor))
                    .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize)
                    .appendSpans(gift.getGiftName(), new ForegroundColorSpan(greyColor))
                    .appendSpans(" X " + gift.getComboCount(),
                            new ForegroundColorSpan(greyColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：全服礼物通知
         */
        private void bindAllGift(TextView view, AllGiftAttachment attachment) {
            // A missing info object leaves the row text unset; the room title is followed by a
            // space before the next run.
            AllGiftAttachment.AllGiftInfo allGiftInfo = attachment.getAllGiftInfo();
            if (allGiftInfo == null) {
                return;
            }
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(allGiftInfo.getSendNick(), new ForegroundColorSpan(nickColor))//发送者昵称
                    .appendSpans(" 在 ", new ForegroundColorSpan(greyColor))
                    .appendSpans(allGiftInfo.getRoomTitle() + " ", new ForegroundColorSpan(nickColor))//房间名
                    .appendSpans(" 送出了 ", new ForegroundColorSpan(greyColor))
                    .appendSizedLink(allGiftInfo.getGiftUrl(), giftIconSize, giftIconSize)
                    .appendSpans(allGiftInfo.getGiftName(), new ForegroundColorSpan(greyColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：全麦礼物通知
         */
        private void bindMultiGift(TextView view, CustomAttachment attachment) {
            // Only MultiGiftAttachment is drawn; any other attachment in this family leaves the
            // text unset.
            LogHelper.log(attachment.toString());
            if (attachment instanceof MultiGiftAttachment) {
                GiftReceiveInfo giftReceiveInfo = ((MultiGiftAttachment) (attachment)).getMultiGiftReceiveInfo();
                GiftInfo gift = giftReceiveInfo.getGift();
                if (gift == null) {
                    return;
                }
                String nick = "";
                nick = giftReceiveInfo.getNick();
                if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                    nick = nick.substring(0, 6) + "...";
                }
                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans(nick, new ForegroundColorSpan(nickColor))
                        .appendSpans(" 全麦打赏 ", new ForegroundColorSpan(greyColor))
                        .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize)
                        .appendSpans(" X " + gift.getComboCount(),
                                new ForegroundColorSpan(greyColor));
                view.setText(builder.build());
            }
        }

        /**
         * 消息后缀：幸运礼物(多人楼层礼物)消息展示
         */
        private void bindMultiGiftOrLucky(TextView view, CustomAttachment attachment) {
            // The locally known gift for the id is preferred, and the attachment's gift is used
            // when the local one is missing or has no URL.
            if (attachment instanceof MultiGiftAttachment) {
                MultiGiftAttachment attachment1 = (MultiGiftAttachment) attachment;
                GiftInfo gift = GiftModel.get()
                        .findGiftInfoById(attachment1.getMultiGiftReceiveInfo().getGiftId());
                if (gift == null || TextUtils.isEmpty(gift.getGiftUrl())) {
                    gift = attachment1.getMultiGiftReceiveInfo().getGift();
                }
                if (gift == null) {
                    return;
                }
                String nick = "";
                nick = attachment1.getMultiGiftReceiveInfo().getNick();
                if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                    nick = nick.substring(0, 6) + "...";
                }
                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans(nick, new ForegroundColorSpan(nickColor))
                        .appendSpans(" 全麦打赏 ", new ForegroundColorSpan(greyColor))
                        .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize)
                        .appendSpans(" X " + attachment1.getMultiGiftReceiveInfo().getGiftNum(),
                                new ForegroundColorSpan(greyColor));
                view.setText(builder.build());
            } else if (attachment instanceof MultiLuckyGiftAttachment) {
                MultiLuckyGiftAttachment attachment1 = (MultiLuckyGiftAttachment) attachment;
                String nick = "";
                // The headline comes from the first receive info; an empty list throws here, and
                // bindMessage's catch logs it.
                nick = attachment1.getMultiLuckyGiftReceiveInfos().get(0).getNick();
                if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                    nick = nick.substring(0, 6) + "...";
                }

                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans(nick, new ForegroundColorSpan(nickColor))
                        .appendSpans(" 全麦打赏 ", new ForegroundColorSpan(greyColor))
                        .appendSpans(attachment1.getMultiLuckyGiftReceiveInfos().get(0).getSendGiftName(),
                                new ForegroundColorSpan(whiteColor))
                        .appendSpans(", 爆出了 ", new ForegroundColorSpan(tipColor));
                // One clause per receiver: price, gift image and truncated target nick, each
                // ending with a semicolon. Receivers with no gift info from either source are
                // skipped.
                for (GiftReceiveInfo giftReceiveInfo : attachment1.getMultiLuckyGiftReceiveInfos()) {
                    LogHelper.log(giftReceiveInfo.toString());
                    String target = giftReceiveInfo.getTargetNick();
                    if (!TextUtils.isEmpty(target) && target.length() > 6) {
                        target = target.substring(0, 6) + "...";
                    }
                    GiftInfo gift = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                    if (gift == null || TextUtils.isEmpty(gift.getGiftUrl())) {
                        gift = giftReceiveInfo.getGift();
                    }
                    if (gift == null) {
                        continue;
                    }
                    builder.appendSpans("价值", new ForegroundColorSpan(tipColor))
                            .appendSpans(gift.getGoldPrice() + "玩币", new ForegroundColorSpan(whiteColor))
                            .appendSpans("的礼物", new ForegroundColorSpan(tipColor))
                            .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize)
                            .appendSpans("给", new ForegroundColorSpan(tipColor))
                            .appendSpans(target, new ForegroundColorSpan(whiteColor))
                            .appendSpans(";", new ForegroundColorSpan(tipColor));
                }
                view.setText(builder.build());
            }
        }

        /**
         * 消息后缀：礼物赠送成功消息展示
         */
        private void bindGiftReceive(TextView view, GiftAttachment attachment) {
            // The gift is resolved as in bindMultiGiftOrLucky; with neither source available no
            // text is set.
            GiftReceiveInfo giftReceiveInfo = attachment.getGiftReceiveInfo();
            GiftInfo gift = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
            if (gift == null || TextUtils.isEmpty(gift.getGiftUrl())) {
                gift = giftReceiveInfo.getGift();
            }
            if (gift == null) {
                return;
            }
            String nick = "";
            String target = "";
            nick = giftReceiveInfo.getNick();
            if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                nick = nick.substring(0, 6) + "...";
            }

            target = giftReceiveInfo.getTargetNick();
            if (!TextUtils.isEmpty(target) && target.length() > 6) {
                target = target.substring(0, 6) + "...";
            }
            // Second 33 shows the sent gift name and the value of the gift it produced. Other
            // seconds, such as 31, show the single-gift line with its count.
            if (attachment.getSecond() == 33) {
                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans(nick, new ForegroundColorSpan(nickColor))
                        .appendSpans(" 打赏", new ForegroundColorSpan(greyColor))
                        .appendSpans(giftReceiveInfo.getSendGiftName(), new ForegroundColorSpan(nickColor))
                        .appendSpans(" 给", new ForegroundColorSpan(greyColor))
                        .appendSpans(target, new ForegroundColorSpan(nickColor))
                        .appendSpans(", 爆出了价值", new ForegroundColorSpan(tipColor))
                        .appendSpans(gift.getGoldPrice() + "玩币", new ForegroundColorSpan(whiteColor))
                        .appendSpans("的礼物", new ForegroundColorSpan(tipColor))
                        .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize);
                view.setText(builder.build());
            } else {
                //单人礼物
                SpanBuilder builder = new SpanBuilder(view)
                        .appendSpans(nick, new ForegroundColorSpan(nickColor))
                        .appendSpans(" 打赏 ", new ForegroundColorSpan(greyColor))
                        .appendSpans(target + " ", new ForegroundColorSpan(nickColor))
                        .appendSizedLink(gift.getGiftUrl(), giftIconSize, giftIconSize)
                        .appendSpans(gift.getGiftName(), new ForegroundColorSpan(greyColor))
                        .appendSpans(" X " + giftReceiveInfo.getGiftNum(), new ForegroundColorSpan(greyColor));
                // Gift type 5 with a nonzero key number adds the lottery type name and the key
                // count. Example: keyNum 3 adds "x3".
                if (gift.getGiftType() == 5 && giftReceiveInfo.getKeyNum() != 0) {
                    builder.appendSpans(" 并获得 ", new ForegroundColorSpan(whiteColor))
                            .appendSpans(giftReceiveInfo.getLotteryTypeName(), new ForegroundColorSpan(accentRedColor))
                            .appendSpans("x" + giftReceiveInfo.getKeyNum(), new ForegroundColorSpan(whiteColor));
                }

                view.setText(builder.build());
            }
        }

        /**
         * 消息后缀 全麦魔法
         */
        private void bindMagicAllMic(TextView view, MagicAllMicAttachment attachment, ChatRoomMessage item) {
            // With no received info the text is left unset.
            MultiMagicReceivedInfo receivedInfo = attachment.getMultiMagicReceivedInfo();
            if (receivedInfo == null) {
                return;
            }
            MagicInfo magicInfo = MagicModel.get().getMagicInfo(receivedInfo.getMagicId());
            // A missing magic entry or icon gives an empty URL, so appendSizedLink adds no image.
            String url = magicInfo == null ? "" : TextUtils.isEmpty(magicInfo.getIcon()) ? "" : magicInfo.getIcon();
            String from = NickFormatter.format(receivedInfo.getNick());
            boolean needShowExplode = receivedInfo.isNeedShowExplode();
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(from, new ForegroundColorSpan(whiteColor))
                    .appendSpans(" 全麦施魔法 ", new ForegroundColorSpan(accentRedColor))
                    .appendSizedLink(url, giftIconSize, giftIconSize)
                    .appendSpans(needShowExplode ? " 并触发暴击 " : "", new ForegroundColorSpan(whiteColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀：魔法
         */
        private void bindMagic(TextView view, MagicAttachment attachment, ChatRoomMessage item) {
            // Same steps as bindMagicAllMic, plus a target nick between the sender and the action.
            MagicReceivedInfo receivedInfo = attachment.getMagicReceivedInfo();
            if (receivedInfo == null) {
                return;
            }
            MagicInfo magicInfo = MagicModel.get().getMagicInfo(receivedInfo.getMagicId());
            String url = magicInfo == null ? "" : TextUtils.isEmpty(magicInfo.getIcon()) ? "" : magicInfo.getIcon();
            boolean needShowExplode = receivedInfo.isNeedShowExplodeEffect();
            String from = NickFormatter.format(receivedInfo.getNick());
            String to = NickFormatter.format(receivedInfo.getTargetNick());
            SpanBuilder builder = new SpanBuilder(view)
                    .appendSpans(from, new ForegroundColorSpan(whiteColor))
                    .appendSpans(" 给 ", new ForegroundColorSpan(tipColor))
                    .appendSpans(to, new ForegroundColorSpan(whiteColor))
                    .appendSpans(" 施魔法 ", new ForegroundColorSpan(accentRedColor))
                    .appendSizedLink(url, giftIconSize, giftIconSize)
                    .appendSpans(needShowExplode ? " 并触发暴击 " : "", new ForegroundColorSpan(whiteColor));
            view.setText(builder.build());
        }

        /**
         * 消息后缀： 用户动态消息 进入房间
         */
        private void bindNotification(ChatRoomMessage item, TextView view, int position) {
            // Only member-entry notifications are drawn; other notification types leave the text
            // unset. The shown nick is the first target nick, or empty when there is none.
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) item.getAttachment();
            String targetNick = attachment.getTargetNicks() != null
                    && attachment.getTargetNicks().size() > 0 ?
                    NickFormatter.format(attachment.getTargetNicks().get(0)) : "";
            if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                // Badges and flags are read from the message by key through NobleUtil; the wealth
                // and charm levels also decide whether the welcome button appears.
                String carName = NobleUtil.getCarName("carName", item);
                final boolean isNewUser = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, item);
                final boolean isRichGroup = NobleUtil.getBoolean("isRichGroup", item);
                boolean clicked = NobleUtil.getBoolean("clicked", item);
                String vipIcon = NobleUtil.getLevel("guest_URL", item);
                String logoUrl = NobleUtil.getLevel("name_plate_pic", item);
                String wealthIcon = NobleUtil.getLevel("wealthUrl", item);
                String charmIcon = NobleUtil.getLevel("charmUrl", item);
                int wealthLevel = LongUtils.toInt(NobleUtil.getLevel("wealthLevelSeq", item));
                int fromType = LongUtils.toInt(NobleUtil.getLevel("fromType", item));
                int charmLevel = LongUtils.toInt(NobleUtil.getLevel("charmLevelSeq", item));

                int vip = LongUtils.toInt(NobleUtil.getLevel("charmLevelSeq", item));
                Map<String, Object> extension = NobleUtil.getExtension(item, NobleUtil.getAccount(item));
                // The car name is wrapped in quotes only when present, and the "drives in" phrase
                // below is likewise added only then.
                if (!TextUtils.isEmpty(carName)) {
                    carName = "\"" + carName + "\"";
                }
                SpanBuilder builder;
                //通过跟随进入房间
                if (fromType == 1) {
                    // Entry by following: no name plate, no clickable nick and no welcome button.
                    // The view keeps the adapter as click listener, so tapping the row goes to
                    // onClick.
                    builder = new SpanBuilder(view);
                    if (!TextUtils.isEmpty(vipIcon)) {
                        builder.appendSizedLink(vipIcon, smallIconSize, smallIconSize);
                    }
                    builder.appendSizedLink(wealthIcon, mediumIconSize, mediumIconSize)
                            .appendSizedLink(charmIcon, mediumIconSize, mediumIconSize)
                            .appendDrawable(isNewUser ? context.getResources()
                                    .getDrawable(R.drawable.ic_new_user) : null, smallIconSize, smallIconSize)
                            .appendSpans(targetNick, new ForegroundColorSpan(nickColor))
                            .appendSpans("启动跟随", new ForegroundColorSpan(tipColor))
                            .appendSpans("进入了房间", new ForegroundColorSpan(tipColor));
                } else {
                    // Normal entry: optional VIP icon and 60x20dp name plate, then the wealth and
                    // charm icons, the new-user badge, and a nick whose tap is routed to the
                    // adapter's onClick.
                    builder = new SpanBuilder(view);
                    if (!TextUtils.isEmpty(vipIcon)) {
                        builder.appendSizedLink(vipIcon, smallIconSize, smallIconSize);
                    }
                    if (!TextUtils.isEmpty(logoUrl)) {
                        builder.appendSizedLink(logoUrl, dipToPx(60), dipToPx(20));
                    }
                    builder.appendSizedLink(wealthIcon, mediumIconSize, mediumIconSize)
                            .appendSizedLink(charmIcon, mediumIconSize, mediumIconSize)
                            .appendDrawable(isNewUser ? context.getResources()
                                    .getDrawable(R.drawable.ic_new_user) : null, smallIconSize, smallIconSize)
                            .appendSpans(targetNick, new ForegroundColorSpan(nickColor), new ClickableSpanHandler() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    MessageAdapter.this.onClick(view);
                                }
                            })
                            .appendText(TextUtils.isEmpty(carName) ? "" : " 驾着 ")
                            .appendSpans(carName, new ForegroundColorSpan(nickColor))
                            .appendSpans(" 进入了房间 ", new ForegroundColorSpan(tipColor));
                    //满足条件时显示欢迎按钮
                    if (charmLevel == 1 && wealthLevel == 1 && vip == 1
                            && LongUtils.toLong(item.getFromAccount()) != AuthModel.get()
                            .getCurrentUid() && !clicked) {
                        // The welcome button shows only when all three levels are 1, the sender is
                        // not the current user, and it has not been used.
                        builder.appendClickableDrawable(loadDrawable(R.drawable.room_btn_welcome), dipToPx(34),
                                dipToPx(16), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            // The clicked flag is written into the remote
                                            // extension, so the rebind below sees clicked=true and
                                            // drops the button.
                                            if (extension != null) {
                                                extension.put("clicked", true);
                                                item.setRemoteExtension(extension);
                                            }
                                            // The row's current position is looked up at tap time.
                                            int currentPosition = messages.indexOf(item);
                                            // A negative index means the message has since been
                                            // removed or trimmed, so there is no row to refresh.
                                            if (currentPosition >= 0) {
                                                notifyItemChanged(currentPosition);
                                            }
                                            listener.onSendWelcome(targetNick,
                                                    LongUtils.toLong(item.getFromAccount()));
                                        }
                                    }
                                });
                    }
                    // The row click listener is removed so taps reach only the spans, through
                    // LinkMovementMethod.
                    view.setOnClickListener(null);
                }
                view.setText(builder.build());
                view.setMovementMethod(new LinkMovementMethod());   //使链接可点击
            }
        }

        /**
         * 消息后缀：房间tip
         */
        private void bindRoomTip(final ChatRoomMessage item, TextView view, final RoomTipAttachment attachment,
                                 int position) {
            // The whole tip body sits in a try whose catch ignores errors, for example when no
            // current room is set for seconds 23 and 26; the text is then left unset.
            try {
                if (StringUtil.isEmpty(attachment.getNick())) {
                    // A blank nick becomes a single space, which TextUtils.isEmpty does not treat
                    // as empty, so name runs are still appended.
                    attachment.setNick(" ");
                }
                SpanBuilder builder = new SpanBuilder(view);

                if (attachment.getSecond() == 21) { //分享提示
                    builder.appendSpans(attachment.getNick(), new ForegroundColorSpan(nickColor))
                            .appendSpans(" 分享了房间", new ForegroundColorSpan(nickColor));
                } else if (attachment.getSecond() == 22) { //关注提示
                    builder.appendSpans(attachment.getNick(), new ForegroundColorSpan(nickColor))
                            .appendSpans(" 关注了房主", new ForegroundColorSpan(nickColor));
                } else if (attachment.getSecond() == 23) { //欢迎机器人
                    //欢迎词中的“用户名称”替换为用户昵称
                    String content = AvRoomDataManager.get()
                            .mCurrentRoomInfo.getWelcomeContent();
                    // The welcome text is split on a placeholder word and the nick goes between
                    // the parts. Example: "Hi <placeholder>, welcome" gives "Hi " + nick + ",
                    // welcome". With no placeholder the whole text comes before the nick; when the
                    // text ends with the placeholder, split drops the empty tail, so nothing
                    // follows.
                    String[] split1 = content.split("用户名称");
                    builder.appendSpans(AvRoomDataManager.get()
                                    .mCurrentRoomInfo.getWelcomeRobotName() + "：",
                            new ForegroundColorSpan(tipColor))
                            .appendSpans((split1 != null && split1.length > 0) ? split1[0] : "", new ForegroundColorSpan(whiteColor))
                            .appendSpans(attachment.getNick(), new ForegroundColorSpan(whiteColor))
                            .appendSpans(split1.length > 1 ? split1[1] : "", new ForegroundColorSpan(whiteColor));
                } else if (attachment.getSecond() == 24) {
                    //聊天关注提示
                    builder.appendSpans(attachment.nick, new ForegroundColorSpan(tipColor),
                            new ClickableSpanHandler() {
                                @Override
                                public void onClick(@NonNull View v) {
                                    MessageAdapter.this.onClick(v);
                                }
                            })
                            .appendSpans("欢迎", new ForegroundColorSpan(nickColor))
                            .appendSpans(attachment.targetNick, new ForegroundColorSpan(tipColor))
                            .appendSpans(attachment.welcome, new ForegroundColorSpan(nickColor))
                            .appendSpans("点击一下关注我哟~ ", new ForegroundColorSpan(nickColor));
                    //已经关注或者为自己本人不显示按钮
                    if (!attachment.clicked && attachment.uid != AuthModel.get().getCurrentUid()) {
                        // The follow button is hidden once used or when the tip is about the
                        // current user. A tap marks the attachment clicked, rebinds the row
                        // without the button, calls onAttention with the uid and logs a statistics
                        // event.
                        builder.appendClickableDrawable(loadDrawable(R.drawable.room_btn_follow)
                                , dipToPx(45), dipToPx(16), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            attachment.clicked = true;
                                            // The row is found by indexOf at tap time, because
                                            // trims at the head shift positions after binding.
                                            int currentPosition = messages.indexOf(item);
                                            if (currentPosition >= 0) {
                                                notifyItemChanged(currentPosition);
                                            }
                                            listener.onAttention(attachment.uid);
                                            StatisticManager.Instance().onEvent(
                                                    "Btn_Room_ChatFollow",
                                                    "直播间-公屏中关注人");
                                        }
                                    }
                                });
                    }
                    // As in the entry notice, clicks go only to the spans, so the row click
                    // listener is removed.
                    view.setOnClickListener(null);
                    view.setMovementMethod(new LinkMovementMethod());   //使链接可点击
                } else if (attachment.getSecond() == 25){
                    // Second 25 is only an image, 394x100 raw pixels. Tapping the row reaches
                    // onClick, which follows the room and removes this message.
                    builder.appendDrawable(loadDrawable(R.drawable.room_btn_followed), 394, 100);
                } else if (attachment.getSecond() == 26) {
                    // The remark comes from the current room and follows an "@nick" prefix.
                    String welcomeRemark = AvRoomDataManager.get().mCurrentRoomInfo.getWelcomeRemark();
                    builder.appendSpans("@" + attachment.getNick() + " ", new ForegroundColorSpan(nickColor))
                            .appendSpans(welcomeRemark, new ForegroundColorSpan(greyColor));
                } else if (attachment.getSecond() == 27) {  //@消息
                    // @ message: same badge layout as bindTextMessage, but the name plate uses
                    // appendLink at 20dp. The content is drawn in nickColor when it targets the
                    // current user.
                    long uid = attachment.getTargetUid();
                    String content = attachment.getContent();

                    final ChatRoomMessageExtension messageExtension = item.getChatRoomMessageExtension();
                    boolean isRichGroup = NobleUtil.getBoolean("isRichGroup", item);
                    String vipIcon = NobleUtil.getLevel("guest_URL", item);
                    String namePlateUrl = NobleUtil.getLevel("name_plate_pic", item);
                    String wealthIcon = NobleUtil.getLevel("wealthUrl", item);
                    String charmIcon = NobleUtil.getLevel("charmUrl", item);
                    boolean isOfficial = NobleUtil.getIsOfficial(UserInfo.IS_OFFICIAL, item);
                    boolean isNewUser = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, item);
                    List<String> userTagList = NobleUtil.getUserTagList(item);

                    Map<String, Object> extension = item.getRemoteExtension();
                    // The sender name is the room nickname from the remote extension, falling back
                    // to the sender nick in the message extension.
                    String sender = extension == null ? null : ((String) extension.get("roomNickName"));
                    if (sender == null && messageExtension != null) {
                        sender = messageExtension.getSenderNick();
                    }

                    //判断是否是自己，自己的等级由缓存去
                    if (item.getFromAccount().equals(String.valueOf(FastClickUtils.getUid()))) {
                        // For the user's own messages the name is replaced with a self label, and
                        // the badges are read from the cached chat-room member instead of the
                        // message.
                        sender = "我";
                        ChatRoomMember chatRoomMember = AvRoomDataManager.get()
                                .getChatRoomMember(item.getFromAccount());
                        isRichGroup = NobleUtil.getBoolean("isRichGroup", chatRoomMember);
                        vipIcon = NobleUtil.getLevel("guest_URL", chatRoomMember);
                        namePlateUrl = NobleUtil.getLevel("name_plate_pic", chatRoomMember);
                        wealthIcon = NobleUtil.getLevel("wealthUrl", chatRoomMember);
                        charmIcon = NobleUtil.getLevel("charmUrl", chatRoomMember);
                    }
                    if (!TextUtils.isEmpty(vipIcon)) {
                        builder.appendSizedLink(vipIcon, smallIconSize, smallIconSize);
                    }
                    if (!TextUtils.isEmpty(namePlateUrl)) {
                        builder.appendLink(namePlateUrl, dipToPx(20));
                    }
                    // An official user shows a 30dp-wide official badge and skips the new-user
                    // badge and tags.
                    builder.appendDrawable(isOfficial ? context.getResources()
                            .getDrawable(R.drawable.ic_official) : null, Utils.dip2px(MessageView.this.context, 30), smallIconSize);
                    if (!isOfficial) {
                        builder.appendDrawable(isNewUser ? context.getResources()
                                .getDrawable(R.drawable.ic_new_user) : null, Utils.dip2px(MessageView.this.context, 15), smallIconSize);
                        if (userTagList != null && userTagList.size() > 0) {
                            for (String tag : userTagList) {
                                builder.appendLink(tag, smallIconSize);
                            }
                        }
                    }
                    builder.appendSizedLink(wealthIcon, mediumIconSize, mediumIconSize)
                            .appendSizedLink(charmIcon, mediumIconSize, mediumIconSize)
                            .appendSpans(TextUtils.isEmpty(sender) ? "我：" : NickFormatter.format(sender) + "：",
                                    new ForegroundColorSpan(tipColor));
                    if (uid == AuthModel.get().getCurrentUid()) {
                        builder.appendSpans(content, new ForegroundColorSpan(nickColor));
                    } else {
                        builder.appendSpans(content, new ForegroundColorSpan(whiteColor));
                    }
                }
                view.setText(builder.build());
            } catch (Exception e) {

            }

        }

        /**
         * Uses the application context's resources, so the drawable does not depend on the row's
         * context.
         */
        private Drawable loadDrawable(int res) {
            return BasicConfig.INSTANCE.getAppContext().getResources().getDrawable(res);
        }

        /**
         * 消息后缀：动态表情
         */
        private void bindFaces(LinearLayout faceContainer, LinearLayout messageContainer, FaceAttachment attachment) {
            // Faces replace the text container. Each receive info becomes one group with the nick
            // and its face images; entries with no result indexes or an unknown face id are
            // skipped.
            faceContainer.removeAllViews();
            faceContainer.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.GONE);
            List<FaceReceiveInfo> faces = attachment.getFaceReceiveInfos();
            for (int i = 0; i < faces.size(); ++i) {
                FaceReceiveInfo info = faces.get(i);
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(info.getFaceId());
                if (!(info.getResultIndexes().size() > 0 && faceInfo != null)) {
                    continue;
                }
                //每条表情一组：昵称文字 + 表情图片
                LinearLayout root = new LinearLayout(context);
                // One result lays the nick and image side by side; several results stack the nick
                // above a row of images.
                root.setOrientation(info.getResultIndexes().size() == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootParams.gravity = Gravity.CENTER_VERTICAL;
                root.setLayoutParams(rootParams);
                faceContainer.addView(root);

                TextView tv = new TextView(context);
                tv.setTextColor(Color.WHITE);
                StringUtil.isEmpty(info.getNick());
                int margin1 = Utils.dip2px(context, 5);
                // The span covers exactly the nick's characters, leaving the trailing word in
                // plain white.
                String txt = info.getNick() + " " + "出 ";

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(txt);
                ForegroundColorSpan nickColor = new ForegroundColorSpan(context.getResources().getColor(R.color
                        .common_color_11_transparent_54));    //昵称颜色
                if (info != null && info.getNick() != null) {
                    spannableStringBuilder.setSpan(nickColor, 0, info.getNick().length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setTextSize(12);
                tv.setText(spannableStringBuilder);
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(layoutParams);
                root.addView(tv);
                List<Integer> facesIndex = info.getResultIndexes();
                LinearLayout faceLayout = new LinearLayout(context);
                faceLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.CENTER_VERTICAL;
                faceLayout.setLayoutParams(rootParams);

                for (Integer index : facesIndex) {
                    ImageView img = new ImageView(context);
                    img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 30), UIUtil
                            .dip2px(context, 30));
                    ilp.gravity = Gravity.CENTER_VERTICAL;
                    // These face ids get special sizes: id 17 with several results uses 22dp
                    // cropped images with margins, and id 23 aligns to the start with vertical
                    // margins. Every other face uses a 30dp centred box.
                    if (faceInfo.getId() == 17 && facesIndex.size() > 1) {
                        ilp = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 22), UIUtil.dip2px(context, 22));
                        ilp.setMargins(0, margin1, margin1, margin1);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (faceInfo.getId() == 23) {
                        img.setScaleType(ImageView.ScaleType.FIT_START);
                        ilp.setMargins(0, margin1, 0, margin1);
                    }
                    img.setLayoutParams(ilp);
                    // Each result index picks one image path of the face.
                    ImageLoadUtils.loadImage(context, faceInfo.getFacePath(index), img);
                    faceLayout.addView(img);
                }
                root.addView(faceLayout);
            }
        }

        /**
         * 消息后缀：文本消息
         */
        private void bindTextMessage(ChatRoomMessage item, TextView contentView) {
            // Builds a chat line: optional VIP icon and 60x20dp name plate, the official or
            // new-user badge and tags, then the wealth and charm icons, the sender and the
            // content.
            final ChatRoomMessageExtension messageExtension = item.getChatRoomMessageExtension();
            boolean isRichGroup = NobleUtil.getBoolean("isRichGroup", item);
            String vipIcon = NobleUtil.getLevel("guest_URL", item);
            String namePlateUrl = NobleUtil.getLevel("name_plate_pic", item);
            String wealthIcon = NobleUtil.getLevel("wealthUrl", item);
            String charmIcon = NobleUtil.getLevel("charmUrl", item);
            boolean isOfficial = NobleUtil.getIsOfficial(UserInfo.IS_OFFICIAL, item);
            boolean isNewUser = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, item);
            List<String> userTagList = NobleUtil.getUserTagList(item);
            Map<String, Object> extension = item.getRemoteExtension();

            // Same sender lookup as the @ message: room nickname first, then the extension's
            // sender nick.
            String sender = extension == null ? null : ((String) extension.get("roomNickName"));
            if (sender == null && messageExtension != null) {
                sender = messageExtension.getSenderNick();
            }

            //判断是否是自己，自己的等级由缓存去
            if (item.getFromAccount().equals(String.valueOf(FastClickUtils.getUid()))) {
                // The user's own lines show a self label and take badges from the cached member,
                // since the message itself may lack current levels.
                sender = "我";
                ChatRoomMember chatRoomMember = AvRoomDataManager.get().getChatRoomMember(item.getFromAccount());
                isRichGroup = NobleUtil.getBoolean("isRichGroup", chatRoomMember);
                vipIcon = NobleUtil.getLevel("guest_URL", chatRoomMember);
                namePlateUrl = NobleUtil.getLevel("name_plate_pic", chatRoomMember);
                wealthIcon = NobleUtil.getLevel("wealthUrl", chatRoomMember);
                charmIcon = NobleUtil.getLevel("charmUrl", chatRoomMember);
            }
            SpanBuilder builder = new SpanBuilder(contentView);
            if (!TextUtils.isEmpty(vipIcon)) {
                builder.appendSizedLink(vipIcon, smallIconSize, smallIconSize);
            }
            if (!TextUtils.isEmpty(namePlateUrl)) {
                builder.appendSizedLink(namePlateUrl, dipToPx(60), dipToPx(20));
            }
            builder.appendDrawable(isOfficial ? context.getResources().getDrawable(R.drawable.ic_official) : null,
                    Utils.dip2px(MessageView.this.context, 30), smallIconSize);
            // Tags appear only for non-official users, each as a smallIconSize link.
            if (!isOfficial) {
                builder.appendDrawable(isNewUser ? context.getResources()
                        .getDrawable(R.drawable.ic_new_user) : null, Utils.dip2px(MessageView.this.context, 15), smallIconSize);
                if (userTagList != null && userTagList.size() > 0) {
                    for (String tag : userTagList) {
                        builder.appendLink(tag, smallIconSize);
                    }
                }
            }
            builder.appendSizedLink(wealthIcon, mediumIconSize, mediumIconSize)
                    .appendSizedLink(charmIcon, mediumIconSize, mediumIconSize)
                    .appendSpans(TextUtils.isEmpty(sender) ? "我" : NickFormatter.format(sender),
                            new ForegroundColorSpan(tipColor))
                    .appendSpans("：" + item.getContent(), new ForegroundColorSpan(whiteColor));
            contentView.setText(builder.build());
        }

        /**
         * nick is the target account id; empty or zero ids are ignored. With a known sender the
         * event is posted at once as "@" + name + two spaces; otherwise the room user info is
         * fetched and posted on the main thread, with a toast when the lookup fails or returns no
         * nick.
         */
        private void aitUser(String nick, String sender) {
            if (TextUtils.isEmpty(nick) || LongUtils.toLong(nick) == 0) {
                return;
            }
            if (sender == null || TextUtils.isEmpty(sender)) {
                AvRoomModel.get()
                        .getRoomUserInfo(AuthModel.get()
                                .getCurrentUid(), LongUtils.toLong(nick))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((chatRoomMember) -> {
                            if (chatRoomMember != null) {
                                String senderNick = chatRoomMember.getNick();
                                if (senderNick == null || TextUtils.isEmpty(senderNick)) {
                                    ToastUtils.show(MessageView.this.context, "网络不佳，请稍后再@Ta");
                                    return;
                                }
                                senderNick = "@" + senderNick + "  ";
                                RxBus.get()
                                        .post(new RoomAitEvent(nick, senderNick));
                            }
                        }, throwable -> ToastUtils.show(MessageView.this.context, "网络不佳，请稍后再@Ta"));
            } else {
                sender = "@" + sender + "  ";
                RxBus.get()
                        .post(new RoomAitEvent(nick, sender));
            }
        }

        /**
         * 公屏处理的各种的点击跳转
         */
        @Override
        public void onClick(View v) {
            // Finds the account to show from the message kind, then posts a ShowUserInfoDialog
            // event with -2 when the id parses to nonzero. Tip rows do nothing.
            ChatRoomMessage item = (ChatRoomMessage) v.getTag();
            if (item.getMsgType() == MsgTypeEnum.tip) {
                return;
            }
            if (item.getMsgType() == MsgTypeEnum.text) {
                nickTarget = item.getFromAccount();
            } else if (item.getMsgType() == MsgTypeEnum.notification) {
                nickTarget = item.getFromAccount();
            } else if (item.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment) item.getAttachment();
                if (attachment.getFirst() == 3) {
                    if (attachment instanceof GiftAttachment) {
                        nickTarget = ((GiftAttachment) attachment).getGiftReceiveInfo().getUid() + "";
                    } else if (attachment instanceof AllGiftAttachment) {
                        nickTarget = ((AllGiftAttachment) attachment).getAllGiftInfo().getSendUid() + "";
                    }
                } else if (attachment.getFirst() == 12) {
                    if (attachment instanceof MultiGiftAttachment) {
                        nickTarget = ((MultiGiftAttachment) attachment).getMultiGiftReceiveInfo().getUid() + "";
                    } else if (attachment instanceof MultiLuckyGiftAttachment) {
                        nickTarget = ((MultiLuckyGiftAttachment) attachment)
                                .getMultiLuckyGiftReceiveInfos().get(0).getUid() + "";
                    }
                } else if (attachment.getFirst() == 26) {
                    if (attachment instanceof MultiGiftAttachment) {
                        nickTarget = ((MultiGiftAttachment) attachment).getMultiGiftReceiveInfo().getUid() + "";
                    } else if (attachment instanceof RoomBoxPrizeAttachment) {
                        // Box-prize rows clear the target, so no dialog opens.
                        nickTarget = "";
                    }
                } else if (attachment.getFirst() == 2) {
                    // With a listener, second 25 follows the room, deletes the tip from the view
                    // and the cache, and returns; with no listener it falls through to the tip's
                    // uid.
                    if (attachment.getSecond() == 25) {
                        //关注房间
                        if (MessageView.this.listener != null) {
                            MessageView.this.listener.onAttentionRoom();
                            removeMessage(item.getUuid());
                            StatisticManager.Instance().onEvent(
                                    "Btn_Room_ChatRoomFollow",
                                    "直播间-公屏中关注房间");
                            return;
                        }
                    }
                    nickTarget = ((RoomTipAttachment) attachment).getUid() + "";
                } else if (attachment.getFirst() == 51) {
                    // PK rows open the result through the listener and never post a profile
                    // dialog.
                    PkAttachment pkAttachment = (PkAttachment) attachment;
                    if (MessageView.this.listener != null) {
                        MessageView.this.listener.onPkClick(pkAttachment.roomPkInfo);
                    }
                    return;
                } else {
                    nickTarget = item.getFromAccount();
                }
            }
            //跳转个人信息
            if (!TextUtils.isEmpty(nickTarget) && LongUtils.toLong(nickTarget) != 0) {
                RxBus.get()
                        .post(new ShowUserInfoDialog(nickTarget, -2));
            }
        }

        @Override
        public boolean onLongClick(View v) {

            // Always consumes the long press. Only text messages and @ tips (family 2, second 27)
            // start a mention, using the same sender lookup as the bind methods.
            ChatRoomMessage item = (ChatRoomMessage) v.getTag();
            ChatRoomMessageExtension messageExtension = item.getChatRoomMessageExtension();
            Map<String, Object> extension = item.getRemoteExtension();
            String sender = extension == null ? null : ((String) extension.get("roomNickName"));
            if (sender == null && messageExtension != null) {
                sender = messageExtension.getSenderNick();
            }
            if (item.getMsgType() == MsgTypeEnum.tip) {
                return true;
            }
            if (item.getMsgType() == MsgTypeEnum.text) {
                nickTarget = item.getFromAccount();
                aitUser(nickTarget, sender);
            } else if (item.getMsgType() == MsgTypeEnum.custom) {
                CustomAttachment attachment = (CustomAttachment) item.getAttachment();
                if (attachment.getFirst() == 2) {
                    if (attachment.getSecond() == 27) {
                        nickTarget = ((RoomTipAttachment) attachment).getUid() + "";
                        aitUser(nickTarget, sender);
                    }
                }
            }
            return true;
        }

        /**
         * Caches the row layout's child views so bindMessage does not look them up on every bind.
         */
        class MessageHolder extends RecyclerView.ViewHolder {

            private TextView contentView;

            private TextView giftNumberView;

            private ImageView giftIcon;

            private LinearLayout faceContainer;

            private LinearLayout messageContainer;

            public MessageHolder(View itemView) {
                super(itemView);
                messageContainer = itemView.findViewById(R.id.msg_container);
                contentView = itemView.findViewById(R.id.tv_content);
                giftIcon = itemView.findViewById(R.id.iv_gift);
                giftNumberView = itemView.findViewById(R.id.tv_gift_number);
                faceContainer = itemView.findViewById(R.id.face_container);
            }
        }
    }

    /**
     * Converts with the application context, so it works outside the view's own context.
     */
    private int dipToPx(int dip) {
        return UIUtil.dip2px(BasicConfig.INSTANCE.getAppContext(), dip);
    }

    /**
     * 移除指定uuid的消息
     */
    public void removeMessage(String uuid) {
        // Scans from the newest row, removes the first match found from the end, updates the cache
        // and notifies that single position. If the uuid is not in the local list, the cache is
        // left alone.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getUuid().equals(uuid)) {
                messages.remove(i);
                // The cached list is searched by uuid on its own, since its order may differ.
                List<ChatRoomMessage> cached = AvRoomDataManager.get().getChatRoomMessages();   //同时移除缓存中的消息
                for (int j = cached.size() - 1; j >= 0; j--) {
                    if (uuid.equals(cached.get(j).getUuid())) {
                        cached.remove(j);
                        break;
                    }
                }
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
