/*
 * Shows the profile details tab of a personal homepage for the user whose id comes from the
 * fragment arguments: labels, levels, circle posts, rank, photo album, medals and gift wall. The
 * id is read in onAttach, and the fragment registers itself with its presenter in onFindViews.
 * onResume then asks the presenter for user info and detail, and the data comes back through the
 * UserProfileView show methods. Several sections and click targets change depending on whether the
 * id equals the logged-in uid from AuthModel. The owner gets edit entry points and an album strip
 * that is always shown, while visitors see empty-state hints and a bottom placeholder. Medal and
 * gift adapters are created once in initiate and refilled, while the photo and circle adapters are
 * rebuilt on each result.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.user.GiftWallAdapter;
import com.dratavan.cutesound.ui.user.ShowPhotoActivity;
import com.dratavan.cutesound.ui.user.UserPhotoAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.adapter.PersonalHomepageCarListAdapter;
import com.dratavan.cutesound.user.adapter.PersonalHomepageMedalListAdapter;
import com.dratavan.cutesound.user.adapter.PersonalHomepageRankListAdapter;
import com.dratavan.cutesound.user.presenter.PersonalHomepageUserInfoPresenter;
import com.dratavan.cutesound.user.view.UserProfileView;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserDetailMedalInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.mellador.siyu.circle.activity.MeCircleActivity;
import com.mellador.siyu.circle.adapter.MyCommentsPhotoAdapter;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The annotation ties this fragment to PersonalHomepageUserInfoPresenter, which is reached through
 * getMvpPresenter. The car listener interface adds only openDecorationStore.
 */
@BindPresenter(PersonalHomepageUserInfoPresenter.class)
public class PersonalHomepageUserInfoFragment extends BaseMvpFragment<UserProfileView, PersonalHomepageUserInfoPresenter> implements PersonalHomepageCarListAdapter.CarActionListener, UserProfileView {
    /**
     * Id of the profile owner. It stays 0 when the fragment has no arguments, and the
     * owner/visitor checks compare it with the current uid as it stands.
     */
    private long userId;

    /**
     * Made visible only for visitors, in initiate.
     */
    @BindView(R.id.bottom_placeholder)
    View bottomPlaceholderView;

    /**
     * 个性标签
     */
    @BindView(R.id.ll_person_label)
    LinearLayout personalityLabel;
    @BindView(R.id.fl_person_label_arrow)
    ImageView personalityArrow;
    @BindView(R.id.person_label_view)
    LabelsView personalityLabelView;
    /**
     * 兴趣标签
     */
    @BindView(R.id.ll_hobby_label)
    LinearLayout hobbyLabel;                             //标签View
    @BindView(R.id.fl_hobby_label_arrow)
    ImageView hobbyArrow;                                 //标签箭头
    @BindView(R.id.hobby_label_view)
    LabelsView hobbyLabelView;

    /**
     * 魅力等级
     */
    @BindView(R.id.iv_level_weath)
    ImageView mLevelWeathImage;                            //财富等级
    @BindView(R.id.iv_level_charm)
    ImageView mLevelCharmImage;

    /**
     * 家园圈
     */
    @BindView(R.id.tv_homies_circle_count)
    TextView mTvCircleCount;
    @BindView(R.id.tv_homies_circle_hint)
    TextView mTvCircleHint;
    @BindView(R.id.rv_homies_circle)
    RecyclerView mRvCircle;
    @BindView(R.id.ll_homies_circle)
    LinearLayout mLlCircleContainer;


    /**
     * 魅力值排行
     */
    @BindView(R.id.ll_rank_container)
    LinearLayout mRankContainer;
    @BindView(R.id.rv_rank)
    RecyclerView mRankRecyclerView;           //魅力值排行
    private PersonalHomepageRankListAdapter rankAdapter;
    @BindView(R.id.tv_rank_no_data_hint)
    TextView mRankNoDataHint;

    /**
     * 个性相册
     */
    @BindView(R.id.fl_photos)
    FrameLayout mPhotoDataLayout;             //个性相册
    @BindView(R.id.iv_user_intro)
    TextView mPhotoUserDesc;                //个性相册 - 用户描述
    @BindView(R.id.rv_gallery)
    RecyclerView mPhotoRecyclerView;          //个性相册
    @BindView(R.id.tv_photo_no_data_hint)
    TextView mPhotoNoDataHint;

