/*
 * Shows one user's profile page for the user id passed in the launch intent, and lets the viewer
 * follow or unfollow, start a chat, copy the user ID, play the voice intro or open the room the
 * user is in. onCreate binds views, builds the three-tab pager, wires click and scroll listeners,
 * and then asks the presenter for user info, follow state and user detail. The presenter answers
 * through the UserInfoView callbacks, which fill the header and switch the bottom bar and toolbar
 * buttons. Whether the viewer's current uid equals userId decides which buttons are shown and
 * clickable. EventBus updates for the same uid reload all data, and onDestroy unregisters and
 * releases the player listener and the animation.
 */
package com.dratavan.cutesound.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.ButtonItemBuilder;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.common.widget.dialog.ButtonItemDialog;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog.ConfirmCallback;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.family.view.activity.FamilyMemberListActivity;
import com.dratavan.cutesound.family.view.activity.FamilyMemberSearchActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.cutesound.user.adapter.TitleNavigatorAdapter;
import com.dratavan.cutesound.user.fragment.PersonGiftPageUserInfoFragment;
import com.dratavan.cutesound.user.presenter.PersonalHomepagePresenter;
import com.dratavan.cutesound.user.view.PhotoBannerHolder;
import com.dratavan.cutesound.user.view.UserInfoView;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.utils.DensityUtil;
import com.mellador.siyu.circle.activity.PreviewPhotoActivity;
import com.mellador.siyu.circle.attention.CircleListFragment;
import com.zhpan.bannerview.BannerViewPager;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is attached through the annotation. The activity is both the click listener for
 * its header views and the view that the presenter calls back.
 */
