/*
 * Shows one ranking board, chosen by a type and subType passed in the arguments. The board has a
 * podium of three top entries, a scrolling list for the rest, and a row for the current user.
 * initiate maps the podium views into index-aligned arrays and starts loadRankings, which
 * pull-to-refresh also calls. Each fetch result is split: entries ranked 1 to 3 go to the podium
 * through bindTopThree, later entries go to the adapter, and bindMyInfo fills the user's own row.
 * Type 1 shows charm levels and a charm icon, type 2 shows wealth levels, and any other type shows
 * neither.
 */
package com.lanromex.rankinglist.tabs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.lanromex.rankinglist.adapter.RoomRankListChildAdapter;
import com.lanromex.rankinglist.viewmodel.RankingViewModel;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.databinding.RoomRankBinding;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.room.bean.RoomRankingsInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@BindLayout(value = R.layout.fragment_ranking_list_child)
public class RankingChildFragment extends BaseVmFragment {
    /**
     * Picks charm (1) or wealth (2) display and, together with subType, is sent to the fetch as a
     * decimal string.
     */
    private int type;
    private int subType;
    /**
     * Slot arrays are indexed 0 to 2 for ranks 1 to 3 and are filled in initiate, so bindTopThree
     * and resetTopThree must run after it.
     */
    private CircleImageView avatarViews[];
    private TagsView nameTags[];
    private TagsView levelTags[];
    private TextView rankTexts[];
    private RoomRankListChildAdapter adapter;
    /**
     * Guards the first automatic fetch, so a repeated initiate on the same instance does not fetch
     * again; later fetches come only from pull-to-refresh.
     */
    private boolean loaded = false;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    /**
     * The "type" and "subType" keys must match the ones read in onInitArguments.
     */
    public static RankingChildFragment newInstance(int type, int subType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("subType", subType);
        RankingChildFragment fragment = new RankingChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // Without arguments both fields stay 0, so the binding methods choose no level icon kind.
        if (bundle != null) {
            this.type = bundle.getInt("type");
            this.subType = bundle.getInt("subType");
        }
    }


    /**
     * loadRankings casts getViewModel() to RankingViewModel, which holds only because creatModel
     * returns this.
     */
    protected RankingViewModel createViewModel() {
        return new RankingViewModel();
    }