    /**
     * 我的成就
     */
    @BindView(R.id.ll_medal_container)
    LinearLayout mMedalContainer;
    @BindView(R.id.rv_medal)
    RecyclerView mMedalRecyclerView;
    @BindView(R.id.tv_medal_no_data_hint)
    TextView mMedalNoDataHint;
    @BindView(R.id.tv_medal_count)
    TextView mMedalCountView;
    private PersonalHomepageMedalListAdapter medalAdapter;

    /**
     * 礼物墙
     */
    @BindView(R.id.tv_gift_num)
    TextView mGiftNum;
    @BindView(R.id.tv_gift_no_data_hint)
    TextView mGiftNoDataHint;
    @BindView(R.id.rv_gift)
    RecyclerView mGiftRecyclerView;
    private GiftWallAdapter giftAdapter;

    /**
     * Stores the id under "user_id", which must match the key read in onAttach.
     */
    public static PersonalHomepageUserInfoFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        PersonalHomepageUserInfoFragment fragment = new PersonalHomepageUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments userId keeps its previous value; getLong returns 0 when the key is
        // absent.
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_personal_homepage_user_info;
    }

    @Override
    public void onFindViews() {

        // Registers this fragment as the view the presenter reports to; the loadData call in
        // onResume depends on it.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {
        //圈子
        mLlCircleContainer.setOnClickListener(view -> {
            // The owner's own page opens the circle screen in owner mode and records a statistic
            // event. Another user's page opens it with the flag false and records no event.
            if (AuthModel.get().getCurrentUid() == userId) {
                MeCircleActivity.start(mContext, userId + "", true);
                StatisticManager.Instance().onEvent("Page_Mine_HomeDynamic", "我的-主页-个人动态");
            } else {
                MeCircleActivity.start(mContext, userId + "", false);
            }
        });
        //魅力值排行榜
        mRankContainer.setOnClickListener(view -> CommonWebViewActivity.start(mContext, UriProvider.JAVA_WEB_URL + "/bibi/modules/guardRank/index.html?uid=" + userId));
        mMedalContainer.setOnClickListener(view -> {
            // The medal screen takes the viewer's uid first and then the owner's; on the owner's
            // own page both are userId.
            if (userId == AuthModel.get().getCurrentUid()) {
                //自己
                PersonalMedalActivity.start(getActivity(), userId, userId);
            } else {
                //他人
                PersonalMedalActivity.start(getActivity(), AuthModel.get().getCurrentUid(), userId);
            }

        });
    }

    @Override
    public void initiate() {

        // Label editing is wired only on the owner's own page, so a visitor's taps on the label
        // rows do nothing.
        if (AuthModel.get().getCurrentUid() == userId) {
            hobbyLabel.setOnClickListener(v -> MyLabelsActivity.start(getActivity(), 100, 1));
            personalityLabel.setOnClickListener(v -> MyLabelsActivity.start(getActivity(), 200, 2));
            //标签箭头
            personalityArrow.setVisibility(View.VISIBLE);
            hobbyArrow.setVisibility(View.VISIBLE);
        } else {
            //标签箭头
            personalityArrow.setVisibility(View.INVISIBLE);
            // INVISIBLE, unlike GONE, keeps the arrow's space, so the label rows are laid out the
            // same for owner and visitor.
            hobbyArrow.setVisibility(View.INVISIBLE);
        }

        // Every strip except the gift wall scrolls horizontally.
        mRvCircle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mPhotoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        mRankRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rankAdapter = new PersonalHomepageRankListAdapter(R.layout.item_personal_homepage_rank, null);
        mRankRecyclerView.setAdapter(rankAdapter);

        mMedalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        medalAdapter = new PersonalHomepageMedalListAdapter(R.layout.item_personal_homepage_medal, null);
        mMedalRecyclerView.setAdapter(medalAdapter);

        // Gifts sit in a 4-column grid, the row width that showGiftWall pads to. Nested scrolling
        // is turned off so the grid scrolls with the enclosing page.
        mGiftRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mGiftRecyclerView.setNestedScrollingEnabled(false);
        giftAdapter = new GiftWallAdapter(mContext);
        // Starts with a null list until the first showGiftWall call.
        giftAdapter.setGiftWallInfoList(null);
        mGiftRecyclerView.setAdapter(giftAdapter);

        if (AuthModel.get().getCurrentUid() == userId) {
            bottomPlaceholderView.setVisibility(View.GONE);
        } else {
            bottomPlaceholderView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the page after the user returns from the label, photo,
        // medal or decoration screens.
        loadData(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefreshComplete() {
    }

    private void loadData(long userId) {
        // These are two separate requests. Nothing here fixes the order in which their results
        // arrive, so each show method must work on its own.
        getMvpPresenter().loadUserInfo(userId);
        getMvpPresenter().loadUserDetail(userId);
    }


    /**
     * Called by the car list adapter through CarActionListener; the store opens for the profile
     * owner's id.
     */
    @Override
    public void openDecorationStore() {
        DecorationStoreActivity.start(mContext, userId);
    }

    @Override
    public void showIntro(String desc) {
        mPhotoUserDesc.setText(desc);
    }

    @Override
    public void showLevel(UserLevelVo vo) {
        // A null level leaves the previous images in place.
        if (vo != null) {
            ImageLoadUtils.loadImage(mContext, vo.getWeathLarge(), mLevelWeathImage);
            ImageLoadUtils.loadImage(mContext, vo.getCharmLarge(), mLevelCharmImage);
        }
    }

    @Override
    public void showLabels(List<UserDetail.PersonLabelListBean> personLabels, List<UserDetail.HobbyLabelListBean> hobbyLabels) {
        // Each label is shown by its name.
        personalityLabelView.setLabels(personLabels, (label, position, data) -> data.getName());
        hobbyLabelView.setLabels(hobbyLabels, (label, position, data) -> data.getName());
    }

    @Override
    public void showPhotos(RealmList<UserPhoto> photos) {
        // The photos are copied into a plain ArrayList because that list goes both to the adapter
        // and into the Intent extra for ShowPhotoActivity; a null input becomes an empty list.
        ArrayList<UserPhoto> userPhotos = new ArrayList<>();
        if (photos != null) {
            userPhotos.addAll(photos);
        }
        // A new adapter replaces the old one on each call, so the click listener below works on
        // this call's list.
        final UserPhotoAdapter adapter = new UserPhotoAdapter(userPhotos, 0);
        mPhotoRecyclerView.setAdapter(adapter);

        //隐藏或者显示相册的占位
        if (AuthModel.get().getCurrentUid() == userId) {
            // The owner always sees the strip, even when it is empty, because addClick is the way
            // to add photos.
            adapter.setSelf(true);
            mPhotoNoDataHint.setVisibility(View.GONE);
            mPhotoRecyclerView.setVisibility(View.VISIBLE);
        } else {
            adapter.setSelf(false);
            // Visitors get the hint in place of an empty strip.
            if (userPhotos.size() == 0) {
                mPhotoNoDataHint.setVisibility(View.VISIBLE);
                mPhotoRecyclerView.setVisibility(View.GONE);
            } else {
                mPhotoNoDataHint.setVisibility(View.GONE);
                mPhotoRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        /*相册点击事件*/
        adapter.setImageClickListener(new UserPhotoAdapter.ImageClickListener() {
            @Override
            public void click(int position, UserPhoto userPhoto) {
                // Any exception while starting the viewer is swallowed, and the tap then does
                // nothing.
                try {
                    Intent intent = new Intent(mContext, ShowPhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("photoList", userPhotos);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }

            // Opens photo editing for userId.
            @Override
            public void addClick() {
                PageNavigator.openModifyPhotos(getBaseActivity(), userId);
            }
        });
    }

    @Override
    public void showFamily(FamilyInfo familyInfo) {

    }

    @Override
    public void showMedals(int medalCount, @Nullable List<UserDetailMedalInfo> medalInfoList) {
        // The count is formatted with %s, so medalCount appears as its decimal text; for example,
        // 5 gives TA的成就（5）.
        String medalTitle = "TA的成就（%s）";
        if (AuthModel.get().getCurrentUid() == userId) {
            medalTitle = "我的成就（%s）";
        }
        mMedalCountView.setText(String.format(medalTitle, medalCount));
        // A null list and an empty list are handled the same way: the list is hidden, the hint is
        // shown, and the adapter is cleared so old medals do not linger.
        if (medalInfoList != null && medalInfoList.size() != 0) {
            mMedalRecyclerView.setVisibility(View.VISIBLE);
            mMedalNoDataHint.setVisibility(View.GONE);
            medalAdapter.setNewData(medalInfoList);
        } else {
            mMedalRecyclerView.setVisibility(View.GONE);
            mMedalNoDataHint.setVisibility(View.VISIBLE);
            medalAdapter.setNewData(null);
        }
    }

    @Override
    public void showGiftWall(List<GiftWallInfo> giftWallInfoList) {
        String title = "TA获得的礼物（%d）";
        if (AuthModel.get().getCurrentUid() == userId) {
            title = "我获得的礼物（%d）";
        }
        // A null list becomes empty, so the counting and padding below run without special cases
        // and the no-data hint appears.
        if (giftWallInfoList == null) {
            //占位数据
            giftWallInfoList = new ArrayList<>();
        }
        // The count sums the receive counts of every entry, including unlit ones, before those
        // entries are removed. For example, [lit 3, unlit 2] shows 5 in the title but one gift in
        // the grid. The list is changed in place, so it must be mutable.
        int count = 0;
        for (Iterator<GiftWallInfo> iterator = giftWallInfoList.iterator(); iterator.hasNext(); ) {
            GiftWallInfo giftWallInfo = iterator.next();
            count += giftWallInfo.getReciveCount();
            if (!giftWallInfo.isLightUp()) {
                iterator.remove();
            }
        }
        // Locale.CHINA fixes how %d renders the count, whatever the device locale is.
        mGiftNum.setText(String.format(Locale.CHINA, title, count));
        // The hint depends on the summed count, not on how many lit entries remain.
        if (count == 0) {
            mGiftNoDataHint.setVisibility(View.VISIBLE);
            mGiftRecyclerView.setVisibility(View.GONE);
        } else {
            mGiftNoDataHint.setVisibility(View.GONE);
            mGiftRecyclerView.setVisibility(View.VISIBLE);
        }
        // 占位
        int size = giftWallInfoList.size();
        // Lists of 8 or fewer lit gifts are shown as they are; longer lists are padded to end on a
        // full row of 4.
        if (size > 8) {
            // Fillers with id -9998 are added until size % 4 reaches 3, then one -9999 entry takes
            // the last cell. With 10 entries, one filler and the marker give 12. With 11, only the
            // marker is added, giving 12. With 12, three fillers and the marker give 16.
            int number = size % 4;
            for (int i = number; i < 3; i++) {
                GiftWallInfo giftWallInfo = new GiftWallInfo();
                giftWallInfo.setGiftId(-9998);
                giftWallInfoList.add(giftWallInfo);
            }
            GiftWallInfo giftWallInfo = new GiftWallInfo();
            giftWallInfo.setGiftId(-9999);
            giftWallInfoList.add(giftWallInfo);
        }
        // The adapter receives the same list object that was filtered and padded above.
        giftAdapter.setGiftWallInfoList(giftWallInfoList);
    }

    @Override
    public void showMoment(UserDetail.UserDetailMomentVoBean userDetailMomentVoBean) {
        // A null moment leaves the circle views as they were.
        if (userDetailMomentVoBean == null) {
            return;
        }
        mRvCircle.setVisibility(View.VISIBLE);
        mTvCircleCount.setVisibility(View.VISIBLE);
        int count = userDetailMomentVoBean.getMomentsCount();
        // A zero count keeps whatever count text the view already shows.
        if (count > 0) {
            mTvCircleCount.setText(String.format("（%s）", count));
        }
        // Each call installs a new adapter, so earlier images are dropped even when the new list
        // is empty.
        MyCommentsPhotoAdapter photoAdapter = new MyCommentsPhotoAdapter();
        // Tapping any image opens the circle screen, in owner mode only on the owner's own page.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (AuthModel.get().getCurrentUid() == userId) {
                MeCircleActivity.start(mContext, userId + "", true);
            } else {
                MeCircleActivity.start(mContext, userId + "", false);
            }
        });
        mRvCircle.setAdapter(photoAdapter);
        List<String> momentUrlList = userDetailMomentVoBean.getMomentUrls();
        // With no URLs the strip stays visible but empty.
        if (momentUrlList == null || momentUrlList.isEmpty()) {
            return;
        }
        photoAdapter.setNewData(momentUrlList);
    }

}
