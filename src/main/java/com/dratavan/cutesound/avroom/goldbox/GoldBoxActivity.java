/*
 * Shows a full-screen, transparent bottom-sheet dialog where the user picks one of two box types,
 * sets a count and opens that many boxes through BoxModel, then hands won prizes to the
 * randomCover view for animation. onCreate binds the layout, registers with EventBus and calls
 * setupViews, which reads the cached gold balance, selects type 1 through selectWish and wires the
 * message switch. subscribeEvents then adds bus and chat-room subscriptions to the same
 * CompositeDisposable. Key count, key price and key-layout visibility come from loadKeyInfo and
 * are refreshed after each open and on bus events. dismiss unregisters EventBus and disposes
 * everything held in disposables.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.databinding.LuckyBoxBinding;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.utils.rx.ResultFunction;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.room.bean.KeyInfo;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.ServerException;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.activity_gold_box)
public class GoldBoxActivity extends AppCompatDialog implements View.OnClickListener {

    /**
     * Bound in onCreate, so every method that touches views must run after onCreate.
     */
    private LuckyBoxBinding binding;

    /**
     * Stored by updateRemainKeys even when negative, though the label only changes for counts of 0
     * or more.
     */
    private int remainKeyNum;
    /**
     * Read once in setupViews and stays 0 if no wallet info is cached; later wallet events write
     * the label directly without updating this field.
     */
    private double goldNum;
    /**
     * Starts at 100 until loadKeyInfo stores the server price; passed to each
     * PublishHeadLineDialog.
     */
    private int keyPrice = 100;
    /**
     * Either 1 or 2, set by selectWish and selectLuck and sent with key-info, open, jackpot and
     * rank requests. A value given to the second constructor reaches setPrizeType in onCreate, but
     * setupViews then resets it to 1 through selectWish.
     */
    private int boxType = 1;
    private Context context;
    /**
     * When true, the message switch is hidden and the find-page statistic event is sent; the
     * boxType constructor sets it false.
     */
    private boolean fromFindPage;

    /**
     * Loaded on the first run of playOpenAnimation and reused after that.
     */
    private AnimationDrawable animationDrawable;
    private SVGAParser svgaParser;

    /**
     * boxType keeps its default of 1.
     */
    public GoldBoxActivity(Context context, boolean fromFindPage) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.fromFindPage = fromFindPage;
        this.context = context;
    }

    public GoldBoxActivity(Context context, int boxType) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        this.boxType = boxType;
        this.fromFindPage = false;
    }

    /**
     * Created in setupViews and disposed in dismiss; the request in openBox2 is not added to it.
     */
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Background colour has alpha 0, so the window itself draws nothing behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the root's XML layout params are ignored; the view is
        // bound afterwards with DataBindingUtil.bind.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_gold_box , null);
        setContentView(view.getRootView());

        binding = DataBindingUtil.bind(view);
        binding.setClickListener(this);
        // Receives the boxType given to the constructor, before setupViews resets boxType to 1.
        binding.setPrizeType(boxType);

        ((ViewGroup)getWindow().getDecorView()).setOnClickListener(v -> dismiss());


        StatisticManager.Instance().onEvent("Page_Room_BallPopup", "直播间-打气球弹窗");


        svgaParser = new SVGAParser(getContext());

        if (fromFindPage) {
            binding.notShowSwitch.setVisibility(View.GONE);
        }

        if (fromFindPage) {
            StatUtil.onEvent("find_box", "宝箱_发现页宝箱按钮");
        } else {
            StatUtil.onEvent("room_box", "宝箱_房间内宝箱按钮");
        }

        // Undone in dismiss; onWalletInfoUpdate only receives events while registered.
        EventBus.getDefault().register(this);

        // setupViews must run first because it creates the disposables container that
        // subscribeEvents adds to.
        setupViews();
        subscribeEvents();
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        // The lookup can return null, in which case the sheet setup is skipped.
        if (bottomSheet != null){
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            // Overridden at the end of onCreate by setFullPeekHeight.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(-1);
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);

        // The window fills the screen with no dim and no decor padding, so transparent areas show
        // what lies beneath the dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.horizontalMargin = 0f;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0.0f);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setFullPeekHeight();
    }

    /**
     * Sets the peek height to 1000 dp in pixels, so the sheet opens at up to that height instead
     * of a shorter collapsed peek.
     */
    private void setFullPeekHeight(){
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null){
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000));
        }
    }

    @SuppressLint("CheckResult")
    protected void setupViews() {

        disposables = new CompositeDisposable();

        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            goldNum = walletInfo.getGoldNum();
        }
        // The default-locale formatter with grouping turned off, so a balance of 12345.5 shows as
        // 12345.5 rather than 12,345.5.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
        format.setGroupingUsed(false);
        binding.goldText.setText(format.format(goldNum));
        // Resets boxType to 1 and starts the first key-info request.
        selectWish();

        // The switch mirrors the flag kept in BoxModel; each toggle writes it back, and openBox2
        // sends that flag with each open request.
        binding.notShowSwitch.setChecked(BoxModel.get().isMsgOpen());
        binding.notShowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BoxModel.get().setMsgOpen(isChecked);
            if (isChecked) {
                StatisticManager.Instance().onEvent("Btn_Ball_OpenPublic",
                        "打气球-开启中奖消息对外展示");
            } else {
                StatisticManager.Instance().onEvent("Btn_Ball_ClosePublic",
                        "打气球-关闭中奖消息对外展示");
            }
        });
    }


    /**
     * Fetches key info for the current boxType, then stores the price, shows the count and makes
     * keyLayout visible only when getLuckBoxOpen() returns 1. Otherwise keyLayout is INVISIBLE and
     * keeps its space. The empty error consumer stops RxJava from raising an unhandled error after
     * doOnError runs.
     */
    private void loadKeyInfo() {
        disposables.add(BoxModel.get().getKeyInfo(boxType)
                .doOnError(new ResultFunction<>())
                .subscribe(keyInfo -> {
                    keyPrice = keyInfo.getKeyPrice();
                    updateRemainKeys(keyInfo.getKeyNum());

                    if (keyInfo.getLuckBoxOpen() == 1) {
                        binding.keyLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.keyLayout.setVisibility(View.INVISIBLE);
                    }
                }, throwable -> {
                }));

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on the main thread and rereads the cached wallet info instead of the event, formatting
     * it the same way setupViews does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
            format.setGroupingUsed(false);
            binding.goldText.setText(format.format(walletInfo.getGoldNum()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * While true, open results skip the prize animation; close_box_animate flips it together with
     * the radio button.
     */
    boolean animateClose = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_wish:
                selectWish();
                break;
            case R.id.select_lucky:
                selectLuck();
                break;
            case R.id.iv_add://加
                StatisticManager.Instance()
                        .onEvent("Btn_Ball_upNum", "打气球-增加打气球次数");
                // Adds 100 to the typed count and caps it at 200 with a toast, so 1 becomes 101,
                // and 150 becomes 250 and then 200.
                int count = LongUtils.toInteger(binding.numberEdit.getText().toString()) + 100;
                if (count > 200) {
                    ToastUtils.show(context, "一次最多只能打200个");
                    count = 200;
                }
                binding.numberEdit.setText(count + "");
                break;
            case R.id.iv_sub://减
                StatisticManager.Instance()
                        .onEvent("Btn_Ball_DownNum", "打气球-减少打气球次数");
                // Subtracts 100 and floors at 1, so 150 becomes 50 and 50 becomes 1.
                int count1 = LongUtils.toInteger(binding.numberEdit.getText().toString()) - 100;
                if (count1 < 1) {
                    count1 = 1;
                }
                binding.numberEdit.setText(count1 + "");
                break;
            case R.id.box:
            case R.id.tv_open_box://打气球
                StatisticManager.Instance().onEvent("Btn_Ball_Start", "打气球-开始打气球");
                //限制请输入数目
                String openNum = binding.numberEdit.getText().toString();
                // Empty text, 0 and counts over 200 each stop here with a toast; any other value
                // goes to openBox2.
                if (TextUtils.isEmpty(openNum)) {
                    ToastUtils.show("请输入次数");
                    return;
                }

                int countOpenBox = LongUtils.toInteger(openNum);
                if (countOpenBox == 0) {
                    ToastUtils.show("请输入次数");
                    return;
                }
                if (countOpenBox > 200) {
                    ToastUtils.show("一次最多只能打200个");
                    return;
                }

                openBox2(countOpenBox);
                break;
            case R.id.close_box_animate://关闭抖动
                if (animateClose) {
                    binding.radioButton.setChecked(false);
                    animateClose = false;
                } else {
                    binding.radioButton.setChecked(true);
                    animateClose = true;
                }
                break;
            case R.id.more:
                // The more dialog offers three actions: the headline dialog, the prize record
                // list, and the help dialog.
                GoldBoxMoreDialog wishDialog = new GoldBoxMoreDialog(context, boxType,
                        new GoldBoxMoreDialog.GoldBoxMoreListener() {
                    @Override
                    public void onWishLucky() {
                        StatisticManager.Instance().onEvent("Btn_Ball_GetMagic",
                                "打气球-幸运球或者许愿球");
                        new PublishHeadLineDialog(context, keyPrice).openDialog();
                    }

                    @Override
                    public void onRecordList() {
                        //中奖记录
                        if (com.dratavan.xchat_android_library.utils.ClickUtils.isFastDoubleClick(500L)) return;
                        new BoxRecordDialog(context).show();
                    }

                    @Override
                    public void onIllustrate() {
                        //说明
                        new BoxHelpDialog(context).openDialog();
                    }
                });
                wishDialog.show();
                break;
            case R.id.stv_jackpot:
                //头奖
                JackpotDialog jackpotDialog = new JackpotDialog(context, boxType);
                jackpotDialog.openDialog();
                break;
            case R.id.stv_rank:
                //rank
                if (com.dratavan.xchat_android_library.utils.ClickUtils.isFastDoubleClick(500L)) return;
                // The rank page receives the current boxType as a query parameter.
                CommonWebViewActivity.start(getContext(), UriProvider.JAVA_WEB_URL + "/youni/app/roomRank/?boxType=" + boxType);
                break;
            case R.id.tv_get_magic:
                StatisticManager.Instance().onEvent("Btn_Ball_GetMagic",
                        "打气球-幸运球或者许愿球");
                new PublishHeadLineDialog(context, keyPrice).openDialog();
                break;
            case R.id.fl_root:
                dismiss();
                break;

            default:
                break;
        }
    }



    /**
     * Switches to type 1: sets boxType and BoxModel's game type, reloads key info, swaps the
     * images and indicators, clears the box view's animation and parses SVGA/wish.svga. On success
     * the parsed drawable replaces the box image with a loop count of 0. A parse error leaves the
     * view as cleared.
     */
    private void selectWish() {
        //设置wishLucky的type为许愿型
        boxType = 1;
        BoxModel.get().setGameType(1);
        // Must follow the boxType assignment, because loadKeyInfo reads boxType for its request.
        loadKeyInfo();
        binding.wishLuckyImage.setImageResource(R.drawable.room_ic_bubble_wish_mall);
        binding.freeDrawText.setBackgroundResource(R.drawable.shape_action_wish_btn);
        binding.wishBackground.setSelected(true);
        binding.luckyBackground.setSelected(false);
        binding.wishIndicator.setVisibility(View.VISIBLE);
        binding.luckyIndicator.setVisibility(View.INVISIBLE);

        binding.boxAnimation.d();
        binding.boxAnimation.clearAnimation();

        svgaParser.a("SVGA/wish.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity mvgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(mvgaVideoEntity);
                binding.boxAnimation.setImageDrawable(drawable);
                binding.boxAnimation.setLoops(0);
                binding.boxAnimation.b();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Same steps as selectWish for type 2, parsing SVGA/luck.svga instead.
     */
    private void selectLuck() {
        //设置wishLucky的type为幸运型
        BoxModel.get().setGameType(2);
        boxType = 2;
        loadKeyInfo();
        binding.wishLuckyImage.setImageResource(R.drawable.room_ic_bubble_start_small);
        binding.freeDrawText.setBackgroundResource(R.drawable.shape_action_luck_btn);
        binding.wishBackground.setSelected(false);
        binding.luckyBackground.setSelected(true);
        binding.wishIndicator.setVisibility(View.INVISIBLE);
        binding.luckyIndicator.setVisibility(View.VISIBLE);

        binding.boxAnimation.d();
        binding.boxAnimation.clearAnimation();

        svgaParser.a("SVGA/luck.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity mvgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(mvgaVideoEntity);
                binding.boxAnimation.setImageDrawable(drawable);
                binding.boxAnimation.setLoops(0);
                binding.boxAnimation.b();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Requests count opens with the current message flag and boxType. doOnError sorts failures in
     * order. Any ServerException shows the real-name dialog and stops, which requires context to
     * be a BaseActivity. BalanceNotEnoughExeption offers recharge. A message containing the
     * shortage text gives a type-specific toast and opens PublishHeadLineDialog. Any other failure
     * toasts its message. On success the remaining key count is updated, and, unless animateClose
     * is set, the prizes are queued on randomCover.
     */
    @SuppressLint("CheckResult")
    private void openBox2(int count) {
        BoxModel.get().openBox(count, BoxModel.get().isMsgOpen(), boxType)
                .doOnError(throwable -> {
                    if (throwable instanceof ServerException) {
                        //未实名制
                        ((BaseActivity) context).getDialogManager().showOkCancelDialog("你还没实名认证哦", "实名认证", "取消",
                                new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onOk() {
                                        CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage());
                                    }

                                    @Override
                                    public void onCancel() {
                                        DialogHelper.onCancel(this);
                                    }
                                });
                        return;
                    }
                    if (throwable instanceof BalanceNotEnoughExeption) {
                        showInsufficientBalance();
                    } else if (throwable.getMessage().contains("不够")) {
                        if (boxType == 1) {
                            ToastUtils.show("发布头条可获得许愿球的许愿卡");
                        } else {
                            ToastUtils.show("发布头条可获得幸运球的幸运卡");
                        }
                        new PublishHeadLineDialog(context, keyPrice).openDialog();
                    } else {
                        ToastUtils.show(throwable.getMessage());
                    }

                }).subscribe(openBoxResult -> {
            if (!animateClose) {
                // Prizes are queued 500 ms after the result arrives rather than at once.
                binding.randomCover.postDelayed(() -> binding.randomCover.addPrizes(openBoxResult.getPrizeItemList()), 500);
            }
            int keyNum = openBoxResult.getRemainKeyNum();
            updateRemainKeys(keyNum);
        }, throwable -> {
        });
    }

    private void showInsufficientBalance() {
        new ConfirmDialog(context).showOkDialog("余额不足，请充值", true
                , new ActivityConfirmListener(this));
    }

    /**
     * Opens the wallet screen; package-visible and not called inside this class.
     */
    final void openRecharge() {
        MyWalletActivity.start(getContext());
    }

    /**
     * Only counts of 0 or more reach the label; for -1 the old text stays, but remainKeyNum still
     * becomes -1.
     */
    private void updateRemainKeys(int keys) {

        if (keys >= 0) {
            binding.keyNumText.setText(keys + "");
        }
        this.remainKeyNum = keys;
    }


    @SuppressLint("CheckResult")
    private void subscribeEvents() {

        disposables.add(RxBus.get().toObservable(KeyInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<KeyInfo>) keyInfo -> {
                    updateRemainKeys(keyInfo.getKeyNum());
                }));


        disposables.add(RxBus.get().toObservable(OpenBoxResult.class)
                .subscribe((Consumer<OpenBoxResult>) openBoxResult -> updateRemainKeys(openBoxResult.getRemainKeyNum())));

        disposables.add(IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> {
                    // Null room events are ignored.
                    if (roomEvent == null) {
                        return;
                    }
                    int event = roomEvent.getEvent();
                    if (event == 20) {
                        dismiss();
                    }
                }));
    }

    private Runnable showClosedBox = () -> binding.boxAnimation.setImageResource(R.drawable.box_anim_00);

    /**
     * Loads the frame animation once; later runs stop it first so that start plays again from the
     * first frame.
     */
    private Runnable playOpenAnimation = () -> {
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) (getContext().getResources().getDrawable(R.drawable.anim_box));
        } else {
            animationDrawable.stop();
        }
        binding.boxAnimation.setImageDrawable(animationDrawable);
        animationDrawable.start();
    };

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    boolean enabled = true;
}