    @Override
    public void initiate() {
        adapter = new RoomRankListChildAdapter(getActivity(), type);
        adapter.setHeaderAndEmpty(true);
        ((RoomRankBinding) mBinding).roomRankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RoomRankBinding) mBinding).roomRankList.setAdapter(adapter);
        // The four arrays must keep the same top1, top2, top3 order so that one index addresses
        // one podium slot across all of them.
        avatarViews = new CircleImageView[]{((RoomRankBinding) mBinding).top1Avatar, ((RoomRankBinding) mBinding).top2Avatar, ((RoomRankBinding) mBinding).top3Avatar};
        nameTags = new TagsView[]{((RoomRankBinding) mBinding).top1TagsViewName, ((RoomRankBinding) mBinding).top2TagsViewName, ((RoomRankBinding) mBinding).top3TagsViewName};
        levelTags = new TagsView[]{((RoomRankBinding) mBinding).top1TagsViewLevel, ((RoomRankBinding) mBinding).top2TagsViewLevel, ((RoomRankBinding) mBinding).top3TagsViewLevel};
        rankTexts = new TextView[]{((RoomRankBinding) mBinding).top1Amount, ((RoomRankBinding) mBinding).top2Amount, ((RoomRankBinding) mBinding).top3Amount};
        ((RoomRankBinding) mBinding).swipeRefresh.setOnRefreshListener(() -> {
            loadRankings();
        });
        if (!loaded) {
            loaded = true;
            loadRankings();
        }
    }


    @SuppressLint("CheckResult")
    private void loadRankings() {
        // When offline, nothing is requested and the board keeps what it last showed.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            showNetworkErr();
            return;
        }

        ((RankingViewModel) getViewModel()).fetchWealthRank(type + "", subType + "")
                .doOnError(throwable -> {
                    ((RoomRankBinding) mBinding).swipeRefresh.setRefreshing(false);
                })
                .subscribe(info -> {
                    ((RoomRankBinding) mBinding).swipeRefresh.setRefreshing(false);

                    // Both the error hook above and this success path stop the refresh spinner;
                    // the empty error consumer after this block keeps RxJava from raising a failed
                    // request as an unhandled error.
                    List<RoomRankingsInfo> rankings = info.getRankings();
                    if (rankings != null) {
                        // With more than three entries, the podium takes ranks 1 to 3 and the
                        // adapter gets the rest; for example, 10 entries put 3 on the podium and 7
                        // in the list, starting at index 3.
                        if (rankings.size() > 3) {
                            bindTopThree(rankings);
                            adapter.setNewData(rankings.subList(3, rankings.size()));
                            ((RoomRankBinding) mBinding).emptyBackground.setVisibility(View.GONE);
                        } else {
                            // With 0 to 3 entries the podium is cleared first, so a slot with no
                            // entry does not keep data from an earlier load; for example, 2
                            // entries fill slots 0 and 1 and leave slot 2 as a placeholder. The
                            // list is emptied and the empty background shown even when the podium
                            // has entries.
                            resetTopThree();
                            bindTopThree(rankings);
                            adapter.setNewData(new ArrayList<>());
                            ((RoomRankBinding) mBinding).emptyBackground.setVisibility(View.VISIBLE);
                        }
                    } else {
                        resetTopThree();
                        adapter.setNewData(new ArrayList<>());
                        ((RoomRankBinding) mBinding).emptyBackground.setVisibility(View.VISIBLE);
                    }

                    // Runs after either branch, so the user's row is refreshed on every successful
                    // fetch.
                    bindMyInfo(info.getMe());
                }, throwable -> {
                });
    }

    /**
     * A null user only switches on the unranked label; the avatar, name and level views keep
     * whatever they showed before.
     */
    private void bindMyInfo(UserInfo user) {
        if (null != user) {
            ((RoomRankBinding) mBinding).rankingLayout.roomRankNum.setVisibility(View.INVISIBLE);
            String avatar = user.getAvatar();
            if (avatar != null && !TextUtils.isEmpty(avatar)) {
                ((RoomRankBinding) mBinding).rankingLayout.avatar.setAvatar(avatar);
            } else {
                ((RoomRankBinding) mBinding).rankingLayout.avatar.setAvatar(null);
            }

            // Headwear is set to null when absent, so a frame from a previous user is cleared.
            HeadWearInfo headWearBean = user.getUserHeadwear();
            if (headWearBean != null) {
                ((RoomRankBinding) mBinding).rankingLayout.avatar.setHeadWear(headWearBean);
            } else {
                ((RoomRankBinding) mBinding).rankingLayout.avatar.setHeadWear(null);
            }
            //类型    1=魅力    2=财富
            ((RoomRankBinding) mBinding).rankingLayout.tagsName.setVisibility(View.GONE);
            ((RoomRankBinding) mBinding).rankingLayout.tagsLevel.setVisibility(View.GONE);
            ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setVisibility(View.VISIBLE);

            ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setUserName(user.getNick(), Color.parseColor("#15132B")).setUserNameSize(12f);
            ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setGender(user.getGender());
            UserLevelVo userLevelVo = user.getUserLevelVo();
            if (userLevelVo != null) {
                // Type 2 shows the wealth icon and type 1 the charm icon; any other type, or a
                // missing level object, clears both.
                if (type == 2) {
                    String wealthUrl = userLevelVo.getWealthUrl();
                    if (wealthUrl != null) {
                        ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setWealth(wealthUrl);
                    } else {
                        ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setWealth(null);
                    }
                } else if (type == 1) {
                    String charmUrl = userLevelVo.getCharmUrl();
                    if (charmUrl != null) {
                        ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setCharm(charmUrl);
                    } else {
                        ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setCharm(null);
                    }
                } else {
                    ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setWealth(null);
                    ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setCharm(null);
                }
            } else {
                ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setWealth(null);
                ((RoomRankBinding) mBinding).rankingLayout.tagsNameNew.setCharm(null);
            }


            ((RoomRankBinding) mBinding).rankingLayout.amount.setVisibility(View.GONE);
            ((RoomRankBinding) mBinding).rankingLayout.avatarBg.setImageResource(R.drawable.bg_ranking_avatar_white);
            ((RoomRankBinding) mBinding).rankingLayout.rankBg.setVisibility(View.GONE);
            ((RoomRankBinding) mBinding).rankingLayout.mineRanking.setVisibility(View.VISIBLE);
            // A ranking of 0 means the user is not on the board; otherwise, for example, 5 is
            // shown as "NO.5".
            if (user.getRanking() == 0) {
                ((RoomRankBinding) mBinding).rankingLayout.mineRanking.setText("未上榜");
            } else {
                ((RoomRankBinding) mBinding).rankingLayout.mineRanking.setText("NO." + user.getRanking());
            }

        } else {
            ((RoomRankBinding) mBinding).rankingLayout.roomRankNum.setVisibility(View.INVISIBLE);
            ((RoomRankBinding) mBinding).rankingLayout.rankBg.setVisibility(View.GONE);
            ((RoomRankBinding) mBinding).rankingLayout.mineRanking.setVisibility(View.VISIBLE);
            ((RoomRankBinding) mBinding).rankingLayout.mineRanking.setText("未上榜");
        }
    }

    /**
     * Assumes entries arrive in rank order, since the loop stops at the first entry ranked 4 or
     * lower and ignores everything after it.
     */
    private void bindTopThree(List<RoomRankingsInfo> list) {
        for (RoomRankingsInfo info : list) {
            int position = 0;
            String rank = info.getRanking();
            if (!TextUtils.isEmpty(rank)) {
                // The rank string is 1-based, so "2" maps to slot 1; an empty rank leaves the
                // default 0, which writes into the first-place slot.
                position = Integer.parseInt(rank) - 1;
            }

            if (position > 2) {
                break;
            }

            String avatar = info.getAvatar();
            // An empty avatar skips the load, so the slot keeps its previous image.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoadUtils.loadAvatar(mContext, avatar, avatarViews[position], true);
            }

            //设置等级
            levelTags[position].setVisibility(View.VISIBLE);
            // The level tag was made visible just above, undoing the hiding done by resetTopThree.
            nameTags[position].setUserName(info.getNick(), Color.parseColor("#15132B")).setUserNameSize(14f);
            UserLevelVo userLevelVo = info.getUserLevelVo();
            if (userLevelVo != null) {
                if (type == 2) {
                    String wealthUrl = userLevelVo.getWealthUrl();
                    if (wealthUrl != null) {
                        levelTags[position].setWealth(wealthUrl);
                    } else {
                        levelTags[position].setWealth(null);
                    }
                } else if (type == 1) {
                    String charmUrl = userLevelVo.getCharmUrl();
                    if (charmUrl != null) {
                        levelTags[position].setCharm(charmUrl);
                    } else {
                        levelTags[position].setCharm(null);
                    }
                } else {
                    levelTags[position].setWealth(null);
                    levelTags[position].setCharm(null);
                }
            } else {
                levelTags[position].setWealth(null);
                levelTags[position].setCharm(null);
            }
            levelTags[position].setGender(info.getGender());

            rankTexts[position].setText(info.getGapAmount() + "");
            // Only type 1 adds the charm icon left of the amount; other types leave any existing
            // compound drawable as it was.
            if (type == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_ranking_chram);
                rankTexts[position].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                rankTexts[position].setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5.0F));
            }


            // The lambda captures this entry, so tapping the slot opens this entry's uid until the
            // slot is rebound or reset.
            avatarViews[position].setOnClickListener(v -> {
                PageNavigator.openPersonalHomepage(mContext, info.getUid());
            });
        }
    }

    /**
     * Puts every podium slot back to a placeholder state: default head, placeholder name, hidden
     * level tag, amount 0, no click action and, for type 1, the charm icon.
     */
    private void resetTopThree() {
        for (int position = 0; position < 3; position++) {
            ImageLoadUtils.loadCircleImage(mContext, null, avatarViews[position], R.drawable.default_user_head);

            //设置等级
            nameTags[position].setUserName("虚位以待", Color.parseColor("#15132B")).setUserNameSize(14f);
            levelTags[position].setVisibility(View.GONE);
            rankTexts[position].setText(0 + "");

            avatarViews[position].setOnClickListener(null);
            if (type == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_ranking_chram);
                rankTexts[position].setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                rankTexts[position].setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5.0F));
            }

        }
    }
}
