/*
 * A bottom-sheet share dialog with two click paths: a four-column grid of OptAction items built
 * from the dialog type, whose actions forward to the OnShareDialogItemClick listener, and a set of
 * fixed text views routed through onClick. Call order matters here. setType, setShowReportItem and
 * setShowDeleteItem are read while onCreate runs, so they must be set before the dialog is first
 * shown. setName, setBackGround, addSetPrivate and addDeleteItem use views or the adapter that
 * onCreate creates, so they need it to have run first. The listener is the only link back to the
 * caller and is dropped when the window detaches.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.OptAction;
import com.dratavan.xchat_android_core.utils.StringUtils;

import java.util.List;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";
    public static final int TYPE_SHARE_NORMAL = 0;
    public static final int TYPE_SHARE_ROOM = 1;
    public static final int TYPE_SHARE_FAMILY = 2;
    public static final int TYPE_SHARE_TEAM = 3;
    public static final int TYPE_SHARE_H5 = 4;//h5活动（可分享，不带站内好友）
    public static final int TYPE_SHARE_CIRCLE = 5;//圈子（可分享，带站内好友）
    public static final int TYPE_DYNAMIC_MYSELF = 6;

    /**
     * Receives every item action; while it is null, taps on any item only close the dialog.
     */
    private OnShareDialogItemClick onShareDialogItemClick;
    private TextView tvName;
    private TextView tvWeixin;
    private TextView tvWeixinpy;
    private TextView tvQq;
    private TextView tvQqZone;
    private TextView tvInAppShare;
    private TextView tvReport;
    private TextView tvDelete;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    /**
     * Chooses which grid items are built and which text views are hidden; it is read once in
     * onCreate, so a later change only reaches the H5 guard in onClick.
     */
    private int type = TYPE_SHARE_NORMAL;
    private boolean isShowReportItem = false;//显示举报项
    private boolean isShowDeleteItem = false;//显示删除项
    private int width = ScreenUtil.getDialogWidth();
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private LinearLayout ll_dialog_share;
    /**
     * Created in setListeners during onCreate and null before that, so addSetPrivate and
     * addDeleteItem must not be called earlier.
     */
    private OptAdapter optAdapter;
    private Context context;

    public ShareDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    public void setOnShareDialogItemClick(OnShareDialogItemClick onShareDialogItemClick) {
        this.onShareDialogItemClick = onShareDialogItemClick;
    }

    /**
     * Only onSharePlatformClick must be implemented; the other callbacks default to doing nothing,
     * so a listener handles just the items it cares about.
     */
    public interface OnShareDialogItemClick {
        void onSharePlatformClick(Platform platform);

        default void onInAppSharingItemClick() {
        }

        default void onInShareHomeClick() {
        }

        default void onReportItemClick() {
        }

        default void onDeleteItemClick() {
        }

        default void onSetPrivateItemClick() {
        }
    }

    /**
     * Clearing the listener on detach means a dialog reused after it leaves the window fires no
     * callbacks until setOnShareDialogItemClick is called again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onShareDialogItemClick != null) {
            onShareDialogItemClick = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        findViews();
        setListeners();
        // A transparent window background, together with the transparent sheet background below,
        // leaves only the layout's own backgrounds visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // MATCH_PARENT is -1, the value BottomSheetBehavior treats as its automatic peek
            // height; setSkipCollapsed(false) keeps the collapsed state available.
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            bottomSheet.setBackgroundDrawable(new ColorDrawable(0));
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        // The window fills the screen with no dimming, so the bottom sheet decides the visible
        // size and the content behind it stays undimmed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0.0f);
        // H5 and room shares hide the in-app share text view; room shares get in-app friends from
        // the grid instead (addShareFriend), and H5 shares have no in-app option at all.
        if (type == TYPE_SHARE_H5 || type == TYPE_SHARE_ROOM) {
            tvInAppShare.setVisibility(View.GONE);
        }
        // The report and delete text views show only when their flags were set before onCreate;
        // onClick checks the same flags again.
        tvReport.setVisibility(isShowReportItem ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isShowDeleteItem ? View.VISIBLE : View.GONE);
    }

    private void findViews() {
        ll_dialog_share = (LinearLayout) findViewById(R.id.ll_dialog_share);
        tvName = (TextView) findViewById(R.id.tv_title);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvWeixinpy = (TextView) findViewById(R.id.tv_weixinpy);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        tvQqZone = (TextView) findViewById(R.id.tv_qq_zone);
        tvInAppShare = (TextView) findViewById(R.id.tv_in_app_share);
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Uses views found in onCreate, so call it only after the dialog has been created; the first
     * argument is a resource id, the other two are colour values.
     */
    public void setBackGround(int background, int color, int textColor) {
        ll_dialog_share.setBackgroundResource(background);
        tvCancel.setBackgroundColor(color);
        tvCancel.setTextColor(textColor);
    }

    private void setListeners() {
        tvWeixin.setOnClickListener(this);
        tvWeixinpy.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvQqZone.setOnClickListener(this);
        tvInAppShare.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Four columns. The base grid is WeChat, Moments, QQ and report, one full row; room and
        // moment shares add in-app friends, and a room manager's share adds publish to home.
        // TYPE_DYNAMIC_MYSELF adds private and delete, giving 6 items in two rows (4 + 2).
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Starts with no data; the add calls below append in order, and that order is the grid
        // order, read left to right and top to bottom.
        optAdapter = new OptAdapter(null);
        addThreePlatform(optAdapter, ShareSDK.getPlatform(Wechat.NAME), "微信", R.drawable.ic_share_wechat);
        addThreePlatform(optAdapter, ShareSDK.getPlatform(WechatMoments.NAME), "朋友圈", R.drawable.ic_share_wechat_py);
        addThreePlatform(optAdapter, ShareSDK.getPlatform(QQ.NAME), "QQ", R.drawable.ic_share_qq);
        // Example with TYPE_SHARE_CIRCLE: WeChat, Moments and QQ, then in-app friends (circle
        // qualifies), no publish-to-home (room only), then report, giving 5 items laid out 4 + 1.
        addShareFriend(optAdapter);
        addShareHome(optAdapter);
        addReport(optAdapter);
        if (type == TYPE_DYNAMIC_MYSELF) {
            addSetPrivate();
            addDeleteItem();
        }
        recyclerView.setAdapter(optAdapter);
    }

    /**
     * The platform is captured when the grid is built; tapping runs this action, and the adapter's
     * click handler then dismisses the dialog.
     */
    private void addThreePlatform(OptAdapter optAdapter, Platform platform, String name, int icon) {
        optAdapter.addData(new OptAction(icon, name, new OptAction.OnAction() {
            @Override
            public void onAction() {
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onSharePlatformClick(platform);
                }
            }
        }));
    }

    private void addShareHome(OptAdapter optAdapter) {
        // All three conditions are checked once while the grid is built, so a change of manager
        // status after onCreate neither adds nor removes the item. The dismiss inside runs only
        // when a listener exists, but the adapter's click handler dismisses afterwards in every
        // case.
        if (type == TYPE_SHARE_ROOM && !AvRoomDataManager.get().isLicenseRoom() && AvRoomDataManager.get().isManager()) {
            optAdapter.addData(new OptAction(R.drawable.ic_share_dialog_home, "发布到首页", new OptAction.OnAction() {
                @Override
                public void onAction() {
                    if (onShareDialogItemClick != null) {
                        onShareDialogItemClick.onInShareHomeClick();
                        dismiss();
                    }
                }
            }));
        }
    }

    /**
     * Circle and room shares get the in-app friends item; for room shares it stands in for the
     * tv_in_app_share text view that onCreate hides.
     */
    private void addShareFriend(OptAdapter optAdapter) {
        if (type == TYPE_SHARE_CIRCLE || type == TYPE_SHARE_ROOM) {
            optAdapter.addData(new OptAction(R.drawable.ic_share_ms, "站内好友", new OptAction.OnAction() {
                @Override
                public void onAction() {
                    if (onShareDialogItemClick != null) {
                        onShareDialogItemClick.onInAppSharingItemClick();
                    }
                }
            }));
        }
    }

    /**
     * Added for every type regardless of isShowReportItem, which governs only the tv_report text
     * view.
     */
    private void addReport(OptAdapter optAdapter) {
        optAdapter.addData(new OptAction(R.drawable.ic_share_dialog_report, "举报", new OptAction.OnAction() {
            @Override
            public void onAction() {
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onReportItemClick();
                }
            }
        }));
    }

    /**
     * Appends to the existing adapter, so onCreate must have run first; each call adds another
     * copy of the item. setListeners calls it itself for TYPE_DYNAMIC_MYSELF.
     */
    public void addSetPrivate() {
        optAdapter.addData(new OptAction(R.drawable.ic_share_dialog_private, "设为私有", new OptAction.OnAction() {
            @Override
            public void onAction() {
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onSetPrivateItemClick();
                }
            }
        }));
    }

    public void addDeleteItem() {
        optAdapter.addData(new OptAction(R.drawable.ic_share_dialog_delete, "删除", new OptAction.OnAction() {
            @Override
            public void onAction() {
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onDeleteItemClick();
                }
            }
        }));
    }

    /**
     * A null or empty name keeps whatever title the layout already shows; tvName exists only after
     * onCreate.
     */
    public void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    /**
     * Takes effect on the grid and on text-view visibility only if set before onCreate; afterwards
     * it changes just the H5 guard in onClick.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read in onCreate for the text view's visibility and in onClick as a guard, so clearing it
     * later blocks the callback but leaves the view shown.
     */
    public void setShowReportItem(boolean showReportItem) {
        this.isShowReportItem = showReportItem;
    }

    /**
     * Follows the same rules as the report flag, applied to tv_delete.
     */
    public void setShowDeleteItem(boolean showDeleteItem) {
        this.isShowDeleteItem = showDeleteItem;
    }

    /**
     * Handles the fixed text views. Every branch closes the dialog, even when no listener is set
     * or the callback is skipped. QZone is offered only through this path and never in the grid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onSharePlatformClick(ShareSDK.getPlatform(Wechat.NAME));
                }
                dismiss();
                break;
            case R.id.tv_weixinpy:
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onSharePlatformClick(ShareSDK.getPlatform(WechatMoments.NAME));
                }
                dismiss();
                break;
            case R.id.tv_qq:
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onSharePlatformClick(ShareSDK.getPlatform(QQ.NAME));
                }
                dismiss();
                break;
            case R.id.tv_qq_zone:
                if (onShareDialogItemClick != null) {
                    onShareDialogItemClick.onSharePlatformClick(ShareSDK.getPlatform(QZone.NAME));
                }
                dismiss();
                break;
            case R.id.tv_in_app_share:
                if (onShareDialogItemClick != null) {
                    // H5 shares never get the in-app callback, though the tap still dismisses the
                    // dialog.
                    if (type != TYPE_SHARE_H5) {
                        onShareDialogItemClick.onInAppSharingItemClick();
                    }
                }
                dismiss();
                break;
            case R.id.tv_report:
                if (onShareDialogItemClick != null && isShowReportItem) {
                    onShareDialogItemClick.onReportItemClick();
                }
                dismiss();
                break;
            case R.id.tv_delete:
                if (onShareDialogItemClick != null && isShowDeleteItem) {
                    onShareDialogItemClick.onDeleteItemClick();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so its click handler can dismiss the enclosing dialog.
     */
    private class OptAdapter extends BaseQuickAdapter<OptAction, BaseViewHolder> {

        OptAdapter(@Nullable List<OptAction> data) {
            super(R.layout.item_share, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptAction item) {
            helper.setText(R.id.tv_name, item.name)
                    .setImageResource(R.id.iv_icon, item.icon);
            // The click listener is replaced on every bind, so a recycled view always acts on its
            // current item; the item's action runs first, and then the dialog closes whatever the
            // action did.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.onAction.onAction();
                    dismiss();
                }
            });
        }
    }
}
