/*
 * Shows a grid of the gifts a user has received, with the total count received and the number of
 * gift kinds. Data arrives two ways: onResume pulls the UserDetail last cached by the hosting
 * PersonalHomepageActivity's presenter, and onReceiverGiftDetail takes the UserDetailHolder that
 * PersonalHomepagePresenter.loadUserDetail posts on EventBus. Both paths end in showGiftWall. The
 * user id comes from the arguments built by newInstance and is read back in onAttach. initiate
 * registers for EventBus and creates the adapter, and onDestroy unregisters; showGiftWall uses
 * that adapter, so initiate must have run before it.
 */
package com.dratavan.cutesound.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.ui.user.GiftWallAdapter;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.cutesound.user.event.UserDetailHolder;
import com.dratavan.cutesound.user.presenter.PersonGiftPageUserInfoPresenter;
import com.dratavan.cutesound.user.view.PersonGiftView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindPresenter(value = PersonGiftPageUserInfoPresenter.class)
public class PersonGiftPageUserInfoFragment extends BaseMvpFragment<PersonGiftView,PersonGiftPageUserInfoPresenter> implements PersonGiftView{

    @BindView(R.id.he_me_gift)
    TextView mHeMeGift;
    @BindView(R.id.receiver_gift_number)
    TextView mGiftNum;
    @BindView(R.id.category_gift_number)
    TextView mGiftCategory;
    @BindView(R.id.gift_tv_no_data_hint)
    TextView mGiftNoDataHint;
    @BindView(R.id.gift_recycler_view)
    RecyclerView mGiftRecyclerView;

    /**
     * Stays 0 when the fragment has no arguments; showGiftWall compares it with the signed-in uid
     * to pick the heading text.
     */
    private long userId; // this fragment's userId
    private GiftWallAdapter giftAdapter;

    PersonalHomepageActivity homepageActivity;
    UserDetail userDetail;

    /**
     * Stores the id under "user_id", the same key onAttach reads, so the id survives the fragment
     * being recreated from its arguments.
     */
    public static PersonGiftPageUserInfoFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("user_id", userId);

        PersonGiftPageUserInfoFragment fragment = new PersonGiftPageUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A fragment created without newInstance has no arguments, so userId keeps its default of
        // 0.
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    @Override
    public void onFindViews() {
        // Hands this fragment to the presenter as its view; that presenter issues no requests, so
        // this only wires the pair together.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_user_info_gift;
    }

    @Override
    public void initiate() {
        // Paired with unregister in onDestroy; without it, UserDetailHolder posts made after the
        // homepage detail loads would never reach onReceiverGiftDetail.
        EventBus.getDefault().register(this);

        // Four gifts per row; nested scrolling is off so the grid does not take part in nested
        // scrolling with its parent.
        mGiftRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mGiftRecyclerView.setNestedScrollingEnabled(false);
        giftAdapter = new GiftWallAdapter(mContext);
        // The grid starts with a null list and stays that way until showGiftWall supplies data.
        giftAdapter.setGiftWallInfoList(null);
        mGiftRecyclerView.setAdapter(giftAdapter);
    }

    @Override
    public void showGiftWall(@Nullable List<GiftWallInfo> giftWallInfoList) {
        // The heading is first person ("my gifts") when this profile is the signed-in user's, and
        // third person otherwise.
        if (AuthModel.get().getCurrentUid() == userId) {
            mHeMeGift.setText("我收到的礼物");
        } else {
            mHeMeGift.setText("TA收到的礼物");
        }
        // A null list becomes an empty one so the sum and size below still work, which shows 0
        // received and 0 kinds.
        if (giftWallInfoList == null) {
            giftWallInfoList = new ArrayList<>();
        }
        // Counts are summed over all entries; for example, entries with counts 3 and 5 show 8
        // received and 2 kinds. The no-data hint depends on this total, so a non-empty list whose
        // counts are all 0 still shows the hint.
        int reciveCount = 0;
        for (GiftWallInfo item : giftWallInfoList) {
            reciveCount += item.getReciveCount();
        }
        if (reciveCount == 0) {
            mGiftNoDataHint.setVisibility(View.VISIBLE);
        } else {
            mGiftNoDataHint.setVisibility(View.GONE);
        }
        mGiftNum.setText(String.valueOf(reciveCount));
        mGiftCategory.setText(String.valueOf(giftWallInfoList.size()));
        giftAdapter.setGiftWallInfoList(giftWallInfoList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is PersonalHomepageActivity. getUserDetail2 is null until the
        // homepage's loadUserDetail succeeds, so the first resume may show the empty state until
        // the EventBus post fills it in. If there is no activity, the previously stored userDetail
        // is reused.
        homepageActivity = (PersonalHomepageActivity) getActivity();
        if(homepageActivity != null) {
            userDetail = homepageActivity.getMvpPresenter().getUserDetail2();
        }
        if(userDetail != null) {
            showGiftWall(userDetail.getGiftWallVo().getItemVos());
        } else{
            showGiftWall(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so the view updates are legal. The poster sends a holder even when
     * the detail is null, which gives the empty gift wall here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverGiftDetail(UserDetailHolder userDetailHolder) {
        if(userDetailHolder.getUserDetail() != null) {
            userDetail = userDetailHolder.getUserDetail();
            showGiftWall(userDetailHolder.getUserDetail().getGiftWallVo().getItemVos());
        } else {
            showGiftWall(null);
        }
    }
}