@BindPresenter(PersonalHomepagePresenter.class)
public class PersonalHomepageActivity extends BaseMvpActivity<UserInfoView, PersonalHomepagePresenter>
        implements View.OnClickListener, UserInfoView {

    @BindView(R.id.text_attention)
    TextView mTextAttention;
    @BindView(R.id.mi_person_indicator)
    MagicIndicator miPersonIndicator;

    /**
     * The player comes from the shared AudioPlayAndRecordManager in onCreate. Its listener is
     * cleared in onDestroy so the player no longer points back at this activity.
     */
    private AudioPlayer audioPlayer;
    private AudioPlayAndRecordManager audioManager;
    /**
     * Created in initSvgaParser, which also hides the SVGA view at that point.
     */
    private SVGAParser svgaParser;
    /**
     * These icons are loaded once in initDrawables, with bounds set to their minimum size.
     * setCompoundDrawables draws a drawable at its own bounds, so without them the icon would have
     * no size.
     */
    private Drawable alreadyAttentionIcon;
    private Drawable newAttentionIcon;
    private Drawable beautifulNumberIcon;
    private Drawable maleIcon;
    private Drawable femaleIcon;
    /**
     * Id of the profile being shown, read from the "userId" extra; it is 0 when the extra is
     * missing. It must be set before initDrawables and initListeners run, because both read it.
     */
    private long userId;
    @BindView(R.id.bottom_view_layout)
    LinearLayout mBottomViewLayout;
    @BindView(R.id.tv_title)
    TextView mTitleText;
    @BindView(R.id.rl_nav)
    RelativeLayout mToolBarLayout;
    @BindView(R.id.tv_more)
    ImageView mMoreText;
    @BindView(R.id.tv_edit)
    ImageView mEditText;
    @BindView(R.id.iv_back)
    ImageView mBackImage;
    @BindView(R.id.iv_avatar)
    CircleImageView mAvatarImage;
    @BindView(R.id.iv_avatar_head_wear)
    ImageView mAvatarHeadWear;
    @BindView(R.id.iv_personal_sex)
    ImageView mSexView;
    @BindView(R.id.tv_user_nick)
    TextView mUserNickTV;
    @BindView(R.id.tv_id)
    TextView mUerIDTV;
    @BindView(R.id.tv_signature)
    TextView mUserSignature;
    @BindView(R.id.iv_personal_level)
    ImageView mLevelImageView;
    @BindView(R.id.iv_personal_charm)
    ImageView mCharmImageView;


    @BindView(R.id.send_msg_layout)
    LinearLayout mSendMsgButtonLayout;
    @BindView(R.id.attention_layout)
    LinearLayout mAttentionButtonLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.ctl_personal_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.user_info_svga_car)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.image)
    ImageView mAttentionImageView;


    @BindView(R.id.rg_tab)
    RadioGroup mTabGroup;
    @BindView(R.id.rb_tab_user_info)
    RadioButton mTabUserInfo;
    @BindView(R.id.rb_tab_voice_likes)
    RadioButton mTabVoiceLikes;
    @BindView(R.id.rb_tab_voice_works)
    RadioButton mTabVoiceWorks;


    // viewpager相關

    @BindView(R.id.vp_personal_homepage)
    ViewPager mViewPager;


    @BindView(R.id.in_room)
    LinearLayout mInRoomLinearLayout;
    @BindView(R.id.iv_animal)
    ImageView mAnimalImageView;
    @BindView(R.id.tv_duration)
    TextView mVoiceDurationTV;
    @BindView(R.id.tv_play_voice)
    TextView mVoicePlayTV;
    @BindView(R.id.iv_play_audio)
    ImageView mVoicePlayIV;
    @BindView(R.id.rl_voice)
    RelativeLayout mVoiceLayout;

    @BindView(R.id.ll_user_info)
    LinearLayout mUserInfoLayout;
    /**
     * 粉丝数
     **/
    @BindView(R.id.tv_fans_count)
    TextView mUserInfoFansText;
    @BindView(R.id.ll_fans)
    LinearLayout mUserInfoFansLayout;
    @BindView(R.id.ll_view_count)
    LinearLayout mViewCountLayout;
    @BindView(R.id.tv_all_view)
    TextView mViewCountAll;
    @BindView(R.id.tv_today_add)
    TextView mViewCountToday;

    @BindView(R.id.iv_user_tag_new)
    ImageView mUserTagNew;
    @BindView(R.id.tv_user_tag_official)
    TextView mUserTagOfficial;
    @BindView(R.id.ll_user_tag)
    LinearLayout mUserTagLayout;
    @BindView(R.id.rl_avatar)
    RelativeLayout mAvatarLayout;

    /**
     * True only when the detail reports getIsFollowInRoom() == 1. Together with a room id above 0,
     * it decides whether the in-room indicator shows.
     */
    private boolean followInRoom = false;
    @BindView(R.id.bvp_header_pics)
    BannerViewPager bannerViewPager;

    /**
     * Frame animation behind the in-room indicator. It is loaded from application resources in
     * onCreate, then stopped and dropped in onDestroy.
     */
    AnimationDrawable inRoomAnimation;


    /**
     * 语音播放状态
     */
    private int voicePlayState = 0;
    // 0 准备开始播放
    // 1 正在播放


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage_container);


        // Must run right after setContentView so that every @BindView field is set before any
        // method below touches a view.
        ButterKnife.bind(this);

        inRoomAnimation = (AnimationDrawable) getApplication().getResources().getDrawable(R.drawable.anim_personal_in_room);


        // Paired with the unregister in onDestroy. It delivers onCurrentUserInfoUpdate on the main
        // thread.
        EventBus.getDefault().register(this);
        userId = getIntent().getLongExtra("userId", 0);
        getMvpPresenter().attachMvpView(this);
        // Only visits to another user's page go through visitUser2. Viewing one's own page logs a
        // statistic event instead.
        if (AuthModel.get().getCurrentUid() != userId) {
            getMvpPresenter().visitUser2(userId);
        } else {
            StatisticManager.Instance().onEvent("Page_Mine_Home",
                    "我的-查看自己个人主页");
        }
        // initDrawables also builds the tabs, which read userId, so it has to come after the extra
        // is read.
        initDrawables();
        initSvgaParser();
        audioManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioManager.getAudioPlayer(null, null);
        initListeners();

        // The data requests run last, after drawables, tabs and listeners exist, so presenter
        // callbacks find the views ready.
        loadUserData(userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; a missed unregister would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }

        if (inRoomAnimation != null) {
            inRoomAnimation.stop();
            inRoomAnimation = null;
        }
    }

    /**
     * Issues three separate presenter requests for the same uid, and their results come back
     * through the UserInfoView callbacks. onCurrentUserInfoUpdate reuses this method to refresh
     * the whole page.
     */
    private void loadUserData(long userId) {
        getMvpPresenter().loadUserInfo(userId);
        getMvpPresenter().checkPraised(userId);
        getMvpPresenter().loadUserDetail(userId);
    }

    /**
     * Each drawable is null-checked before setBounds, because ContextCompat.getDrawable can return
     * null. The method then builds the tabs and hides the title until the app bar has scrolled far
     * enough.
     */
    private void initDrawables() {
        alreadyAttentionIcon = ContextCompat.getDrawable(context, R.drawable.icon_already_attention);
        if (alreadyAttentionIcon != null) {
            alreadyAttentionIcon.setBounds(0, 0,
                    alreadyAttentionIcon.getMinimumWidth(), alreadyAttentionIcon.getMinimumHeight());
        }
        newAttentionIcon = ContextCompat.getDrawable(context, R.drawable.icon_new_attention);

        if (newAttentionIcon != null) {
            newAttentionIcon.setBounds(0, 0,
                    newAttentionIcon.getMinimumWidth(), newAttentionIcon.getMinimumHeight());
        }

        beautifulNumberIcon = ContextCompat.getDrawable(context, R.drawable.ic_beautiful_number);

        if (beautifulNumberIcon != null) {
            beautifulNumberIcon.setBounds(0, 0,
                    beautifulNumberIcon.getMinimumWidth(), beautifulNumberIcon.getMinimumHeight());
        }

        maleIcon = ContextCompat.getDrawable(context, R.drawable.ic_male);

        if (maleIcon != null) {
            maleIcon.setBounds(0, 0,
                    maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        }

        femaleIcon = ContextCompat.getDrawable(context, R.drawable.ic_female);

        if (femaleIcon != null) {
            femaleIcon.setBounds(0, 0,
                    femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        }

        initTabs();
        mTitleText.setVisibility(View.GONE);
    }

    /**
     * Builds three pages: user info, the circle list and the gift page. The title list and the
     * fragment list must stay the same length and order, because the title index a user taps is
     * used directly as the pager index.
     */
    private void initTabs

            () {
        List<String> mDataList = new ArrayList<String>();
        List<Fragment> fragments = new ArrayList<>();

        mDataList.add("");
        mDataList.add("");
        mDataList.add("");
        PersonalHomepageUserInfoFragment userInfoFragment = PersonalHomepageUserInfoFragment.newInstance(userId);
        // Passes 5 when the page is the viewer's own and 6 otherwise, together with userId.
        CircleListFragment circleListFragment = CircleListFragment.newInstanceHideChart(AuthModel.get().getCurrentUid() == userId ? 5 : 6, userId, true);
        PersonGiftPageUserInfoFragment personGiftPageUserInfoFragment = PersonGiftPageUserInfoFragment.newInstance(userId);


        fragments.add(userInfoFragment);
        fragments.add(circleListFragment);
        fragments.add(personGiftPageUserInfoFragment);


        CommonNavigator CommonNavigator = new CommonNavigator(getApplicationContext());
        TitleNavigatorAdapter mTitleNavigatorAdapter = new TitleNavigatorAdapter(getApplicationContext(), mDataList);
        // Tapping title i calls selectPage(i), which moves the pager to page i.
        mTitleNavigatorAdapter.setListener(this::selectPage);

        CommonNavigator.setSkimOver(true);
        CommonNavigator.setTitleAlignBottom(true);
        CommonNavigator.setLeftPadding(ScreenUtil.dip2px(10));
        CommonNavigator.setRightPadding(ScreenUtil.dip2px(10));

        CommonNavigator.setAdapter(mTitleNavigatorAdapter);

        miPersonIndicator.setNavigator(CommonNavigator);

        // Serves the fragments built above by position. The list is captured once, so the count
        // stays at three.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };

        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(fragments.size());   //设置缓存
        mViewPager.setCurrentItem(0);
        // Binding makes the indicator follow swipes on the pager as well as taps on titles.
        ViewPagerHelper.bind(miPersonIndicator, mViewPager);
    }

    /**
     * Called by the title adapter's listener and usable from outside to switch tabs.
     */
    public void selectPage(int index) {
        mViewPager.setCurrentItem(index);
    }


    private void initSvgaParser() {
        svgaParser = new SVGAParser(context);
        mSVGAImageView.setVisibility(View.GONE);
    }

    /**
     * The fans layout and avatar get a click listener only on the viewer's own profile. Their
     * onClick branches can therefore run only there.
     */
    private void initListeners() {
        mVoicePlayIV.setOnClickListener(this);
        if (AuthModel.get().getCurrentUid() == userId) {
            mUserInfoFansLayout.setOnClickListener(this);
            mAvatarImage.setOnClickListener(this);
        }

        mEditText.setOnClickListener(this);
        mMoreText.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        mSendMsgButtonLayout.setOnClickListener(this);
        mAttentionButtonLayout.setOnClickListener(this);

        mUerIDTV.setOnClickListener(this);
        mInRoomLinearLayout.setOnClickListener(this);
        // Example: an offset of -350 gives 350 > 300, so the toolbar turns white with black icons
        // and a visible title. An offset of -120 keeps it transparent with white icons. The
        // listener re-applies these resources on every offset change.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) > 300) {//当offset绝对值大于300时完全显示
                mTitleText.setVisibility(View.VISIBLE);
                mTitleText.setTextColor(Color.BLACK);
                mToolBarLayout.setBackgroundResource(R.color.white);
                mBackImage.setImageResource(R.drawable.ic_back_black);
                mMoreText.setImageResource(R.drawable.ic_home_page_bar_more_black);
                mEditText.setImageResource(R.drawable.ic_home_page_edit_black);
            } else {
                mTitleText.setVisibility(View.GONE);
                mToolBarLayout.setBackgroundResource(R.color.transparent);
                mBackImage.setImageResource(R.drawable.ic_back_white);
                mMoreText.setImageResource(R.drawable.ic_home_page_bar_more);
                mEditText.setImageResource(R.drawable.ic_home_page_edit__white);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only views registered in initListeners ever reach this switch.
        switch (v.getId()) {
            case R.id.iv_play_audio:
                // Asks the presenter to play the user's voice intro.
                getMvpPresenter().playUserVoice();
                break;
            case R.id.tv_edit:
                PageNavigator.openUserInfoModify(this, userId);//个人信息编辑界面
                break;
            case R.id.tv_more:
                ArrayList<ButtonItem> buttonlist = new ArrayList<>(2);
                // The dialog holds a single user action item built for userId.
                buttonlist.add(ButtonItemBuilder.createUserButtonItem(context, "", userId));

                ButtonItemDialog itemDialog = new ButtonItemDialog(this, "", buttonlist, "", false);
                itemDialog.show();
                itemDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_msg_layout:
                // The chat opens at once when the user is already in the user-info cache.
                // Otherwise the info is fetched remotely first.
                if (NimUserInfoCache.getInstance().getUserInfo(userId + "") != null) {
                    NimP2PMessageActivity.start(this, userId + "");
                } else {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(userId + "", new RequestCallbackWrapper() {
                        @Override
                        public void onResult(int code, Object result, Throwable exception) {
                            onUserInfoLoaded(code, (NimUserInfo) result, exception);
                        }

                        public void onUserInfoLoaded(int code, NimUserInfo result, Throwable exception) {
                            // Only result code 200 opens the chat. Any other code shows a toast
                            // and stays on this page.
                            if (code == 200)
                                NimP2PMessageActivity.start(context, userId + "");
                            else {
                                toast("");
                            }
                        }
                    });
                }
                break;
            case R.id.attention_layout:
                // An already-followed user goes through a confirmation first. Following starts at
                // once, behind a progress dialog that setLoading dismisses.
                if (getMvpPresenter().isPraised2()) {
                    confirmUnfollow();
                } else {
                    getDialogManager().showProgressDialog(this.context, "");
                    getMvpPresenter().setAttention(userId, true);
                }
                break;
            case R.id.iv_avatar:
                // The preview opens only when the presenter has an avatar URL, as a one-element
                // list starting at index 0.
                if (getMvpPresenter().getAvatarUrl() != null) {
                    ArrayList<String> urls = new ArrayList<>(1);
                    urls.add(getMvpPresenter().getAvatarUrl());
                    PreviewPhotoActivity.start(this, mAvatarImage, urls, 0,false);
                }
                break;
            case R.id.tv_id:
                // The copied value is the erbanNo from the cached UserInfo for userId, not the
                // text shown in the view.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 复制
                ClipData mClipData = ClipData.newPlainText("userId",
                        String.valueOf(UserModel.get().getCacheUserInfoByUid(userId).getErbanNo()));
                cm.setPrimaryClip(mClipData);
                toast("用户ID复制成功");
                break;
            case R.id.in_room:
                // Does nothing until a user detail has loaded, and then enters the room using the
                // detail's uid.
                if (getMvpPresenter().getUserDetail2() != null) {
                    AVRoomActivity.start(this, getMvpPresenter().getUserDetail2().getUid());
                }
                break;

        }
    }

    /**
     * The confirmation text warns about losing the friend relation only when the user is a friend.
     * onOk closes the confirmation before opening the progress dialog, because both use the same
     * dialog manager. setLoading closes the progress dialog later.
     */
    private void confirmUnfollow() {
        String message = IMFriendModel.get().isMyFriend(userId + "") ? "取消关注将不再是好友关系，确定取消关注？" : "";
        getDialogManager().showOkCancelDialog(message, true, new ConfirmCallback() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onOk() {
                getDialogManager().dismissDialog();
                getDialogManager().showProgressDialog(context, "");
                getMvpPresenter().setAttention(userId, false);
            }
        });
    }


    /**
     * Reloads all three requests only when the updated UserInfo has the uid being shown. Updates
     * for other users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            loadUserData(userId);
        }
    }

    /**
     * Fills the header from a UserInfo and returns early on null. The avatar URL is loaded twice:
     * once into the round avatar and once into the header background, with default_cover as
     * placeholder and error image.
     */
    @Override
    public void showUserInfo(UserInfo data) {
        if (data == null) {
            return;
        }
        // 用户名
        mTitleText.setText(data.getNick());
        // 头像
        ImageLoadUtils.loadAvatar(context, data.getAvatar(), mAvatarImage, true);
        ImageView header = findViewById(R.id.iv_personal_header);
        GlideApp.with(context).load(data.getAvatar()).dontAnimate().placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(header);
        //头像框显示
        HeadWearInfo userHeadwear = data.getUserHeadwear();
        // The headwear loads only when its effect string is non-empty. Otherwise the frame is
        // cleared so a previous one does not stay on screen.
        if (userHeadwear != null && !TextUtils.isEmpty(userHeadwear.getEffect())) {
            NobleUtil.loadHeadWear(R.id.head_tag_id, userHeadwear.getEffect(), userHeadwear.getTimeInterval(), mAvatarHeadWear);
        } else {
            mAvatarHeadWear.setImageDrawable(null);
        }

        // 认证
        mUserTagOfficial.setVisibility(data.getDefUser() == 2 ? View.VISIBLE : View.GONE);

        mUserNickTV.setText(data.getNick());
        // The pretty-number icon is drawn left of the ID using the bounds set in initDrawables.
        if (data.isHasPrettyErbanNo()) {
            mUerIDTV.setCompoundDrawables(beautifulNumberIcon, null, null, null);
        } else {
            mUerIDTV.setCompoundDrawables(null, null, null, null);
        }
        mUerIDTV.setText(String.format("", String.valueOf(data.getErbanNo())));
        if (TextUtils.isEmpty(data.getUserDesc())) {
            mUserSignature.setVisibility(View.GONE);
        } else {
            mUserSignature.setVisibility(View.VISIBLE);
            mUserSignature.setText(data.getUserDesc());

        }

        // The photo banner shows only when there is at least one private photo; otherwise it is
        // hidden.
        if (data.getPrivatePhoto() != null && data.getPrivatePhoto().size() > 0) {
            bannerViewPager.setVisibility(View.VISIBLE);
            bannerViewPager.a(false)
                    .e(8)
                    .i(0)
                    .b(4)
                    .a(PhotoBannerHolder::new).a(data.getPrivatePhoto());
        } else {
            bannerViewPager.setVisibility(View.GONE);
        }

        if (data.getUserLevelVo() != null) {
            ImageLoadUtils.loadImage(context, data.getUserLevelVo().getExperUrl(), mLevelImageView);
            ImageLoadUtils.loadImage(context, data.getUserLevelVo().getCharmUrl(), mCharmImageView);
        }

        // Gender 1 gets the male icon; any other value, including 0, gets the female icon.
        if (data.getGender() == 1) {
            mSexView.setImageResource(R.drawable.ic_male);
        } else {
            mSexView.setImageResource(R.drawable.ic_female);
        }
        mUserInfoFansText.setText(String.valueOf(data.getFansNum()));

        // The tag row is rebuilt only for users whose getDefUser() is not 2.
        if (data.getDefUser() != 2) {
            RealmList<String> tagList = data.getUserTagList();
            mUserTagNew.setVisibility(data.isNewUser() ? View.VISIBLE : View.GONE);
            // Example: with 5 children, index 3 is removed, index 3 is read again and removed,
            // then the read returns null. That leaves the fixed three, so repeated calls never
            // stack old tags.
            View v = mUserTagLayout.getChildAt(3);//LinearLayout前三个为固定View,删除后边动态添加的view
            while (v != null) {
                mUserTagLayout.removeView(v);
                v = mUserTagLayout.getChildAt(3);
            }
            if ((tagList != null) && (tagList.size() > 0)) {
                // Each tag string is loaded as an image 16dp high. setAdjustViewBounds lets the
                // width follow the image's aspect, and 3dp margins sit on each side.
                for (String res : tagList) {
                    ImageView tagImageView = new ImageView(context);
                    tagImageView.setTag("userTag");
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(16));
                    param.setMarginStart(DensityUtil.dip2px(context, 3.0F));
                    param.setMarginEnd(ScreenUtil.dip2px(3));
                    tagImageView.setLayoutParams(param);
                    tagImageView.setAdjustViewBounds(true);
                    mUserTagLayout.addView(tagImageView);
                    ImageLoadUtils.loadImage(context, res, tagImageView);
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
        mBottomViewLayout.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mMoreText.setVisibility(View.GONE);
    }

    @Override
    public void showFollowState(Boolean isLoading) {
        mBottomViewLayout.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
        mMoreText.setVisibility(View.VISIBLE);
        updateAttentionButton(isLoading);
    }

    /**
     * A followed state shows the attentioned icon in the placeholder text color. Otherwise it
     * shows the unattentioned icon in color_00cffb.
     */
    private void updateAttentionButton(boolean isPraised) {
        if (isPraised) {
            mAttentionImageView.setImageResource(R.drawable.ic_attentioned);
            mTextAttention.setText("");
            mTextAttention.setTextColor(getResources().getColor(R.color.text_placeholder));
        } else {
            mAttentionImageView.setImageResource(R.drawable.ic_unattentioned);
            mTextAttention.setText("");
            mTextAttention.setTextColor(getResources().getColor(R.color.color_00cffb));
        }
    }

    @Override
    public void showUserDetail(UserDetail data) {
        UserInRoomInfo userInRoomInfo = data.getUserInRoom();
        followInRoom = data.getIsFollowInRoom() == 1;
        // All three are needed: the follow-in-room flag, room info present, and a room id above 0.
        // Failing any one hides the indicator.
        if (followInRoom && userInRoomInfo != null && userInRoomInfo.getRoomId() > 0) {
            showInRoomIndicator();
        } else {
            hideInRoomIndicator();
        }

        if (data != null) {
            // 用户名
            mTitleText.setText(data.getNick());
            // 头像
            ImageLoadUtils.loadAvatar(context, data.getAvatar(), mAvatarImage, true);
            ImageView header = findViewById(R.id.iv_personal_header);
            GlideApp.with(context).load(data.getAvatar()).dontAnimate().placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(header);

            //头像框显示
            HeadWearInfo userHeadwear = data.getUserHeadwear();
            if (userHeadwear != null && !TextUtils.isEmpty(userHeadwear.getEffect())) {
                NobleUtil.loadHeadWear(R.id.head_tag_id, userHeadwear.getEffect(), userHeadwear.getTimeInterval(), mAvatarHeadWear);
            } else {
                mAvatarHeadWear.setImageDrawable(null);
            }

            mUserNickTV.setText(data.getNick());
            mUerIDTV.setText(String.format("", String.valueOf(data.getErbanNo())));
            if (TextUtils.isEmpty(data.getUserDesc())) {
                mUserSignature.setVisibility(View.GONE);
            } else {
                mUserSignature.setVisibility(View.VISIBLE);
                mUserSignature.setText(data.getUserDesc());

            }

            if (data.getPrivatePhoto() != null && data.getPrivatePhoto().size() > 0) {
                // 私有相册数据转换，便于图片查看器PreviewPhotoActivity加载
                ArrayList<String> bannerPhotoUrl = new ArrayList<>();
                for (UserPhoto p : data.getPrivatePhoto()) {
                    bannerPhotoUrl.add(p.getPhotoUrl());
                }

                bannerViewPager.setVisibility(View.VISIBLE);
                bannerViewPager.a(false)
                        .e(8)
                        .i(0)
                        .b(4)
                        .a(PhotoBannerHolder::new)
                        .a(position -> {
                            // The tapped banner position becomes the preview's start index.
                            if (context != null && bannerPhotoUrl != null)
                                PreviewPhotoActivity.start(context, bannerViewPager, bannerPhotoUrl, position, true);
                        }).a(data.getPrivatePhoto());
            } else {
                bannerViewPager.setVisibility(View.GONE);
            }

            if (data.getUserLevelVo() != null) {
                ImageLoadUtils.loadImage(context, data.getUserLevelVo().getExperUrl(), mLevelImageView);
                ImageLoadUtils.loadImage(context, data.getUserLevelVo().getCharmUrl(), mCharmImageView);
            }
            if (data.getGender() == 1) {
                mSexView.setImageResource(R.drawable.ic_male);
            } else {
                mSexView.setImageResource(R.drawable.ic_female);
            }
            mUserInfoFansText.setText(String.valueOf(data.getFansNum()));
        }
    }

    @Override
    public void showError(String url) {
        if (voicePlayState == 0) {
            voicePlayState = 1;
            mVoicePlayIV.setImageResource(R.drawable.icon_user_voice_play);
            audioPlayer.setDataSource(url);
            audioManager.play();
        } else if (voicePlayState == 1) {
            voicePlayState = 0;
            mVoicePlayIV.setImageResource(R.drawable.icon_user_voice_pause);
            audioManager.stopPlay();
        }
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setLoading(boolean isLoading) {
        getDialogManager().dismissDialog();
        showFollowState(isLoading);
        if (isLoading) {
            toast("关注成功，相互关注可成为好友哦！");
        } else {
            toast("取消关注成功");
        }
    }

    /**
     * Entry point for opening this page with a user id.
     */
    public static final class Launcher {

        public static final String pageName;

        static {
            // pageName holds the activity's simple class name.
            pageName = PersonalHomepageActivity.class.getSimpleName();
        }


        public static void launch(Context context, long userId) {
            Intent intent = new Intent(context, PersonalHomepageActivity.class);
            intent.putExtra("userId", userId);
            // from is 2 when launched from the family home, member list or member search activity,
            // and 1 from any other context.
            int from = (context instanceof FamilyHomeActivity || context instanceof FamilyMemberListActivity || context instanceof FamilyMemberSearchActivity) ? 2 : 1;
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    public void hideInRoomIndicator() {
        // Called from showUserDetail whenever the room conditions fail. Stopping here means the
        // next show starts the animation again.
        mInRoomLinearLayout.setVisibility(View.GONE);
        inRoomAnimation.stop();//强制停止动画(原本动画就是停止后隐藏,重置下次显示时不会播放
    }

    public void showInRoomIndicator() {
        mInRoomLinearLayout.setVisibility(View.VISIBLE);
        // The isRunning guard keeps repeated showUserDetail calls from restarting the animation.
        // setOneShot(false) makes it loop.
        if (!inRoomAnimation.isRunning()) {
            inRoomAnimation.start();
            inRoomAnimation.setOneShot(false);
            mAnimalImageView.setImageDrawable(inRoomAnimation);
        }
    }

}
