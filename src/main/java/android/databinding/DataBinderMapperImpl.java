/*
 * Maps layout resource ids and view tags to the generated data-binding classes, and maps numeric
 * binding ids to names. getDataBinder switches on the layout id, then checks that the root view's
 * tag is exactly "layout/<layout name>_0" before constructing the matching binding class with the
 * given component and view. getLayoutId does the reverse lookup from that tag string to the layout
 * id. convertBrIdToString indexes the static sKeys table in InnerBrLookup. The only shared state
 * is that static array, so the methods can be called in any order and from any instance; a layout
 * listed in only one of the two switches resolves in one direction only.
 */
package android.databinding;

import android.view.View;

import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.ActivityCenterBinding;
import com.dratavan.cutesound.databinding.InputCodeBinding;
import com.dratavan.cutesound.databinding.LocalMusicListBinding;
import com.dratavan.cutesound.databinding.ActivityLogin2Binding;
import com.dratavan.cutesound.databinding.LogoutCodeActivityBinding;
import com.dratavan.cutesound.databinding.LuckyMoneyCreationBinding;
import com.dratavan.cutesound.databinding.LuckyMoneyDetailBinding;
import com.dratavan.cutesound.databinding.MeCircleBinding;
import com.dratavan.cutesound.databinding.ActivityModifyPwdBinding;
import com.dratavan.cutesound.databinding.MyDecorationBinding;
import com.dratavan.cutesound.databinding.MyLabelsBinding;
import com.dratavan.cutesound.databinding.ActivityMyVoiceBinding;
import com.dratavan.cutesound.databinding.NewCircleBinding;
import com.dratavan.cutesound.databinding.PersonalGiftBinding;
import com.dratavan.cutesound.databinding.PersonalMedalBinding;
import com.dratavan.cutesound.databinding.PkRecordBinding;
import com.dratavan.cutesound.databinding.PreviewPhotoBinding;
import com.dratavan.cutesound.databinding.PreviewVideoBinding;
import com.dratavan.cutesound.databinding.PrivacyPolicyBinding;
import com.dratavan.cutesound.databinding.ProxyChargeBinding;
import com.dratavan.cutesound.databinding.PublicChatHallAitFriendsBinding;
import com.dratavan.cutesound.databinding.PublicChatHallSearchFriendsBinding;
import com.dratavan.cutesound.databinding.PublishBinding;
import com.dratavan.cutesound.databinding.ReciveOrderBinding;
import com.dratavan.cutesound.databinding.RecommendUsersBinding;
import com.dratavan.cutesound.databinding.RecordBinding;
import com.dratavan.cutesound.databinding.RedRecordBinding;
import com.dratavan.cutesound.databinding.RegisterBinding;
import com.dratavan.cutesound.databinding.RoomBgBinding;
import com.dratavan.cutesound.databinding.RoomConsortiumManagerBinding;
import com.dratavan.cutesound.databinding.RoomFeedBackBinding;
import com.dratavan.cutesound.databinding.RoomInfoEditBinding;
import com.dratavan.cutesound.databinding.RoomManagerBinding;
import com.dratavan.cutesound.databinding.RoomSettingBinding;
import com.dratavan.cutesound.databinding.RoomTitleEditBinding;
import com.dratavan.cutesound.databinding.RoomVisitorListBinding;
import com.dratavan.cutesound.databinding.SelectFriendBinding;
import com.dratavan.cutesound.databinding.SelectUserBinding;
import com.dratavan.cutesound.databinding.SettingBinding;
import com.dratavan.cutesound.databinding.ActivitySilverBeanRecordBinding;
import com.dratavan.cutesound.databinding.TeamManagementBinding;
import com.dratavan.cutesound.databinding.TeamMemberListBinding;
import com.dratavan.cutesound.databinding.TeamMemberSearchListBinding;
import com.dratavan.cutesound.databinding.TeamWeeklyBillBinding;
import com.dratavan.cutesound.databinding.TeamWeeklyBillSearchBinding;
import com.dratavan.cutesound.databinding.TeenagerModeBinding;
import com.dratavan.cutesound.databinding.TeenagerPwdBinding;
import com.dratavan.cutesound.databinding.TkVideoBinding;
import com.dratavan.cutesound.databinding.TopicDetailBinding;
import com.dratavan.cutesound.databinding.TopicSearchBinding;
import com.dratavan.cutesound.databinding.UpdateTeamNameBinding;
import com.dratavan.cutesound.databinding.VerifyPhoneBinding;
import com.dratavan.cutesound.databinding.VisitorBinding;
import com.dratavan.cutesound.databinding.WheelSurfBinding;
import com.dratavan.cutesound.databinding.AddMusicListBinding;
import com.dratavan.cutesound.databinding.ActivityAddTeamMemberBinding;
import com.dratavan.cutesound.databinding.AddTeamMemberSearchListBinding;
import com.dratavan.cutesound.databinding.ProfileEditBinding;
import com.dratavan.cutesound.databinding.ProfileEditBinding2;
import com.dratavan.cutesound.databinding.TabLayoutBinding;
import com.dratavan.cutesound.databinding.ActivityVoiceRecordBinding;
import com.dratavan.cutesound.databinding.BillRecordBinding;
import com.dratavan.cutesound.databinding.VisitCalendarBinding;
import com.dratavan.cutesound.databinding.BillsGiftBinding;
import com.dratavan.cutesound.databinding.BuglyUpgradeBinding;
import com.dratavan.cutesound.databinding.ChatRoomBinding;
import com.dratavan.cutesound.databinding.CircleDetailBinding3;
import com.dratavan.cutesound.databinding.CirclePhotoShowBinding;
import com.dratavan.cutesound.databinding.CreateTeamBinding;
import com.dratavan.cutesound.databinding.CarDetailBinding;
import com.dratavan.cutesound.databinding.TopicVoteBinding;
import com.dratavan.cutesound.databinding.ExchangeGoldBinding;
import com.dratavan.cutesound.databinding.ActivityForgerTeenagerPwdBinding;
import com.dratavan.cutesound.databinding.ForgetPswBinding;
import com.dratavan.cutesound.databinding.TitleRecyclerBinding;
import com.dratavan.cutesound.databinding.TitleRecyclerClickBinding;
import com.dratavan.cutesound.databinding.TitleTabPagerBinding;
import com.dratavan.cutesound.databinding.LuckyBoxBinding;
import com.dratavan.cutesound.databinding.SearchTabBinding;
import com.dratavan.cutesound.databinding.ActivityWithdrawBillsBinding;
import com.dratavan.cutesound.databinding.ActivityAllRedPacketDialogBinding;
import com.dratavan.cutesound.databinding.DialogAllServiceFortuneCatBinding;
import com.dratavan.cutesound.databinding.DialogBlindDateJoinListBinding;
import com.dratavan.cutesound.databinding.DialogBottomGiftBinding;
import com.dratavan.cutesound.databinding.BoxHelpBinding;
import com.dratavan.cutesound.databinding.BoxJackpotBinding;
import com.dratavan.cutesound.databinding.DialogBoxResultBinding;
import com.dratavan.cutesound.databinding.DialogBuyCarBinding;
import com.dratavan.cutesound.databinding.DialogBuyKeyBinding;
import com.dratavan.cutesound.databinding.DialogChargeDiyBinding;
import com.dratavan.cutesound.databinding.DialogCircleOperationBinding;
import com.dratavan.cutesound.databinding.DialogCircleReportBinding;
import com.dratavan.cutesound.databinding.DialogCreateTopicBinding;
import com.dratavan.cutesound.databinding.DialogCustomWalletBinding;
import com.dratavan.cutesound.databinding.DialogDiyPriceBinding;
import com.dratavan.cutesound.databinding.DialogEftTransferBinding;
import com.dratavan.cutesound.databinding.DialogEndWinBinding;
import com.dratavan.cutesound.databinding.DialogFeelingBinding;
import com.dratavan.cutesound.databinding.DialogGiftAllServiceBinding;
import com.dratavan.cutesound.databinding.DialogGiftAllServiceLevelFourBinding;
import com.dratavan.cutesound.databinding.DialogGiftAllServiceLevelOneBinding;
import com.dratavan.cutesound.databinding.DialogGiftAllServiceLevelThreeBinding;
import com.dratavan.cutesound.databinding.DialogGiftAllServiceLevelTwoBinding;
import com.dratavan.cutesound.databinding.DialogGiftPackageBinding;
import com.dratavan.cutesound.databinding.DialogGoldMoreSheetBinding;
import com.dratavan.cutesound.databinding.DialogGuestCardBinding;
import com.dratavan.cutesound.databinding.DialogHelpVoiceBinding;
import com.dratavan.cutesound.databinding.DialogKeyDeficiencyBinding;
import com.dratavan.cutesound.databinding.DialogLevelUpBinding;
import com.dratavan.cutesound.databinding.DialogNewPlateBinding;
import com.dratavan.cutesound.databinding.DialogPkBinding;
import com.dratavan.cutesound.databinding.DialogPkTimeBinding;
import com.dratavan.cutesound.databinding.PkResultBinding;
import com.dratavan.cutesound.databinding.RoomBoxDialogBinding;
import com.dratavan.cutesound.databinding.AddNickDialogBinding;
import com.dratavan.cutesound.databinding.OptListBinding;
import com.dratavan.cutesound.databinding.NameplateDialogBinding;
import com.dratavan.cutesound.databinding.DialogRoomPwdBinding;
import com.dratavan.cutesound.databinding.DialogSendRedpacketBinding;
import com.dratavan.cutesound.databinding.DialogShareHomeBinding;
import com.dratavan.cutesound.databinding.DialogSysNotifyBinding;
import com.dratavan.cutesound.databinding.DialogUpMicBinding;
import com.dratavan.cutesound.databinding.UserCardBinding;
import com.dratavan.cutesound.databinding.GiftPanelBinding;
import com.dratavan.cutesound.databinding.SimpleRecyclerBinding;
import com.dratavan.cutesound.databinding.EftRedPacketBinding;
import com.dratavan.cutesound.databinding.RefreshListBinding;
import com.dratavan.cutesound.databinding.AvRoomBinding;
import com.dratavan.cutesound.databinding.ImageContentBinding;
import com.dratavan.cutesound.databinding.RefreshListBinding2;
import com.dratavan.cutesound.databinding.TabPagerBinding;
import com.dratavan.cutesound.databinding.AvRoomBinding2;
import com.dratavan.cutesound.databinding.RefreshListBinding3;
import com.dratavan.cutesound.databinding.CircleDetailBinding;
import com.dratavan.cutesound.databinding.CircleTabBinding;
import com.dratavan.cutesound.databinding.FragmentCirclePlazaBinding;
import com.dratavan.cutesound.databinding.FragmentCommonWebViewBinding;
import com.dratavan.cutesound.databinding.FragmentFind2Binding;
import com.dratavan.cutesound.databinding.FragmentFindBinding;
import com.dratavan.cutesound.databinding.FragmentHomeAttentionBinding;
import com.dratavan.cutesound.databinding.FragmentHomeDynamicBinding;
import com.dratavan.cutesound.databinding.FragmentHomeMoreBinding;
import com.dratavan.cutesound.databinding.FragmentMeBinding;
import com.dratavan.cutesound.databinding.FragmentMsgNewBinding;
import com.dratavan.cutesound.databinding.FragmentMyCarBinding;
import com.dratavan.cutesound.databinding.FragmentMyPlateBinding;
import com.dratavan.cutesound.databinding.FragmentPersonActyBinding;
import com.dratavan.cutesound.databinding.HomeRoomBinding;
import com.dratavan.cutesound.databinding.RecyclerListBinding;
import com.dratavan.cutesound.databinding.RefreshListBinding4;
import com.dratavan.cutesound.databinding.IndicatorPagerBinding;
import com.dratavan.cutesound.databinding.ViewPagerLayoutBinding;
import com.dratavan.cutesound.databinding.RoomRankBinding;
import com.dratavan.cutesound.databinding.RankTabBinding;
import com.dratavan.cutesound.databinding.PlainListBinding;
import com.dratavan.cutesound.databinding.RefreshListBinding5;
import com.dratavan.cutesound.databinding.FragmentRexylerviewBindBinding;
import com.dratavan.cutesound.databinding.FragmentRoomContributeBinding;
import com.dratavan.cutesound.databinding.FragmentRoomContributeTabBinding;
import com.dratavan.cutesound.databinding.FragmentRoomRankBinding;
import com.dratavan.cutesound.databinding.FragmentSearchRoomBinding;
import com.dratavan.cutesound.databinding.FragmentSearchUserBinding;
import com.dratavan.cutesound.databinding.FragmentSilverBeanIncomeBinding;
import com.dratavan.cutesound.databinding.FragmentSilverRecordBinding;
import com.dratavan.cutesound.databinding.FragmentTeamListBinding;
import com.dratavan.cutesound.databinding.FragmentTopicRankBinding;
import com.dratavan.cutesound.databinding.FragmentVisitorListBinding;
import com.dratavan.cutesound.databinding.FragmentXrexylerviewBinding;
import com.dratavan.cutesound.databinding.HeadFragmentHotBinding;
import com.dratavan.cutesound.databinding.HeaderTeamCurrencyBillBinding;
import com.dratavan.cutesound.databinding.ItemAddTeamMemberBinding;
import com.dratavan.cutesound.databinding.CircleItemBinding;
import com.dratavan.cutesound.databinding.AttentionRoomItemBinding;
import com.dratavan.cutesound.databinding.BgItemBinding;
import com.dratavan.cutesound.databinding.BillGoldItemBinding;
import com.dratavan.cutesound.databinding.ItemBlackGoldRecordBinding;
import com.dratavan.cutesound.databinding.ItemBlackRecordIncomeBinding;
import com.dratavan.cutesound.databinding.BillDiamondItemBinding;
import com.dratavan.cutesound.databinding.ItemBoxJackpotBinding;
import com.dratavan.cutesound.databinding.ItemBoxResultBinding;
import com.dratavan.cutesound.databinding.CarInfoBinding;
import com.dratavan.cutesound.databinding.CircleItemBinding2;
import com.dratavan.cutesound.databinding.ItemCircleCommentBinding;
import com.dratavan.cutesound.databinding.ItemDynamicCircleBinding;
import com.dratavan.cutesound.databinding.ItemDynamicTopTopicBinding;
import com.dratavan.cutesound.databinding.ItemFindAdvBinding;
import com.dratavan.cutesound.databinding.ItemFriendBlackListManageBinding;
import com.dratavan.cutesound.databinding.ItemGiftMemberBinding;
import com.dratavan.cutesound.databinding.ItemGiftMicUserBinding;
import com.dratavan.cutesound.databinding.ItemGoldRecordBinding;
import com.dratavan.cutesound.databinding.ItemHeadWearBinding;
import com.dratavan.cutesound.databinding.ItemHelpVoiceBinding;
import com.dratavan.cutesound.databinding.ItemHomePersonHotBinding;
import com.dratavan.cutesound.databinding.ItemImageBinding;
import com.dratavan.cutesound.databinding.ItemLabelListBinding;
import com.dratavan.cutesound.databinding.ItemLuckyMoneyMemberListBinding;
import com.dratavan.cutesound.databinding.ItemMyBgBinding;
import com.dratavan.cutesound.databinding.ItemMyHeadWearBinding;
import com.dratavan.cutesound.databinding.ItemMyPlateBinding;
import com.dratavan.cutesound.databinding.ItemOnlineWealthAvarBinding;
import com.dratavan.cutesound.databinding.ItemPersonActyRvBinding;
import com.dratavan.cutesound.databinding.ItemPersonFollowingRvBinding;
import com.dratavan.cutesound.databinding.ItemPersonKaiheiRvBinding;
import com.dratavan.cutesound.databinding.ItemPersonalGiftBinding;
import com.dratavan.cutesound.databinding.ItemPersonalMedalBinding;
import com.dratavan.cutesound.databinding.ItemAvatarSelectBinding;
import com.dratavan.cutesound.databinding.ItemHeadlinesBinding;
import com.dratavan.cutesound.databinding.ItemRankBinding;
import com.dratavan.cutesound.databinding.ItemRankAvatarBinding;
import com.dratavan.cutesound.databinding.ItemAvatarScoreBinding;
import com.dratavan.cutesound.databinding.ItemAvatarNickBinding;
import com.dratavan.cutesound.databinding.ItemCoverNumBinding;
import com.dratavan.cutesound.databinding.ItemRoomRankBinding;
import com.dratavan.cutesound.databinding.CircleMomentItemBinding;
import com.dratavan.cutesound.databinding.PrizeItemBinding;
import com.dratavan.cutesound.databinding.RankItemBinding;
import com.dratavan.cutesound.databinding.UserCardBinding2;
import com.dratavan.cutesound.databinding.RedPacketRecordBinding;
import com.dratavan.cutesound.databinding.ItemRedSendRecordBinding;
import com.dratavan.cutesound.databinding.ItemRoomConsortiumListBinding;
import com.dratavan.cutesound.databinding.ItemRoomConsortiumSelectListBinding;
import com.dratavan.cutesound.databinding.ItemRoomConsortiumSelectedListBinding;
import com.dratavan.cutesound.databinding.ItemRoomNameplateDialogBinding;
import com.dratavan.cutesound.databinding.ItemRoomThemeBinding;
import com.dratavan.cutesound.databinding.SearchRoomBinding;
import com.dratavan.cutesound.databinding.UserInfoBinding;
import com.dratavan.cutesound.databinding.BillGemItemBinding;
import com.dratavan.cutesound.databinding.BillSilverItemBinding;
import com.dratavan.cutesound.databinding.BillGiftItemBinding;
import com.dratavan.cutesound.databinding.BillAmountItemBinding;
import com.dratavan.cutesound.databinding.ItemSilverRecordSettleBinding;
import com.dratavan.cutesound.databinding.ItemTeamListBinding;
import com.dratavan.cutesound.databinding.ItemTeamMemberListBinding;
import com.dratavan.cutesound.databinding.ItemTeamWeeklyBillTranscationRecordBinding;
import com.dratavan.cutesound.databinding.ItemThumbPhotoBinding;
import com.dratavan.cutesound.databinding.ItemTopicBinding;
import com.dratavan.cutesound.databinding.ItemTopicHotBinding;
import com.dratavan.cutesound.databinding.ItemTopicImageBinding;
import com.dratavan.cutesound.databinding.ItemTopicSearchBinding;
import com.dratavan.cutesound.databinding.ItemTopicSquareBinding;
import com.dratavan.cutesound.databinding.ItemUserCarBinding;
import com.dratavan.cutesound.databinding.ItemUserRankBinding;
import com.dratavan.cutesound.databinding.ItemWheelGiftBinding;
import com.dratavan.cutesound.databinding.ItemWheelMerberBinding;
import com.dratavan.cutesound.databinding.CircleBottomBarBinding;
import com.dratavan.cutesound.databinding.CircleDetailBinding2;
import com.dratavan.cutesound.databinding.CircleFeedItemBinding;
import com.dratavan.cutesound.databinding.CircleUserCardBinding;
import com.dratavan.cutesound.databinding.LayoutHomeNoticeBinding;
import com.dratavan.cutesound.databinding.LayoutPkSmallBinding;
import com.dratavan.cutesound.databinding.CircleListBinding;
import com.dratavan.cutesound.databinding.LayoutRefreshRvMarginBinding;
import com.dratavan.cutesound.databinding.LayoutUserFamilyBinding;
import com.dratavan.cutesound.databinding.ListItemFindStarFamilyListBinding;
import com.dratavan.cutesound.databinding.FriendItemBinding;
import com.dratavan.cutesound.databinding.ListItemMagicWallInfoBinding;
import com.dratavan.cutesound.databinding.ListItemPriceBinding;
import com.dratavan.cutesound.databinding.ListItemPriceRecordBinding;
import com.dratavan.cutesound.databinding.RoomUserItemBinding;
import com.dratavan.cutesound.databinding.UserRemoveItemBinding;
import com.dratavan.cutesound.databinding.RoomVisitItemBinding;
import com.dratavan.cutesound.databinding.VisitItemBinding;
import com.dratavan.cutesound.databinding.RedPacketUserBinding;
import com.dratavan.cutesound.databinding.ListPageBinding;
import com.dratavan.cutesound.databinding.CommentItemBinding;
import com.dratavan.cutesound.databinding.CircleInputBinding;
import com.dratavan.cutesound.databinding.WalletFragmentRedbagBinding;
import com.dratavan.cutesound.databinding.WheelSurfFragmentRoomCommonBinding;

/**
 * Mapper handed to the data-binding framework through DataBinderMapper. Every lookup is a switch
 * over constants or an index into a static array, so an instance carries no fields and any two
 * instances answer identically.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to initialise, because every method reads only its arguments and the static table in
   * InnerBrLookup.
   */
  public DataBinderMapperImpl() { }
  /**
   * Builds the binding for a layout with a single root view. The switch picks the layout by id,
   * then the root view's tag must equal the exact expected string or the call throws: a null tag
   * throws RuntimeException("view must have a tag"), and any other tag throws
   * IllegalArgumentException naming the layout and echoing the tag. A layout id with no case
   * returns null without the tag being read at all. The component argument is passed unchanged
   * into the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Case labels must be compile-time constants, so each R.layout field used below has to be a
    // constant int. The cases run in ascending order of layout name to make finding a layout
    // easier; that order has no effect on which case matches.
    switch(layoutId) {
      // Worked example: layoutId R.layout.activity_activity_center with a view tagged
      // "layout/activity_activity_center_0" returns a new ActivityCenterBinding. The same id with
      // a tag of "layout/activity_center_0" throws "The tag for activity_activity_center is
      // invalid. Received: layout/activity_center_0".
      case R.layout.activity_activity_center: {
        // The tag is read only after the layout id has matched. A view with no tag passed together
        // with an id that has no case therefore still yields null rather than an exception.
        final Object tag = view.getTag();
        // The null test comes first so the two failure messages tell an untagged view apart from a
        // wrongly tagged one.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The constant string is the receiver of equals, so a tag of any Object type can be
        // compared. For example, an Integer tag of 5 is simply unequal and reaches the throw
        // below, whose message then reads "Received: 5".
        if ("layout/activity_activity_center_0".equals(tag)) {
          return new ActivityCenterBinding(component, view);
        }
        // Reached for any non-null tag that differs from the expected string, including a
        // different numeric suffix such as "_1" or a change of letter case, since the comparison
        // is exact.
        throw new IllegalArgumentException("The tag for activity_activity_center is invalid. Received: " + tag);
      }
      // Here the binding class drops the word Activity (AddMusicListBinding), while the next case
      // keeps it (ActivityAddTeamMemberBinding). The class name cannot be predicted from the
      // layout name, only read from the case.
      case R.layout.activity_add_music_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_add_music_list_0".equals(tag)) {
          return new AddMusicListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_music_list is invalid. Received: " + tag);
      }
      case R.layout.activity_add_team_member: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_add_team_member_0".equals(tag)) {
          return new ActivityAddTeamMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_team_member is invalid. Received: " + tag);
      }
      // activity_add_team_member_search_list builds AddTeamMemberSearchListBinding, while the
      // shorter layout activity_add_team_member just above builds ActivityAddTeamMemberBinding.
      // The tags differ by the "_search_list" part, so passing the wrong id for a view ends in the
      // IllegalArgumentException branch.
      case R.layout.activity_add_team_member_search_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_add_team_member_search_list_0".equals(tag)) {
          return new AddTeamMemberSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_team_member_search_list is invalid. Received: " + tag);
      }
      // activity_addinfo is served by ProfileEditBinding2, while activity_addinfo2 in the next
      // case is served by ProfileEditBinding. The numeral on the class runs opposite to the
      // numeral on the layout.
      case R.layout.activity_addinfo: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_addinfo_0".equals(tag)) {
          return new ProfileEditBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addinfo is invalid. Received: " + tag);
      }
      // Counterpart of the case above: the un-numbered ProfileEditBinding belongs to
      // activity_addinfo2. A view tagged "layout/activity_addinfo_0" passed with this id is
      // rejected with IllegalArgumentException rather than bound with the other profile class.
      case R.layout.activity_addinfo2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_addinfo2_0".equals(tag)) {
          return new ProfileEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addinfo2 is invalid. Received: " + tag);
      }
      // The binding class here, TabLayoutBinding, is not derived from the layout name
      // activity_attention_home, so searching the sources for the layout name will not lead to the
      // class.
      case R.layout.activity_attention_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_attention_home_0".equals(tag)) {
          return new TabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_attention_home is invalid. Received: " + tag);
      }
      // activity_audiorecord maps to ActivityVoiceRecordBinding. The expected tag still follows
      // the layout file name, "layout/activity_audiorecord_0", not the class name.
      case R.layout.activity_audiorecord: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_audiorecord_0".equals(tag)) {
          return new ActivityVoiceRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audiorecord is invalid. Received: " + tag);
      }
      // activity_bill_record builds BillRecordBinding. The item layout item_bill_record further
      // down builds BillGoldItemBinding, so the two bill-record layouts do not share a
      // class-naming scheme.
      case R.layout.activity_bill_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_bill_record_0".equals(tag)) {
          return new BillRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_record is invalid. Received: " + tag);
      }
      // activity_bills builds VisitCalendarBinding, whereas the activity_bills_gift case below
      // builds BillsGiftBinding. The tag strings differ only by "_gift", so swapping the two ids
      // produces the IllegalArgumentException path.
      case R.layout.activity_bills: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_bills_0".equals(tag)) {
          return new VisitCalendarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bills is invalid. Received: " + tag);
      }
      case R.layout.activity_bills_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_bills_gift_0".equals(tag)) {
          return new BillsGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bills_gift is invalid. Received: " + tag);
      }
      case R.layout.activity_buglyupgrade: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_buglyupgrade_0".equals(tag)) {
          return new BuglyUpgradeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buglyupgrade is invalid. Received: " + tag);
      }
      // activity_chat_room builds ChatRoomBinding. The chat-room fragment layout
      // fragment_chatroom_game_main is handled separately and builds AvRoomBinding2.
      case R.layout.activity_chat_room: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_chat_room_0".equals(tag)) {
          return new ChatRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_room is invalid. Received: " + tag);
      }
      // CircleDetailBinding3 is built for activity_circle_detail. The other two classes of that
      // family serve other layouts further down: CircleDetailBinding for fragment_circle_content
      // and CircleDetailBinding2 for layout_circle_content.
      case R.layout.activity_circle_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_circle_detail_0".equals(tag)) {
          return new CircleDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_circle_detail is invalid. Received: " + tag);
      }
      case R.layout.activity_circle_photo_show: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_circle_photo_show_0".equals(tag)) {
          return new CirclePhotoShowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_circle_photo_show is invalid. Received: " + tag);
      }
      // activity_create_team_message is bound by CreateTeamBinding. The "_message" part of the
      // layout name appears only in the tag and in the error text.
      case R.layout.activity_create_team_message: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_create_team_message_0".equals(tag)) {
          return new CreateTeamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_team_message is invalid. Received: " + tag);
      }
      // activity_decoration_store builds CarDetailBinding, a class name unrelated to the layout
      // name. The user's own decoration layout, activity_my_decoration, builds MyDecorationBinding
      // further down.
      case R.layout.activity_decoration_store: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_decoration_store_0".equals(tag)) {
          return new CarDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_decoration_store is invalid. Received: " + tag);
      }
      // activity_dynamic_topic_detail builds TopicVoteBinding, while activity_topic_detail further
      // down builds TopicDetailBinding. Each of these cases accepts only its own tag, so the two
      // ids are not interchangeable.
      case R.layout.activity_dynamic_topic_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_dynamic_topic_detail_0".equals(tag)) {
          return new TopicVoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_topic_detail is invalid. Received: " + tag);
      }
      case R.layout.activity_exchange_gold: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_exchange_gold_0".equals(tag)) {
          return new ExchangeGoldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_gold is invalid. Received: " + tag);
      }
      // The layout name activity_forger_teenager_pwd appears letter for letter in the resource id,
      // the tag string, the error text and the class name ActivityForgerTeenagerPwdBinding. All
      // four have to change together if the layout is renamed.
      case R.layout.activity_forger_teenager_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_forger_teenager_pwd_0".equals(tag)) {
          return new ActivityForgerTeenagerPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forger_teenager_pwd is invalid. Received: " + tag);
      }
      // activity_forget_psw builds ForgetPswBinding without the Activity prefix, unlike the
      // similarly named activity_forger_teenager_pwd case just above.
      case R.layout.activity_forget_psw: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_forget_psw_0".equals(tag)) {
          return new ForgetPswBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_psw is invalid. Received: " + tag);
      }
      // activity_friend_black_list_manage builds TitleRecyclerBinding. The similarly named
      // item_friend_black_list_manage has its own case building ItemFriendBlackListManageBinding.
      case R.layout.activity_friend_black_list_manage: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_friend_black_list_manage_0".equals(tag)) {
          return new TitleRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_black_list_manage is invalid. Received: " + tag);
      }
      // activity_gender_update builds TitleRecyclerClickBinding. This class name differs from the
      // one in the case above only by "Click", which is easy to mistype when editing either case.
      case R.layout.activity_gender_update: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_gender_update_0".equals(tag)) {
          return new TitleRecyclerClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gender_update is invalid. Received: " + tag);
      }
      // activity_gold_bean_record builds TitleTabPagerBinding, whereas activity_silver_bean_record
      // builds ActivitySilverBeanRecordBinding. The two record screens follow different
      // class-naming schemes.
      case R.layout.activity_gold_bean_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_gold_bean_record_0".equals(tag)) {
          return new TitleTabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gold_bean_record is invalid. Received: " + tag);
      }
      // activity_gold_box builds LuckyBoxBinding. The box layouts among the dialogs
      // (dialog_box_help, dialog_box_jackpot, dialog_box_result) each have a separate case and
      // class.
      case R.layout.activity_gold_box: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_gold_box_0".equals(tag)) {
          return new LuckyBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gold_box is invalid. Received: " + tag);
      }
      // activity_home_search builds SearchTabBinding. Its two search fragments,
      // fragment_search_room and fragment_search_user, build FragmentSearchRoomBinding and
      // FragmentSearchUserBinding in their own cases.
      case R.layout.activity_home_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_home_search_0".equals(tag)) {
          return new SearchTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_search is invalid. Received: " + tag);
      }
      case R.layout.activity_input_code: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_input_code_0".equals(tag)) {
          return new InputCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_code is invalid. Received: " + tag);
      }
      case R.layout.activity_local_music_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_local_music_list_0".equals(tag)) {
          return new LocalMusicListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_music_list is invalid. Received: " + tag);
      }
      // activity_login2 builds ActivityLogin2Binding; the digit in the layout name is carried into
      // both the tag "layout/activity_login2_0" and the class name.
      case R.layout.activity_login2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_login2_0".equals(tag)) {
          return new ActivityLogin2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login2 is invalid. Received: " + tag);
      }
      // activity_logout_code builds LogoutCodeActivityBinding, with the word Activity moved to the
      // end rather than the front as in ActivityLogin2Binding just above.
      case R.layout.activity_logout_code: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_logout_code_0".equals(tag)) {
          return new LogoutCodeActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_logout_code is invalid. Received: " + tag);
      }
      case R.layout.activity_lucky_money_creation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_lucky_money_creation_0".equals(tag)) {
          return new LuckyMoneyCreationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lucky_money_creation is invalid. Received: " + tag);
      }
      case R.layout.activity_lucky_money_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_lucky_money_detail_0".equals(tag)) {
          return new LuckyMoneyDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lucky_money_detail is invalid. Received: " + tag);
      }
      // activity_me_circle builds MeCircleBinding. The class keeps the layout name order and drops
      // only the Activity prefix.
      case R.layout.activity_me_circle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_me_circle_0".equals(tag)) {
          return new MeCircleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_me_circle is invalid. Received: " + tag);
      }
      case R.layout.activity_modify_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_modify_pwd_0".equals(tag)) {
          return new ActivityModifyPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
      }
      case R.layout.activity_my_decoration: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_my_decoration_0".equals(tag)) {
          return new MyDecorationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_decoration is invalid. Received: " + tag);
      }
      case R.layout.activity_my_labels: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_my_labels_0".equals(tag)) {
          return new MyLabelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_labels is invalid. Received: " + tag);
      }
      // activity_my_voice keeps the Activity prefix (ActivityMyVoiceBinding), while the
      // neighbouring activity_my_labels and activity_my_decoration drop it.
      case R.layout.activity_my_voice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_my_voice_0".equals(tag)) {
          return new ActivityMyVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_voice is invalid. Received: " + tag);
      }
      case R.layout.activity_new_circle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_new_circle_0".equals(tag)) {
          return new NewCircleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_circle is invalid. Received: " + tag);
      }
      case R.layout.activity_personal_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_personal_gift_0".equals(tag)) {
          return new PersonalGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_gift is invalid. Received: " + tag);
      }
      case R.layout.activity_personal_medal: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_personal_medal_0".equals(tag)) {
          return new PersonalMedalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_medal is invalid. Received: " + tag);
      }
      // activity_pk_record builds PkRecordBinding, while the item layout item_pk_record builds
      // ItemHeadlinesBinding further down. Record screen and record row are therefore bound by
      // unrelated class names.
      case R.layout.activity_pk_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_pk_record_0".equals(tag)) {
          return new PkRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pk_record is invalid. Received: " + tag);
      }
      case R.layout.activity_preview_photo: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_photo_0".equals(tag)) {
          return new PreviewPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_photo is invalid. Received: " + tag);
      }
      case R.layout.activity_preview_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preview_video_0".equals(tag)) {
          return new PreviewVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_video is invalid. Received: " + tag);
      }
      case R.layout.activity_privacy_policy: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_privacy_policy_0".equals(tag)) {
          return new PrivacyPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
      }
      case R.layout.activity_proxy_charge: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_proxy_charge_0".equals(tag)) {
          return new ProxyChargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_proxy_charge is invalid. Received: " + tag);
      }
      // The layout name contains "ait", and that spelling must be kept in the tag
      // "layout/activity_public_chat_hall_ait_friends_0" for the equals test to pass.
      case R.layout.activity_public_chat_hall_ait_friends: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_public_chat_hall_ait_friends_0".equals(tag)) {
          return new PublicChatHallAitFriendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_public_chat_hall_ait_friends is invalid. Received: " + tag);
      }
      case R.layout.activity_public_chat_hall_search_friends: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_public_chat_hall_search_friends_0".equals(tag)) {
          return new PublicChatHallSearchFriendsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_public_chat_hall_search_friends is invalid. Received: " + tag);
      }
      case R.layout.activity_publish: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_publish_0".equals(tag)) {
          return new PublishBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish is invalid. Received: " + tag);
      }
      // The tag check compares against "layout/activity_recive_order_0" exactly as spelled in the
      // layout name, so the inflated view must carry that same spelling.
      case R.layout.activity_recive_order: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_recive_order_0".equals(tag)) {
          return new ReciveOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recive_order is invalid. Received: " + tag);
      }
      case R.layout.activity_recommend_users: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_recommend_users_0".equals(tag)) {
          return new RecommendUsersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recommend_users is invalid. Received: " + tag);
      }
      case R.layout.activity_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_record_0".equals(tag)) {
          return new RecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record is invalid. Received: " + tag);
      }
      // activity_red_record builds RedRecordBinding, while the fragment layout fragment_red_record
      // builds RefreshListBinding5. The tags differ only in the prefix before "red_record".
      case R.layout.activity_red_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_red_record_0".equals(tag)) {
          return new RedRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_red_record is invalid. Received: " + tag);
      }
      case R.layout.activity_register: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_register_0".equals(tag)) {
          return new RegisterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case R.layout.activity_room_bg: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_bg_0".equals(tag)) {
          return new RoomBgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_bg is invalid. Received: " + tag);
      }
      case R.layout.activity_room_consortium_manager: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_consortium_manager_0".equals(tag)) {
          return new RoomConsortiumManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_consortium_manager is invalid. Received: " + tag);
      }
      case R.layout.activity_room_feed_back: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_feed_back_0".equals(tag)) {
          return new RoomFeedBackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_feed_back is invalid. Received: " + tag);
      }
      case R.layout.activity_room_info_edit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_info_edit_0".equals(tag)) {
          return new RoomInfoEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_info_edit is invalid. Received: " + tag);
      }
      case R.layout.activity_room_manager: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_manager_0".equals(tag)) {
          return new RoomManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_manager is invalid. Received: " + tag);
      }
      case R.layout.activity_room_setting: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_setting_0".equals(tag)) {
          return new RoomSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
      }
      case R.layout.activity_room_title_edit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_title_edit_0".equals(tag)) {
          return new RoomTitleEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_title_edit is invalid. Received: " + tag);
      }
      case R.layout.activity_room_visitor_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_room_visitor_list_0".equals(tag)) {
          return new RoomVisitorListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_room_visitor_list is invalid. Received: " + tag);
      }
      case R.layout.activity_select_friend: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_select_friend_0".equals(tag)) {
          return new SelectFriendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_friend is invalid. Received: " + tag);
      }
      case R.layout.activity_select_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_select_user_0".equals(tag)) {
          return new SelectUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_user is invalid. Received: " + tag);
      }
      // Worked example: a view tagged "layout/activity_setting_0" with id
      // R.layout.activity_setting gives a new SettingBinding. A view tagged
      // "layout/activity_settings_0" throws with the message "The tag for activity_setting is
      // invalid. Received: layout/activity_settings_0".
      case R.layout.activity_setting: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_setting_0".equals(tag)) {
          return new SettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      // activity_silver_bean_record keeps the Activity prefix in ActivitySilverBeanRecordBinding.
      // The fragment layouts fragment_silver_bean_income and fragment_silver_record have separate
      // cases below.
      case R.layout.activity_silver_bean_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_silver_bean_record_0".equals(tag)) {
          return new ActivitySilverBeanRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_silver_bean_record is invalid. Received: " + tag);
      }
      case R.layout.activity_team_management: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_team_management_0".equals(tag)) {
          return new TeamManagementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_management is invalid. Received: " + tag);
      }
      case R.layout.activity_team_member_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_team_member_list_0".equals(tag)) {
          return new TeamMemberListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_member_list is invalid. Received: " + tag);
      }
      case R.layout.activity_team_member_search_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_team_member_search_list_0".equals(tag)) {
          return new TeamMemberSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_member_search_list is invalid. Received: " + tag);
      }
      // activity_team_weekly_bill and activity_team_weekly_bill_search in the next case differ
      // only by "_search". Each accepts just its own tag string.
      case R.layout.activity_team_weekly_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_team_weekly_bill_0".equals(tag)) {
          return new TeamWeeklyBillBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_weekly_bill is invalid. Received: " + tag);
      }
      case R.layout.activity_team_weekly_bill_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_team_weekly_bill_search_0".equals(tag)) {
          return new TeamWeeklyBillSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_weekly_bill_search is invalid. Received: " + tag);
      }
      case R.layout.activity_teenager_mode: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_teenager_mode_0".equals(tag)) {
          return new TeenagerModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_mode is invalid. Received: " + tag);
      }
      case R.layout.activity_teenager_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_teenager_pwd_0".equals(tag)) {
          return new TeenagerPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teenager_pwd is invalid. Received: " + tag);
      }
      // activity_tk_video builds TkVideoBinding. The other "tk" layouts, tk_item_circle_comment
      // and tk_layout_circle_chat_hall_text, build CommentItemBinding and CircleInputBinding.
      case R.layout.activity_tk_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_tk_video_0".equals(tag)) {
          return new TkVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tk_video is invalid. Received: " + tag);
      }
      case R.layout.activity_topic_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_topic_detail_0".equals(tag)) {
          return new TopicDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topic_detail is invalid. Received: " + tag);
      }
      case R.layout.activity_topic_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_topic_search_0".equals(tag)) {
          return new TopicSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topic_search is invalid. Received: " + tag);
      }
      case R.layout.activity_update_team_name: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_update_team_name_0".equals(tag)) {
          return new UpdateTeamNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_team_name is invalid. Received: " + tag);
      }
      case R.layout.activity_verify_phone: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_verify_phone_0".equals(tag)) {
          return new VerifyPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_phone is invalid. Received: " + tag);
      }
      case R.layout.activity_visitor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_visitor_0".equals(tag)) {
          return new VisitorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_visitor is invalid. Received: " + tag);
      }
      case R.layout.activity_wheel_surf: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_wheel_surf_0".equals(tag)) {
          return new WheelSurfBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wheel_surf is invalid. Received: " + tag);
      }
      // activity_withdraw_bills keeps the Activity prefix in ActivityWithdrawBillsBinding, unlike
      // activity_bills, which builds VisitCalendarBinding.
      case R.layout.activity_withdraw_bills: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_withdraw_bills_0".equals(tag)) {
          return new ActivityWithdrawBillsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw_bills is invalid. Received: " + tag);
      }
      // all_red_packet_dialog builds ActivityAllRedPacketDialogBinding, which carries an Activity
      // prefix although the layout name has none. The tag still follows the layout name:
      // "layout/all_red_packet_dialog_0".
      case R.layout.all_red_packet_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/all_red_packet_dialog_0".equals(tag)) {
          return new ActivityAllRedPacketDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for all_red_packet_dialog is invalid. Received: " + tag);
      }
      // First of the dialog layouts. Their class names mostly keep the Dialog prefix, but several
      // cases below depart from it, so each one must be read individually.
      case R.layout.dialog_all_service_fortune_cat: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_all_service_fortune_cat_0".equals(tag)) {
          return new DialogAllServiceFortuneCatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_all_service_fortune_cat is invalid. Received: " + tag);
      }
      case R.layout.dialog_blind_date_join_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_blind_date_join_list_0".equals(tag)) {
          return new DialogBlindDateJoinListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_blind_date_join_list is invalid. Received: " + tag);
      }
      case R.layout.dialog_bottom_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_bottom_gift_0".equals(tag)) {
          return new DialogBottomGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_gift is invalid. Received: " + tag);
      }
      // dialog_box_help and dialog_box_jackpot drop the Dialog prefix (BoxHelpBinding,
      // BoxJackpotBinding), while dialog_box_result keeps it (DialogBoxResultBinding).
      case R.layout.dialog_box_help: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_box_help_0".equals(tag)) {
          return new BoxHelpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_box_help is invalid. Received: " + tag);
      }
      // dialog_box_jackpot builds BoxJackpotBinding, and the row layout item_box_jackpot builds
      // ItemBoxJackpotBinding further down. The tags differ only in their prefix.
      case R.layout.dialog_box_jackpot: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_box_jackpot_0".equals(tag)) {
          return new BoxJackpotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_box_jackpot is invalid. Received: " + tag);
      }
      // dialog_box_result builds DialogBoxResultBinding, and item_box_result builds
      // ItemBoxResultBinding in its own case.
      case R.layout.dialog_box_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_box_result_0".equals(tag)) {
          return new DialogBoxResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_box_result is invalid. Received: " + tag);
      }
      case R.layout.dialog_buy_car: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_buy_car_0".equals(tag)) {
          return new DialogBuyCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buy_car is invalid. Received: " + tag);
      }
      case R.layout.dialog_buy_key: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_buy_key_0".equals(tag)) {
          return new DialogBuyKeyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_buy_key is invalid. Received: " + tag);
      }
      case R.layout.dialog_charge_diy: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_charge_diy_0".equals(tag)) {
          return new DialogChargeDiyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_charge_diy is invalid. Received: " + tag);
      }
      case R.layout.dialog_circle_operation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_circle_operation_0".equals(tag)) {
          return new DialogCircleOperationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_circle_operation is invalid. Received: " + tag);
      }
      case R.layout.dialog_circle_report: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_circle_report_0".equals(tag)) {
          return new DialogCircleReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_circle_report is invalid. Received: " + tag);
      }
      case R.layout.dialog_create_topic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_create_topic_0".equals(tag)) {
          return new DialogCreateTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_topic is invalid. Received: " + tag);
      }
      case R.layout.dialog_custom_wallet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_custom_wallet_0".equals(tag)) {
          return new DialogCustomWalletBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_wallet is invalid. Received: " + tag);
      }
      case R.layout.dialog_diy_price: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_diy_price_0".equals(tag)) {
          return new DialogDiyPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_diy_price is invalid. Received: " + tag);
      }
      // The tag "layout/dialog_eft_transfer_0" uses the same "eft" spelling as
      // eft_red_packet_dialog further down; those two layouts build DialogEftTransferBinding and
      // EftRedPacketBinding respectively.
      case R.layout.dialog_eft_transfer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_eft_transfer_0".equals(tag)) {
          return new DialogEftTransferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_eft_transfer is invalid. Received: " + tag);
      }
      case R.layout.dialog_end_win: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_end_win_0".equals(tag)) {
          return new DialogEndWinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_end_win is invalid. Received: " + tag);
      }
      case R.layout.dialog_feeling: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_feeling_0".equals(tag)) {
          return new DialogFeelingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feeling is invalid. Received: " + tag);
      }
      // dialog_gift_all_service is followed by four level variants. Because the cases are in
      // alphabetical order, they appear as four, one, three, two rather than in numeric order.
      case R.layout.dialog_gift_all_service: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gift_all_service_0".equals(tag)) {
          return new DialogGiftAllServiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service is invalid. Received: " + tag);
      }
      // Example: a view tagged "layout/dialog_gift_all_service_level_one_0" passed with this
      // level_four id is not bound as level one. It throws IllegalArgumentException naming
      // dialog_gift_all_service_level_four.
      case R.layout.dialog_gift_all_service_level_four: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gift_all_service_level_four_0".equals(tag)) {
          return new DialogGiftAllServiceLevelFourBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_four is invalid. Received: " + tag);
      }
      case R.layout.dialog_gift_all_service_level_one: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gift_all_service_level_one_0".equals(tag)) {
          return new DialogGiftAllServiceLevelOneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_one is invalid. Received: " + tag);
      }
      case R.layout.dialog_gift_all_service_level_three: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gift_all_service_level_three_0".equals(tag)) {
          return new DialogGiftAllServiceLevelThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_three is invalid. Received: " + tag);
      }
      case R.layout.dialog_gift_all_service_level_two: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gift_all_service_level_two_0".equals(tag)) {
          return new DialogGiftAllServiceLevelTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_two is invalid. Received: " + tag);
      }
      // dialog_gift_package builds DialogGiftPackageBinding. It is unrelated in naming to
      // dialog_bottom_gift and dialog_wheel_gift, which build DialogBottomGiftBinding and
      // GiftPanelBinding.
      case R.layout.dialog_gift_package: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gift_package_0".equals(tag)) {
          return new DialogGiftPackageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gift_package is invalid. Received: " + tag);
      }
      case R.layout.dialog_gold_more_sheet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_gold_more_sheet_0".equals(tag)) {
          return new DialogGoldMoreSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gold_more_sheet is invalid. Received: " + tag);
      }
      case R.layout.dialog_guest_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_guest_card_0".equals(tag)) {
          return new DialogGuestCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guest_card is invalid. Received: " + tag);
      }
      case R.layout.dialog_help_voice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_help_voice_0".equals(tag)) {
          return new DialogHelpVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_help_voice is invalid. Received: " + tag);
      }
      case R.layout.dialog_key_deficiency: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_key_deficiency_0".equals(tag)) {
          return new DialogKeyDeficiencyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_key_deficiency is invalid. Received: " + tag);
      }
      case R.layout.dialog_level_up: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_level_up_0".equals(tag)) {
          return new DialogLevelUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_level_up is invalid. Received: " + tag);
      }
      case R.layout.dialog_new_plate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_new_plate_0".equals(tag)) {
          return new DialogNewPlateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_new_plate is invalid. Received: " + tag);
      }
      // dialog_pk, dialog_pk_time and dialog_pking sort in that order because '_' precedes 'i'.
      // The tags "layout/dialog_pk_0" and "layout/dialog_pking_0" differ by just "ing".
      case R.layout.dialog_pk: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_pk_0".equals(tag)) {
          return new DialogPkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pk is invalid. Received: " + tag);
      }
      case R.layout.dialog_pk_time: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_pk_time_0".equals(tag)) {
          return new DialogPkTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pk_time is invalid. Received: " + tag);
      }
      // dialog_pking builds PkResultBinding rather than a Dialog-prefixed class, unlike the two pk
      // dialogs just above.
      case R.layout.dialog_pking: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_pking_0".equals(tag)) {
          return new PkResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pking is invalid. Received: " + tag);
      }
      // dialog_pub_head_line builds RoomBoxDialogBinding. The name matches neither the layout nor
      // the box dialogs above, which build BoxHelpBinding and BoxJackpotBinding.
      case R.layout.dialog_pub_head_line: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_pub_head_line_0".equals(tag)) {
          return new RoomBoxDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pub_head_line is invalid. Received: " + tag);
      }
      // dialog_robot_welcome builds AddNickDialogBinding, a class name not derived from the layout
      // name.
      case R.layout.dialog_robot_welcome: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_robot_welcome_0".equals(tag)) {
          return new AddNickDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_robot_welcome is invalid. Received: " + tag);
      }
      // dialog_room_more builds OptListBinding. tiktok_dialog_chat_more, the other "more" dialog,
      // builds ListPageBinding further down.
      case R.layout.dialog_room_more: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_room_more_0".equals(tag)) {
          return new OptListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_more is invalid. Received: " + tag);
      }
      // dialog_room_nameplate builds NameplateDialogBinding, while item_room_nameplate_dialog
      // builds ItemRoomNameplateDialogBinding in its own case.
      case R.layout.dialog_room_nameplate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_room_nameplate_0".equals(tag)) {
          return new NameplateDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_nameplate is invalid. Received: " + tag);
      }
      case R.layout.dialog_room_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_room_pwd_0".equals(tag)) {
          return new DialogRoomPwdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_room_pwd is invalid. Received: " + tag);
      }
      case R.layout.dialog_send_redpacket: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_send_redpacket_0".equals(tag)) {
          return new DialogSendRedpacketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_send_redpacket is invalid. Received: " + tag);
      }
      case R.layout.dialog_share_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_share_home_0".equals(tag)) {
          return new DialogShareHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_home is invalid. Received: " + tag);
      }
      case R.layout.dialog_sys_notify: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_sys_notify_0".equals(tag)) {
          return new DialogSysNotifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sys_notify is invalid. Received: " + tag);
      }
      case R.layout.dialog_up_mic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_up_mic_0".equals(tag)) {
          return new DialogUpMicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_up_mic is invalid. Received: " + tag);
      }
      // dialog_user_info builds UserCardBinding, whereas UserCardBinding2 belongs to
      // item_red_packet_detail. The numbered suffix does not point to a related layout name.
      case R.layout.dialog_user_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_user_info_0".equals(tag)) {
          return new UserCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
      }
      // dialog_wheel_gift builds GiftPanelBinding, while item_wheel_gift builds
      // ItemWheelGiftBinding. The tags differ only in their prefix.
      case R.layout.dialog_wheel_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_wheel_gift_0".equals(tag)) {
          return new GiftPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_wheel_gift is invalid. Received: " + tag);
      }
      // dialog_who_can_see builds SimpleRecyclerBinding, a class name not derived from the layout.
      case R.layout.dialog_who_can_see: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_who_can_see_0".equals(tag)) {
          return new SimpleRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_who_can_see is invalid. Received: " + tag);
      }
      // eft_red_packet_dialog builds EftRedPacketBinding. The other red-packet dialog layouts,
      // all_red_packet_dialog and red_packet_dialog, build ActivityAllRedPacketDialogBinding and
      // RedPacketUserBinding.
      case R.layout.eft_red_packet_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/eft_red_packet_dialog_0".equals(tag)) {
          return new EftRedPacketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for eft_red_packet_dialog is invalid. Received: " + tag);
      }
      // First of five RefreshListBinding classes. The un-numbered one belongs to
      // fragment_attention_room, 2 to fragment_box_prize, 3 to fragment_circle_comment, 4 to
      // fragment_pk and 5 to fragment_red_record.
      case R.layout.fragment_attention_room: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_attention_room_0".equals(tag)) {
          return new RefreshListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attention_room is invalid. Received: " + tag);
      }
      // fragment_av_room_game builds AvRoomBinding. AvRoomBinding2 belongs to
      // fragment_chatroom_game_main, four cases below.
      case R.layout.fragment_av_room_game: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_av_room_game_0".equals(tag)) {
          return new AvRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_av_room_game is invalid. Received: " + tag);
      }
      // fragment_box_help builds ImageContentBinding, separate from the BoxHelpBinding that
      // dialog_box_help builds.
      case R.layout.fragment_box_help: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_box_help_0".equals(tag)) {
          return new ImageContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_box_help is invalid. Received: " + tag);
      }
      // fragment_box_prize builds RefreshListBinding2, while fragment_box_prize_record in the next
      // case builds TabPagerBinding.
      case R.layout.fragment_box_prize: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_box_prize_0".equals(tag)) {
          return new RefreshListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_box_prize is invalid. Received: " + tag);
      }
      // fragment_box_prize_record builds TabPagerBinding. The activity layout
      // activity_gold_bean_record builds the differently named TitleTabPagerBinding.
      case R.layout.fragment_box_prize_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_box_prize_record_0".equals(tag)) {
          return new TabPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_box_prize_record is invalid. Received: " + tag);
      }
      // fragment_chatroom_game_main builds AvRoomBinding2, sharing its base name with the
      // fragment_av_room_game case above.
      case R.layout.fragment_chatroom_game_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_chatroom_game_main_0".equals(tag)) {
          return new AvRoomBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chatroom_game_main is invalid. Received: " + tag);
      }
      // fragment_circle_comment builds RefreshListBinding3, and item_circle_comment builds
      // ItemCircleCommentBinding. The two tags differ only in their prefix.
      case R.layout.fragment_circle_comment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_circle_comment_0".equals(tag)) {
          return new RefreshListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_comment is invalid. Received: " + tag);
      }
      // fragment_circle_content builds the un-numbered CircleDetailBinding, whereas
      // activity_circle_detail builds CircleDetailBinding3.
      case R.layout.fragment_circle_content: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_circle_content_0".equals(tag)) {
          return new CircleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_content is invalid. Received: " + tag);
      }
      // fragment_circle_find builds CircleTabBinding, while the neighbouring fragment_circle_plaza
      // keeps the standard FragmentCirclePlazaBinding name.
      case R.layout.fragment_circle_find: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_circle_find_0".equals(tag)) {
          return new CircleTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_find is invalid. Received: " + tag);
      }
      case R.layout.fragment_circle_plaza: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_circle_plaza_0".equals(tag)) {
          return new FragmentCirclePlazaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_circle_plaza is invalid. Received: " + tag);
      }
      case R.layout.fragment_common_web_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_common_web_view_0".equals(tag)) {
          return new FragmentCommonWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_web_view is invalid. Received: " + tag);
      }
      // fragment_find and fragment_find_2 are separate cases. The tag "layout/fragment_find_2_0"
      // contains two underscore-delimited digits, and only the trailing "_0" is the suffix shared
      // by every tag here.
      case R.layout.fragment_find: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_find_0".equals(tag)) {
          return new FragmentFindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + tag);
      }
      case R.layout.fragment_find_2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_find_2_0".equals(tag)) {
          return new FragmentFind2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_2 is invalid. Received: " + tag);
      }
      case R.layout.fragment_home_attention: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_attention_0".equals(tag)) {
          return new FragmentHomeAttentionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_attention is invalid. Received: " + tag);
      }
      case R.layout.fragment_home_dynamic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_dynamic_0".equals(tag)) {
          return new FragmentHomeDynamicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_dynamic is invalid. Received: " + tag);
      }
      case R.layout.fragment_home_more: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_home_more_0".equals(tag)) {
          return new FragmentHomeMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_more is invalid. Received: " + tag);
      }
      case R.layout.fragment_me: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_me_0".equals(tag)) {
          return new FragmentMeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case R.layout.fragment_msg_new: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_msg_new_0".equals(tag)) {
          return new FragmentMsgNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg_new is invalid. Received: " + tag);
      }
      case R.layout.fragment_my_car: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_my_car_0".equals(tag)) {
          return new FragmentMyCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_car is invalid. Received: " + tag);
      }
      case R.layout.fragment_my_plate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_my_plate_0".equals(tag)) {
          return new FragmentMyPlateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_plate is invalid. Received: " + tag);
      }
      // fragment_person builds HomeRoomBinding. The layouts fragment_person_acty and
      // fragment_person_kaihei below build FragmentPersonActyBinding and RecyclerListBinding.
      case R.layout.fragment_person: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_person_0".equals(tag)) {
          return new HomeRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_person is invalid. Received: " + tag);
      }
      case R.layout.fragment_person_acty: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_person_acty_0".equals(tag)) {
          return new FragmentPersonActyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_person_acty is invalid. Received: " + tag);
      }
      // fragment_person_kaihei builds RecyclerListBinding, and the row layout
      // item_person_kaihei_rv builds ItemPersonKaiheiRvBinding.
      case R.layout.fragment_person_kaihei: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_person_kaihei_0".equals(tag)) {
          return new RecyclerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_person_kaihei is invalid. Received: " + tag);
      }
      // fragment_pk builds RefreshListBinding4. The small pk layout layout_pk_small builds
      // LayoutPkSmallBinding further down.
      case R.layout.fragment_pk: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_pk_0".equals(tag)) {
          return new RefreshListBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pk is invalid. Received: " + tag);
      }
      // The tag must be spelled "layout/fragment_public_chat_hall_my_mesage_0", exactly as the
      // layout name is. The class built is IndicatorPagerBinding.
      case R.layout.fragment_public_chat_hall_my_mesage: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_public_chat_hall_my_mesage_0".equals(tag)) {
          return new IndicatorPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_public_chat_hall_my_mesage is invalid. Received: " + tag);
      }
      // fragment_ranking_list builds ViewPagerLayoutBinding. Its child and type variants in the
      // next two cases build RoomRankBinding and RankTabBinding.
      case R.layout.fragment_ranking_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_ranking_list_0".equals(tag)) {
          return new ViewPagerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking_list is invalid. Received: " + tag);
      }
      // fragment_ranking_list_child builds RoomRankBinding. FragmentRoomRankBinding belongs to
      // fragment_room_rank and ItemRoomRankBinding to item_ranking_layout, so three similar names
      // serve three different layouts.
      case R.layout.fragment_ranking_list_child: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_ranking_list_child_0".equals(tag)) {
          return new RoomRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking_list_child is invalid. Received: " + tag);
      }
      // fragment_ranking_list_type builds RankTabBinding, a class name not derived from the
      // layout.
      case R.layout.fragment_ranking_list_type: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_ranking_list_type_0".equals(tag)) {
          return new RankTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ranking_list_type is invalid. Received: " + tag);
      }
      // fragment_recycler_view_bind_no_bg builds PlainListBinding. The similarly named
      // fragment_rexylerview_bind builds FragmentRexylerviewBindBinding.
      case R.layout.fragment_recycler_view_bind_no_bg: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_recycler_view_bind_no_bg_0".equals(tag)) {
          return new PlainListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycler_view_bind_no_bg is invalid. Received: " + tag);
      }
      // fragment_red_record builds RefreshListBinding5, the last of the numbered refresh-list
      // classes.
      case R.layout.fragment_red_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_red_record_0".equals(tag)) {
          return new RefreshListBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_red_record is invalid. Received: " + tag);
      }
      // The tag "layout/fragment_rexylerview_bind_0" and the class name keep the "rexylerview"
      // spelling of the layout name; fragment_xrexylerview further down has its own case.
      case R.layout.fragment_rexylerview_bind: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_rexylerview_bind_0".equals(tag)) {
          return new FragmentRexylerviewBindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rexylerview_bind is invalid. Received: " + tag);
      }
      case R.layout.fragment_room_contribute: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_room_contribute_0".equals(tag)) {
          return new FragmentRoomContributeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_contribute is invalid. Received: " + tag);
      }
      case R.layout.fragment_room_contribute_tab: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_room_contribute_tab_0".equals(tag)) {
          return new FragmentRoomContributeTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_contribute_tab is invalid. Received: " + tag);
      }
      // fragment_room_rank builds FragmentRoomRankBinding, which is distinct from the
      // RoomRankBinding built for fragment_ranking_list_child.
      case R.layout.fragment_room_rank: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_room_rank_0".equals(tag)) {
          return new FragmentRoomRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_room_rank is invalid. Received: " + tag);
      }
      // fragment_search_room builds FragmentSearchRoomBinding, while its row layout
      // item_search_room builds the shorter SearchRoomBinding.
      case R.layout.fragment_search_room: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_room_0".equals(tag)) {
          return new FragmentSearchRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_room is invalid. Received: " + tag);
      }
      // fragment_search_user builds FragmentSearchUserBinding, while item_search_user builds
      // UserInfoBinding.
      case R.layout.fragment_search_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_user_0".equals(tag)) {
          return new FragmentSearchUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_user is invalid. Received: " + tag);
      }
      case R.layout.fragment_silver_bean_income: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_silver_bean_income_0".equals(tag)) {
          return new FragmentSilverBeanIncomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_silver_bean_income is invalid. Received: " + tag);
      }
      case R.layout.fragment_silver_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_silver_record_0".equals(tag)) {
          return new FragmentSilverRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_silver_record is invalid. Received: " + tag);
      }
      case R.layout.fragment_team_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_team_list_0".equals(tag)) {
          return new FragmentTeamListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_list is invalid. Received: " + tag);
      }
      case R.layout.fragment_topic_rank: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_topic_rank_0".equals(tag)) {
          return new FragmentTopicRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic_rank is invalid. Received: " + tag);
      }
      case R.layout.fragment_visitor_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_visitor_list_0".equals(tag)) {
          return new FragmentVisitorListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_visitor_list is invalid. Received: " + tag);
      }
      case R.layout.fragment_xrexylerview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_xrexylerview_0".equals(tag)) {
          return new FragmentXrexylerviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_xrexylerview is invalid. Received: " + tag);
      }
      // head_fragment_hot sorts before header_team_currency_bill because '_' precedes 'e' at the
      // fifth character.
      case R.layout.head_fragment_hot: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/head_fragment_hot_0".equals(tag)) {
          return new HeadFragmentHotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_fragment_hot is invalid. Received: " + tag);
      }
      case R.layout.header_team_currency_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/header_team_currency_bill_0".equals(tag)) {
          return new HeaderTeamCurrencyBillBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for header_team_currency_bill is invalid. Received: " + tag);
      }
      case R.layout.item_add_team_member: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_add_team_member_0".equals(tag)) {
          return new ItemAddTeamMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_team_member is invalid. Received: " + tag);
      }
      // item_attention_circle builds the un-numbered CircleItemBinding, whereas item_circle builds
      // CircleItemBinding2.
      case R.layout.item_attention_circle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_attention_circle_0".equals(tag)) {
          return new CircleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_attention_circle is invalid. Received: " + tag);
      }
      // item_attention_home builds AttentionRoomItemBinding. The activity layout
      // activity_attention_home builds TabLayoutBinding.
      case R.layout.item_attention_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_attention_home_0".equals(tag)) {
          return new AttentionRoomItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_attention_home is invalid. Received: " + tag);
      }
      // item_bg builds BgItemBinding, whereas item_my_bg builds ItemMyBgBinding. The two
      // background rows use differently shaped class names.
      case R.layout.item_bg: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_bg_0".equals(tag)) {
          return new BgItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bg is invalid. Received: " + tag);
      }
      // item_bill_record builds BillGoldItemBinding, while item_gold_record builds
      // ItemGoldRecordBinding. The "Gold" in the first class name does not come from its layout
      // name.
      case R.layout.item_bill_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_bill_record_0".equals(tag)) {
          return new BillGoldItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bill_record is invalid. Received: " + tag);
      }
      // item_black_gold_record and item_black_record_income keep the Item prefix, while
      // item_black_record_out two cases below builds BillDiamondItemBinding.
      case R.layout.item_black_gold_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_black_gold_record_0".equals(tag)) {
          return new ItemBlackGoldRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_black_gold_record is invalid. Received: " + tag);
      }
      case R.layout.item_black_record_income: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_black_record_income_0".equals(tag)) {
          return new ItemBlackRecordIncomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_black_record_income is invalid. Received: " + tag);
      }
      // item_black_record_out builds BillDiamondItemBinding, a name unrelated to the layout,
      // unlike its two item_black_* neighbours above.
      case R.layout.item_black_record_out: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_black_record_out_0".equals(tag)) {
          return new BillDiamondItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_black_record_out is invalid. Received: " + tag);
      }
      case R.layout.item_box_jackpot: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_box_jackpot_0".equals(tag)) {
          return new ItemBoxJackpotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_box_jackpot is invalid. Received: " + tag);
      }
      case R.layout.item_box_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_box_result_0".equals(tag)) {
          return new ItemBoxResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_box_result is invalid. Received: " + tag);
      }
      // item_car_shop builds CarInfoBinding, while item_user_car builds ItemUserCarBinding.
      case R.layout.item_car_shop: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_car_shop_0".equals(tag)) {
          return new CarInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_shop is invalid. Received: " + tag);
      }
      // item_circle builds CircleItemBinding2, the numbered partner of the CircleItemBinding built
      // for item_attention_circle.
      case R.layout.item_circle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_circle_0".equals(tag)) {
          return new CircleItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle is invalid. Received: " + tag);
      }
      // item_circle_comment builds ItemCircleCommentBinding, and tk_item_circle_comment builds
      // CommentItemBinding. The two tags differ only by the "tk_" prefix.
      case R.layout.item_circle_comment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_circle_comment_0".equals(tag)) {
          return new ItemCircleCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_circle_comment is invalid. Received: " + tag);
      }
      case R.layout.item_dynamic_circle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_dynamic_circle_0".equals(tag)) {
          return new ItemDynamicCircleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_circle is invalid. Received: " + tag);
      }
      case R.layout.item_dynamic_top_topic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_dynamic_top_topic_0".equals(tag)) {
          return new ItemDynamicTopTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_top_topic is invalid. Received: " + tag);
      }
      case R.layout.item_find_adv: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_find_adv_0".equals(tag)) {
          return new ItemFindAdvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_find_adv is invalid. Received: " + tag);
      }
      case R.layout.item_friend_black_list_manage: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_friend_black_list_manage_0".equals(tag)) {
          return new ItemFriendBlackListManageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_black_list_manage is invalid. Received: " + tag);
      }
      case R.layout.item_gift_member: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_gift_member_0".equals(tag)) {
          return new ItemGiftMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_member is invalid. Received: " + tag);
      }
      case R.layout.item_gift_mic_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_gift_mic_user_0".equals(tag)) {
          return new ItemGiftMicUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_mic_user is invalid. Received: " + tag);
      }
      case R.layout.item_gold_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_gold_record_0".equals(tag)) {
          return new ItemGoldRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gold_record is invalid. Received: " + tag);
      }
      case R.layout.item_head_wear: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_head_wear_0".equals(tag)) {
          return new ItemHeadWearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_head_wear is invalid. Received: " + tag);
      }
      case R.layout.item_help_voice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_help_voice_0".equals(tag)) {
          return new ItemHelpVoiceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_help_voice is invalid. Received: " + tag);
      }
      case R.layout.item_home_person_hot: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_home_person_hot_0".equals(tag)) {
          return new ItemHomePersonHotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_person_hot is invalid. Received: " + tag);
      }
      case R.layout.item_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_image_0".equals(tag)) {
          return new ItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
      }
      case R.layout.item_label_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_label_list_0".equals(tag)) {
          return new ItemLabelListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_label_list is invalid. Received: " + tag);
      }
      case R.layout.item_lucky_money_member_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_lucky_money_member_list_0".equals(tag)) {
          return new ItemLuckyMoneyMemberListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lucky_money_member_list is invalid. Received: " + tag);
      }
      // item_my_bg, item_my_head_wear and item_my_plate keep their layout names in their class
      // names, unlike item_bg, which builds BgItemBinding.
      case R.layout.item_my_bg: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_my_bg_0".equals(tag)) {
          return new ItemMyBgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_bg is invalid. Received: " + tag);
      }
      case R.layout.item_my_head_wear: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_my_head_wear_0".equals(tag)) {
          return new ItemMyHeadWearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_head_wear is invalid. Received: " + tag);
      }
      case R.layout.item_my_plate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_my_plate_0".equals(tag)) {
          return new ItemMyPlateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_plate is invalid. Received: " + tag);
      }
      // The tag "layout/item_online_wealth_avar_0" uses the layout name as spelled, and the class
      // ItemOnlineWealthAvarBinding keeps the same spelling.
      case R.layout.item_online_wealth_avar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_online_wealth_avar_0".equals(tag)) {
          return new ItemOnlineWealthAvarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_online_wealth_avar is invalid. Received: " + tag);
      }
      case R.layout.item_person_acty_rv: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_person_acty_rv_0".equals(tag)) {
          return new ItemPersonActyRvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_person_acty_rv is invalid. Received: " + tag);
      }
      case R.layout.item_person_following_rv: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_person_following_rv_0".equals(tag)) {
          return new ItemPersonFollowingRvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_person_following_rv is invalid. Received: " + tag);
      }
      case R.layout.item_person_kaihei_rv: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_person_kaihei_rv_0".equals(tag)) {
          return new ItemPersonKaiheiRvBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_person_kaihei_rv is invalid. Received: " + tag);
      }
      case R.layout.item_personal_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_personal_gift_0".equals(tag)) {
          return new ItemPersonalGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_gift is invalid. Received: " + tag);
      }
      case R.layout.item_personal_medal: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_personal_medal_0".equals(tag)) {
          return new ItemPersonalMedalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_medal is invalid. Received: " + tag);
      }
      // item_pk_mic builds ItemAvatarSelectBinding. The six pk row layouts from here on build
      // class names that do not contain "Pk".
      case R.layout.item_pk_mic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_pk_mic_0".equals(tag)) {
          return new ItemAvatarSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_mic is invalid. Received: " + tag);
      }
      // item_pk_record builds ItemHeadlinesBinding, whereas the activity layout activity_pk_record
      // builds PkRecordBinding.
      case R.layout.item_pk_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_pk_record_0".equals(tag)) {
          return new ItemHeadlinesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_record is invalid. Received: " + tag);
      }
      // item_pk_user builds ItemRankBinding, while item_user_rank builds ItemUserRankBinding.
      // These similar names belong to unrelated layouts.
      case R.layout.item_pk_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_pk_user_0".equals(tag)) {
          return new ItemRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_user is invalid. Received: " + tag);
      }
      // item_pk_user_small builds ItemRankAvatarBinding, unlike item_pk_user above, which builds
      // ItemRankBinding.
      case R.layout.item_pk_user_small: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_pk_user_small_0".equals(tag)) {
          return new ItemRankAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_user_small is invalid. Received: " + tag);
      }
      // item_pk_user_two builds ItemAvatarScoreBinding, and its small variant in the next case
      // builds ItemAvatarNickBinding.
      case R.layout.item_pk_user_two: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_pk_user_two_0".equals(tag)) {
          return new ItemAvatarScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_user_two is invalid. Received: " + tag);
      }
      case R.layout.item_pk_user_two_small: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_pk_user_two_small_0".equals(tag)) {
          return new ItemAvatarNickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pk_user_two_small is invalid. Received: " + tag);
      }
      // item_publish_image builds ItemCoverNumBinding, while the plain item_image builds
      // ItemImageBinding.
      case R.layout.item_publish_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_publish_image_0".equals(tag)) {
          return new ItemCoverNumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_publish_image is invalid. Received: " + tag);
      }
      // item_ranking_layout builds ItemRoomRankBinding; see fragment_ranking_list_child and
      // fragment_room_rank for the other two room-rank classes.
      case R.layout.item_ranking_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_ranking_layout_0".equals(tag)) {
          return new ItemRoomRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ranking_layout is invalid. Received: " + tag);
      }
      // item_record builds CircleMomentItemBinding, a class name not derived from the layout.
      case R.layout.item_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_record_0".equals(tag)) {
          return new CircleMomentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record is invalid. Received: " + tag);
      }
      // item_recyclerview_game_result builds PrizeItemBinding, and the next layout,
      // item_recyclerview_wheel_surf_magic_rank_item, builds RankItemBinding.
      case R.layout.item_recyclerview_game_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_recyclerview_game_result_0".equals(tag)) {
          return new PrizeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recyclerview_game_result is invalid. Received: " + tag);
      }
      case R.layout.item_recyclerview_wheel_surf_magic_rank_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_recyclerview_wheel_surf_magic_rank_item_0".equals(tag)) {
          return new RankItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recyclerview_wheel_surf_magic_rank_item is invalid. Received: " + tag);
      }
      // item_red_packet_detail builds UserCardBinding2, whereas dialog_user_info builds the
      // un-numbered UserCardBinding.
      case R.layout.item_red_packet_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_red_packet_detail_0".equals(tag)) {
          return new UserCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_packet_detail is invalid. Received: " + tag);
      }
      // item_red_receive_record builds RedPacketRecordBinding, while item_red_send_record in the
      // next case keeps its layout name in ItemRedSendRecordBinding.
      case R.layout.item_red_receive_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_red_receive_record_0".equals(tag)) {
          return new RedPacketRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_receive_record is invalid. Received: " + tag);
      }
      case R.layout.item_red_send_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_red_send_record_0".equals(tag)) {
          return new ItemRedSendRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_red_send_record is invalid. Received: " + tag);
      }
      case R.layout.item_room_consortium_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_room_consortium_list_0".equals(tag)) {
          return new ItemRoomConsortiumListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_consortium_list is invalid. Received: " + tag);
      }
      // item_room_consortium_select_list and item_room_consortium_selected_list differ by a single
      // "ed". The equals test keeps their tags apart, so each id accepts only its own spelling.
      case R.layout.item_room_consortium_select_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_room_consortium_select_list_0".equals(tag)) {
          return new ItemRoomConsortiumSelectListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_consortium_select_list is invalid. Received: " + tag);
      }
      case R.layout.item_room_consortium_selected_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_room_consortium_selected_list_0".equals(tag)) {
          return new ItemRoomConsortiumSelectedListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_consortium_selected_list is invalid. Received: " + tag);
      }
      case R.layout.item_room_nameplate_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_room_nameplate_dialog_0".equals(tag)) {
          return new ItemRoomNameplateDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_nameplate_dialog is invalid. Received: " + tag);
      }
      case R.layout.item_room_theme: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_room_theme_0".equals(tag)) {
          return new ItemRoomThemeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_room_theme is invalid. Received: " + tag);
      }
      // item_search_room builds SearchRoomBinding, whereas fragment_search_room builds
      // FragmentSearchRoomBinding.
      case R.layout.item_search_room: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_search_room_0".equals(tag)) {
          return new SearchRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_room is invalid. Received: " + tag);
      }
      // item_search_user builds UserInfoBinding, a class name not derived from the layout.
      case R.layout.item_search_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_search_user_0".equals(tag)) {
          return new UserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
      }
      // The item_silver_* layouts split in naming: gold_record, record, gift and red_package build
      // BillGemItemBinding, BillSilverItemBinding, BillGiftItemBinding and BillAmountItemBinding,
      // while settle keeps its layout name.
      case R.layout.item_silver_gold_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_silver_gold_record_0".equals(tag)) {
          return new BillGemItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_silver_gold_record is invalid. Received: " + tag);
      }
      case R.layout.item_silver_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_silver_record_0".equals(tag)) {
          return new BillSilverItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_silver_record is invalid. Received: " + tag);
      }
      case R.layout.item_silver_record_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_silver_record_gift_0".equals(tag)) {
          return new BillGiftItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_silver_record_gift is invalid. Received: " + tag);
      }
      // item_silver_record_red_package builds BillAmountItemBinding. The red-packet record rows
      // item_red_receive_record and item_red_send_record have their own cases.
      case R.layout.item_silver_record_red_package: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_silver_record_red_package_0".equals(tag)) {
          return new BillAmountItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_silver_record_red_package is invalid. Received: " + tag);
      }
      // item_silver_record_settle builds ItemSilverRecordSettleBinding, the only item_silver_*
      // layout among those five whose class follows its layout name.
      case R.layout.item_silver_record_settle: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_silver_record_settle_0".equals(tag)) {
          return new ItemSilverRecordSettleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_silver_record_settle is invalid. Received: " + tag);
      }
      case R.layout.item_team_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_team_list_0".equals(tag)) {
          return new ItemTeamListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_list is invalid. Received: " + tag);
      }
      case R.layout.item_team_member_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_team_member_list_0".equals(tag)) {
          return new ItemTeamMemberListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_member_list is invalid. Received: " + tag);
      }
      // The tag must read "layout/item_team_weekly_bill_transcation_record_0" exactly as the
      // layout is named, and the class ItemTeamWeeklyBillTranscationRecordBinding keeps the same
      // spelling.
      case R.layout.item_team_weekly_bill_transcation_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_team_weekly_bill_transcation_record_0".equals(tag)) {
          return new ItemTeamWeeklyBillTranscationRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_weekly_bill_transcation_record is invalid. Received: " + tag);
      }
      case R.layout.item_thumb_photo: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_thumb_photo_0".equals(tag)) {
          return new ItemThumbPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thumb_photo is invalid. Received: " + tag);
      }
      case R.layout.item_topic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_topic_0".equals(tag)) {
          return new ItemTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic is invalid. Received: " + tag);
      }
      case R.layout.item_topic_hot: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_topic_hot_0".equals(tag)) {
          return new ItemTopicHotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_hot is invalid. Received: " + tag);
      }
      case R.layout.item_topic_image: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_topic_image_0".equals(tag)) {
          return new ItemTopicImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_image is invalid. Received: " + tag);
      }
      case R.layout.item_topic_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_topic_search_0".equals(tag)) {
          return new ItemTopicSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_search is invalid. Received: " + tag);
      }
      case R.layout.item_topic_square: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_topic_square_0".equals(tag)) {
          return new ItemTopicSquareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_square is invalid. Received: " + tag);
      }
      case R.layout.item_user_car: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_user_car_0".equals(tag)) {
          return new ItemUserCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_car is invalid. Received: " + tag);
      }
      case R.layout.item_user_rank: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_user_rank_0".equals(tag)) {
          return new ItemUserRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_rank is invalid. Received: " + tag);
      }
      case R.layout.item_wheel_gift: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_wheel_gift_0".equals(tag)) {
          return new ItemWheelGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wheel_gift is invalid. Received: " + tag);
      }
      // The tag "layout/item_wheel_merber_0" follows the layout file name letter for letter, as
      // the equals test requires.
      case R.layout.item_wheel_merber: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_wheel_merber_0".equals(tag)) {
          return new ItemWheelMerberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wheel_merber is invalid. Received: " + tag);
      }
      // layout_circle_chat_hall_text builds CircleBottomBarBinding, whereas
      // tk_layout_circle_chat_hall_text builds CircleInputBinding.
      case R.layout.layout_circle_chat_hall_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_circle_chat_hall_text_0".equals(tag)) {
          return new CircleBottomBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_circle_chat_hall_text is invalid. Received: " + tag);
      }
      // layout_circle_content builds CircleDetailBinding2, the middle member of the three
      // CircleDetailBinding classes.
      case R.layout.layout_circle_content: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_circle_content_0".equals(tag)) {
          return new CircleDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_circle_content is invalid. Received: " + tag);
      }
      // layout_circle_info builds CircleFeedItemBinding, and the next case, layout_head_red,
      // builds CircleUserCardBinding. Neither class name follows its layout name.
      case R.layout.layout_circle_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_circle_info_0".equals(tag)) {
          return new CircleFeedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_circle_info is invalid. Received: " + tag);
      }
      case R.layout.layout_head_red: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_head_red_0".equals(tag)) {
          return new CircleUserCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_head_red is invalid. Received: " + tag);
      }
      case R.layout.layout_home_notice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_home_notice_0".equals(tag)) {
          return new LayoutHomeNoticeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_notice is invalid. Received: " + tag);
      }
      case R.layout.layout_pk_small: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_pk_small_0".equals(tag)) {
          return new LayoutPkSmallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pk_small is invalid. Received: " + tag);
      }
      // layout_refresh_rv builds CircleListBinding, whereas layout_refresh_rv_margin in the next
      // case keeps its name in LayoutRefreshRvMarginBinding.
      case R.layout.layout_refresh_rv: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_refresh_rv_0".equals(tag)) {
          return new CircleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_rv is invalid. Received: " + tag);
      }
      case R.layout.layout_refresh_rv_margin: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_refresh_rv_margin_0".equals(tag)) {
          return new LayoutRefreshRvMarginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_refresh_rv_margin is invalid. Received: " + tag);
      }
      case R.layout.layout_user_family: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/layout_user_family_0".equals(tag)) {
          return new LayoutUserFamilyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_family is invalid. Received: " + tag);
      }
      case R.layout.list_item_find_star_family_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_find_star_family_list_0".equals(tag)) {
          return new ListItemFindStarFamilyListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_find_star_family_list is invalid. Received: " + tag);
      }
      // list_item_friend builds FriendItemBinding, while the other list_item_* layouts split
      // between kept names and unrelated ones such as RoomUserItemBinding.
      case R.layout.list_item_friend: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_friend_0".equals(tag)) {
          return new FriendItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_friend is invalid. Received: " + tag);
      }
      case R.layout.list_item_magic_wall_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_magic_wall_info_0".equals(tag)) {
          return new ListItemMagicWallInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_magic_wall_info is invalid. Received: " + tag);
      }
      case R.layout.list_item_price: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_price_0".equals(tag)) {
          return new ListItemPriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_price is invalid. Received: " + tag);
      }
      case R.layout.list_item_price_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_price_record_0".equals(tag)) {
          return new ListItemPriceRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_price_record is invalid. Received: " + tag);
      }
      // list_item_recommend_user builds RoomUserItemBinding. The screen layout
      // activity_recommend_users builds RecommendUsersBinding.
      case R.layout.list_item_recommend_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_recommend_user_0".equals(tag)) {
          return new RoomUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_recommend_user is invalid. Received: " + tag);
      }
      // list_item_room_black builds UserRemoveItemBinding, a class name not derived from the
      // layout.
      case R.layout.list_item_room_black: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_room_black_0".equals(tag)) {
          return new UserRemoveItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_room_black is invalid. Received: " + tag);
      }
      // list_item_room_visit and list_item_visit build RoomVisitItemBinding and VisitItemBinding.
      // Their tags differ by the "room_" part only.
      case R.layout.list_item_room_visit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_room_visit_0".equals(tag)) {
          return new RoomVisitItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_room_visit is invalid. Received: " + tag);
      }
      case R.layout.list_item_visit: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/list_item_visit_0".equals(tag)) {
          return new VisitItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_visit is invalid. Received: " + tag);
      }
      // red_packet_dialog builds RedPacketUserBinding. all_red_packet_dialog and
      // eft_red_packet_dialog are separate cases with other classes.
      case R.layout.red_packet_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/red_packet_dialog_0".equals(tag)) {
          return new RedPacketUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for red_packet_dialog is invalid. Received: " + tag);
      }
      // tiktok_dialog_chat_more builds ListPageBinding, a class name not derived from the layout.
      case R.layout.tiktok_dialog_chat_more: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/tiktok_dialog_chat_more_0".equals(tag)) {
          return new ListPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tiktok_dialog_chat_more is invalid. Received: " + tag);
      }
      // tk_item_circle_comment builds CommentItemBinding, while item_circle_comment builds
      // ItemCircleCommentBinding.
      case R.layout.tk_item_circle_comment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/tk_item_circle_comment_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tk_item_circle_comment is invalid. Received: " + tag);
      }
      // tk_layout_circle_chat_hall_text builds CircleInputBinding, the counterpart of the
      // CircleBottomBarBinding built for layout_circle_chat_hall_text.
      case R.layout.tk_layout_circle_chat_hall_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/tk_layout_circle_chat_hall_text_0".equals(tag)) {
          return new CircleInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tk_layout_circle_chat_hall_text is invalid. Received: " + tag);
      }
      case R.layout.wallet_fragment_redbag: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/wallet_fragment_redbag_0".equals(tag)) {
          return new WalletFragmentRedbagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_fragment_redbag is invalid. Received: " + tag);
      }
      // Last case in name order. A new layout belongs above or below it by name, and its tag
      // string must also be added to getLayoutId for the reverse lookup to work.
      case R.layout.wheel_surf_fragment_room_common: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/wheel_surf_fragment_room_common_0".equals(tag)) {
          return new WheelSurfFragmentRoomCommonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wheel_surf_fragment_room_common is invalid. Received: " + tag);
      }
    }
    // Reached for any layout id without a case, including 0. No exception is thrown here, so
    // callers see null rather than a tag error for an unknown layout.
    return null;
  }

  /**
   * Reverse of getDataBinder: turns a root-view tag string back into its layout resource id. It
   * returns 0 for a null tag or for any string without a case.
   */
  @Override
  public int getLayoutId(String tag) {
    // Guard needed because a Java switch on a null String throws NullPointerException; here null
    // maps to 0 like any unknown tag.
    if (tag == null) {
      return 0;
    }
    // The cases appear in no set order. A String switch dispatches on hashCode and then equals, so
    // order does not matter and matching is exact and case-sensitive. Example:
    // "layout/item_image_0" gives R.layout.item_image, while "layout/item_image_1" or
    // "Layout/item_image_0" fall through to 0.
    switch(tag) {
      case "layout/item_image_0":
        return R.layout.item_image;
      // The layout found here is the one getDataBinder binds with HomeRoomBinding, so this tag and
      // that class belong together.
      case "layout/fragment_person_0":
        return R.layout.fragment_person;
      // Pairs with the ChatRoomBinding case in getDataBinder.
      case "layout/activity_chat_room_0":
        return R.layout.activity_chat_room;
      // Pairs with the ForgetPswBinding case in getDataBinder; the teenager variant
      // "layout/activity_forger_teenager_pwd_0" is a separate case further down.
      case "layout/activity_forget_psw_0":
        return R.layout.activity_forget_psw;
      // Pairs with the BuglyUpgradeBinding case in getDataBinder.
      case "layout/activity_buglyupgrade_0":
        return R.layout.activity_buglyupgrade;
      case "layout/dialog_all_service_fortune_cat_0":
        return R.layout.dialog_all_service_fortune_cat;
      // fragment_circle_find is the layout getDataBinder binds with CircleTabBinding.
      case "layout/fragment_circle_find_0":
        return R.layout.fragment_circle_find;
      case "layout/item_help_voice_0":
        return R.layout.item_help_voice;
      // tk_item_circle_comment is the layout bound by CommentItemBinding, distinct from
      // "layout/item_circle_comment_0" further down.
      case "layout/tk_item_circle_comment_0":
        return R.layout.tk_item_circle_comment;
      // item_bill_record is the layout bound by BillGoldItemBinding in getDataBinder.
      case "layout/item_bill_record_0":
        return R.layout.item_bill_record;
      // item_circle is the layout bound by CircleItemBinding2.
      case "layout/item_circle_0":
        return R.layout.item_circle;
      // The tag keeps the "mesage" spelling of the layout name; its binding in getDataBinder is
      // IndicatorPagerBinding.
      case "layout/fragment_public_chat_hall_my_mesage_0":
        return R.layout.fragment_public_chat_hall_my_mesage;
      case "layout/activity_privacy_policy_0":
        return R.layout.activity_privacy_policy;
      case "layout/item_silver_record_settle_0":
        return R.layout.item_silver_record_settle;
      // fragment_chatroom_game_main is the layout bound by AvRoomBinding2.
      case "layout/fragment_chatroom_game_main_0":
        return R.layout.fragment_chatroom_game_main;
      case "layout/fragment_circle_plaza_0":
        return R.layout.fragment_circle_plaza;
      case "layout/item_personal_gift_0":
        return R.layout.item_personal_gift;
      case "layout/item_add_team_member_0":
        return R.layout.item_add_team_member;
      // dialog_box_help is the layout bound by BoxHelpBinding, not to be confused with
      // "layout/fragment_box_help_0", which belongs to ImageContentBinding.
      case "layout/dialog_box_help_0":
        return R.layout.dialog_box_help;
      case "layout/dialog_bottom_gift_0":
        return R.layout.dialog_bottom_gift;
      case "layout/activity_room_title_edit_0":
        return R.layout.activity_room_title_edit;
      case "layout/item_dynamic_top_topic_0":
        return R.layout.item_dynamic_top_topic;
      case "layout/item_gift_mic_user_0":
        return R.layout.item_gift_mic_user;
      case "layout/fragment_me_0":
        return R.layout.fragment_me;
      // fragment_pk is the layout bound by RefreshListBinding4.
      case "layout/fragment_pk_0":
        return R.layout.fragment_pk;
      case "layout/activity_personal_gift_0":
        return R.layout.activity_personal_gift;
      // item_pk_user is the layout bound by ItemRankBinding.
      case "layout/item_pk_user_0":
        return R.layout.item_pk_user;
      // activity_gold_box is the layout bound by LuckyBoxBinding.
      case "layout/activity_gold_box_0":
        return R.layout.activity_gold_box;
      case "layout/wheel_surf_fragment_room_common_0":
        return R.layout.wheel_surf_fragment_room_common;
      // activity_record is the layout bound by RecordBinding; "layout/item_record_0" is a separate
      // case, for CircleMomentItemBinding.
      case "layout/activity_record_0":
        return R.layout.activity_record;
      // item_pk_user_two is the layout bound by ItemAvatarScoreBinding.
      case "layout/item_pk_user_two_0":
        return R.layout.item_pk_user_two;
      case "layout/activity_team_management_0":
        return R.layout.activity_team_management;
      // item_silver_record_gift is the layout bound by BillGiftItemBinding.
      case "layout/item_silver_record_gift_0":
        return R.layout.item_silver_record_gift;
      // activity_dynamic_topic_detail is the layout bound by TopicVoteBinding, not by
      // TopicDetailBinding.
      case "layout/activity_dynamic_topic_detail_0":
        return R.layout.activity_dynamic_topic_detail;
      case "layout/activity_publish_0":
        return R.layout.activity_publish;
      case "layout/dialog_gold_more_sheet_0":
        return R.layout.dialog_gold_more_sheet;
      case "layout/activity_lucky_money_creation_0":
        return R.layout.activity_lucky_money_creation;
      case "layout/fragment_home_dynamic_0":
        return R.layout.fragment_home_dynamic;
      // item_recyclerview_game_result is the layout bound by PrizeItemBinding.
      case "layout/item_recyclerview_game_result_0":
        return R.layout.item_recyclerview_game_result;
      case "layout/activity_setting_0":
        return R.layout.activity_setting;
      case "layout/fragment_xrexylerview_0":
        return R.layout.fragment_xrexylerview;
      case "layout/activity_room_manager_0":
        return R.layout.activity_room_manager;
      // activity_circle_detail is the layout bound by CircleDetailBinding3.
      case "layout/activity_circle_detail_0":
        return R.layout.activity_circle_detail;
      // fragment_circle_content is the layout bound by the un-numbered CircleDetailBinding.
      case "layout/fragment_circle_content_0":
        return R.layout.fragment_circle_content;
      case "layout/dialog_gift_all_service_level_one_0":
        return R.layout.dialog_gift_all_service_level_one;
      case "layout/dialog_gift_all_service_level_two_0":
        return R.layout.dialog_gift_all_service_level_two;
      // layout_head_red is the layout bound by CircleUserCardBinding.
      case "layout/layout_head_red_0":
        return R.layout.layout_head_red;
      case "layout/activity_recommend_users_0":
        return R.layout.activity_recommend_users;
      case "layout/activity_my_voice_0":
        return R.layout.activity_my_voice;
      case "layout/item_online_wealth_avar_0":
        return R.layout.item_online_wealth_avar;
      case "layout/activity_exchange_gold_0":
        return R.layout.activity_exchange_gold;
      // item_pk_user_small is the layout bound by ItemRankAvatarBinding.
      case "layout/item_pk_user_small_0":
        return R.layout.item_pk_user_small;
      // item_search_room is the layout bound by SearchRoomBinding.
      case "layout/item_search_room_0":
        return R.layout.item_search_room;
      case "layout/activity_room_visitor_list_0":
        return R.layout.activity_room_visitor_list;
      case "layout/dialog_custom_wallet_0":
        return R.layout.dialog_custom_wallet;
      case "layout/activity_circle_photo_show_0":
        return R.layout.activity_circle_photo_show;
      // item_record is the layout bound by CircleMomentItemBinding.
      case "layout/item_record_0":
        return R.layout.item_record;
      // item_bg is the layout bound by BgItemBinding.
      case "layout/item_bg_0":
        return R.layout.item_bg;
      case "layout/dialog_blind_date_join_list_0":
        return R.layout.dialog_blind_date_join_list;
      case "layout/activity_teenager_mode_0":
        return R.layout.activity_teenager_mode;
      case "layout/fragment_find_0":
        return R.layout.fragment_find;
      case "layout/fragment_team_list_0":
        return R.layout.fragment_team_list;
      // item_search_user is the layout bound by UserInfoBinding.
      case "layout/item_search_user_0":
        return R.layout.item_search_user;
      // item_publish_image is the layout bound by ItemCoverNumBinding.
      case "layout/item_publish_image_0":
        return R.layout.item_publish_image;
      // layout_circle_content is the layout bound by CircleDetailBinding2.
      case "layout/layout_circle_content_0":
        return R.layout.layout_circle_content;
      case "layout/item_room_consortium_list_0":
        return R.layout.item_room_consortium_list;
      case "layout/item_gold_record_0":
        return R.layout.item_gold_record;
      case "layout/activity_select_friend_0":
        return R.layout.activity_select_friend;
      // This long tag belongs to the layout bound by RankItemBinding.
      case "layout/item_recyclerview_wheel_surf_magic_rank_item_0":
        return R.layout.item_recyclerview_wheel_surf_magic_rank_item;
      case "layout/activity_visitor_0":
        return R.layout.activity_visitor;
      case "layout/item_lucky_money_member_list_0":
        return R.layout.item_lucky_money_member_list;
      // list_item_friend is the layout bound by FriendItemBinding.
      case "layout/list_item_friend_0":
        return R.layout.list_item_friend;
      case "layout/fragment_home_attention_0":
        return R.layout.fragment_home_attention;
      case "layout/activity_lucky_money_detail_0":
        return R.layout.activity_lucky_money_detail;
      // dialog_room_nameplate is the layout bound by NameplateDialogBinding.
      case "layout/dialog_room_nameplate_0":
        return R.layout.dialog_room_nameplate;
      // item_attention_home is the layout bound by AttentionRoomItemBinding.
      case "layout/item_attention_home_0":
        return R.layout.item_attention_home;
      case "layout/dialog_share_home_0":
        return R.layout.dialog_share_home;
      // fragment_ranking_list_type is the layout bound by RankTabBinding.
      case "layout/fragment_ranking_list_type_0":
        return R.layout.fragment_ranking_list_type;
      // item_pk_user_two_small is the layout bound by ItemAvatarNickBinding.
      case "layout/item_pk_user_two_small_0":
        return R.layout.item_pk_user_two_small;
      // activity_decoration_store is the layout bound by CarDetailBinding.
      case "layout/activity_decoration_store_0":
        return R.layout.activity_decoration_store;
      case "layout/wallet_fragment_redbag_0":
        return R.layout.wallet_fragment_redbag;
      case "layout/list_item_price_record_0":
        return R.layout.list_item_price_record;
      case "layout/activity_my_decoration_0":
        return R.layout.activity_my_decoration;
      case "layout/fragment_my_plate_0":
        return R.layout.fragment_my_plate;
      case "layout/head_fragment_hot_0":
        return R.layout.head_fragment_hot;
      case "layout/dialog_pk_0":
        return R.layout.dialog_pk;
      // fragment_recycler_view_bind_no_bg is the layout bound by PlainListBinding.
      case "layout/fragment_recycler_view_bind_no_bg_0":
        return R.layout.fragment_recycler_view_bind_no_bg;
      case "layout/dialog_level_up_0":
        return R.layout.dialog_level_up;
      case "layout/item_topic_0":
        return R.layout.item_topic;
      // layout_circle_chat_hall_text is the layout bound by CircleBottomBarBinding; its "tk_"
      // variant appears near the end of this switch.
      case "layout/layout_circle_chat_hall_text_0":
        return R.layout.layout_circle_chat_hall_text;
      case "layout/fragment_silver_bean_income_0":
        return R.layout.fragment_silver_bean_income;
      case "layout/activity_team_member_list_0":
        return R.layout.activity_team_member_list;
      case "layout/fragment_room_contribute_tab_0":
        return R.layout.fragment_room_contribute_tab;
      case "layout/item_thumb_photo_0":
        return R.layout.item_thumb_photo;
      case "layout/item_room_consortium_selected_list_0":
        return R.layout.item_room_consortium_selected_list;
      case "layout/activity_team_weekly_bill_search_0":
        return R.layout.activity_team_weekly_bill_search;
      case "layout/item_red_send_record_0":
        return R.layout.item_red_send_record;
      // activity_friend_black_list_manage is the layout bound by TitleRecyclerBinding.
      case "layout/activity_friend_black_list_manage_0":
        return R.layout.activity_friend_black_list_manage;
      case "layout/fragment_search_room_0":
        return R.layout.fragment_search_room;
      case "layout/fragment_silver_record_0":
        return R.layout.fragment_silver_record;
      case "layout/dialog_new_plate_0":
        return R.layout.dialog_new_plate;
      // activity_bills is the layout bound by VisitCalendarBinding.
      case "layout/activity_bills_0":
        return R.layout.activity_bills;
      // item_black_record_out is the layout bound by BillDiamondItemBinding.
      case "layout/item_black_record_out_0":
        return R.layout.item_black_record_out;
      case "layout/fragment_search_user_0":
        return R.layout.fragment_search_user;
      // fragment_av_room_game is the layout bound by AvRoomBinding.
      case "layout/fragment_av_room_game_0":
        return R.layout.fragment_av_room_game;
      case "layout/dialog_box_result_0":
        return R.layout.dialog_box_result;
      case "layout/dialog_sys_notify_0":
        return R.layout.dialog_sys_notify;
      // all_red_packet_dialog is the layout bound by ActivityAllRedPacketDialogBinding.
      case "layout/all_red_packet_dialog_0":
        return R.layout.all_red_packet_dialog;
      case "layout/item_person_acty_rv_0":
        return R.layout.item_person_acty_rv;
      case "layout/activity_team_weekly_bill_0":
        return R.layout.activity_team_weekly_bill;
      // dialog_pking is the layout bound by PkResultBinding; "layout/dialog_pk_0" is a separate
      // case.
      case "layout/dialog_pking_0":
        return R.layout.dialog_pking;
      case "layout/activity_silver_bean_record_0":
        return R.layout.activity_silver_bean_record;
      case "layout/activity_add_music_list_0":
        return R.layout.activity_add_music_list;
      case "layout/item_black_gold_record_0":
        return R.layout.item_black_gold_record;
      // list_item_room_black is the layout bound by UserRemoveItemBinding.
      case "layout/list_item_room_black_0":
        return R.layout.list_item_room_black;
      case "layout/fragment_common_web_view_0":
        return R.layout.fragment_common_web_view;
      case "layout/item_find_adv_0":
        return R.layout.item_find_adv;
      case "layout/item_label_list_0":
        return R.layout.item_label_list;
      case "layout/activity_add_team_member_search_list_0":
        return R.layout.activity_add_team_member_search_list;
      case "layout/item_team_list_0":
        return R.layout.item_team_list;
      case "layout/dialog_key_deficiency_0":
        return R.layout.dialog_key_deficiency;
      case "layout/fragment_room_contribute_0":
        return R.layout.fragment_room_contribute;
      case "layout/activity_verify_phone_0":
        return R.layout.activity_verify_phone;
      case "layout/fragment_rexylerview_bind_0":
        return R.layout.fragment_rexylerview_bind;
      case "layout/item_personal_medal_0":
        return R.layout.item_personal_medal;
      // layout_refresh_rv is the layout bound by CircleListBinding.
      case "layout/layout_refresh_rv_0":
        return R.layout.layout_refresh_rv;
      case "layout/activity_update_team_name_0":
        return R.layout.activity_update_team_name;
      case "layout/item_home_person_hot_0":
        return R.layout.item_home_person_hot;
      // fragment_ranking_list is the layout bound by ViewPagerLayoutBinding.
      case "layout/fragment_ranking_list_0":
        return R.layout.fragment_ranking_list;
      case "layout/activity_modify_pwd_0":
        return R.layout.activity_modify_pwd;
      case "layout/dialog_box_jackpot_0":
        return R.layout.dialog_box_jackpot;
      // item_red_receive_record is the layout bound by RedPacketRecordBinding.
      case "layout/item_red_receive_record_0":
        return R.layout.item_red_receive_record;
      // red_packet_dialog is the layout bound by RedPacketUserBinding.
      case "layout/red_packet_dialog_0":
        return R.layout.red_packet_dialog;
      case "layout/activity_preview_photo_0":
        return R.layout.activity_preview_photo;
      // fragment_box_prize is the layout bound by RefreshListBinding2.
      case "layout/fragment_box_prize_0":
        return R.layout.fragment_box_prize;
      case "layout/list_item_price_0":
        return R.layout.list_item_price;
      case "layout/item_team_member_list_0":
        return R.layout.item_team_member_list;
      case "layout/activity_input_code_0":
        return R.layout.activity_input_code;
      case "layout/fragment_home_more_0":
        return R.layout.fragment_home_more;
      case "layout/item_box_result_0":
        return R.layout.item_box_result;
      case "layout/activity_room_feed_back_0":
        return R.layout.activity_room_feed_back;
      // dialog_wheel_gift is the layout bound by GiftPanelBinding.
      case "layout/dialog_wheel_gift_0":
        return R.layout.dialog_wheel_gift;
      case "layout/item_topic_square_0":
        return R.layout.item_topic_square;
      // layout_circle_info is the layout bound by CircleFeedItemBinding.
      case "layout/layout_circle_info_0":
        return R.layout.layout_circle_info;
      // dialog_user_info is the layout bound by UserCardBinding.
      case "layout/dialog_user_info_0":
        return R.layout.dialog_user_info;
      // list_item_room_visit is the layout bound by RoomVisitItemBinding.
      case "layout/list_item_room_visit_0":
        return R.layout.list_item_room_visit;
      case "layout/activity_public_chat_hall_search_friends_0":
        return R.layout.activity_public_chat_hall_search_friends;
      case "layout/activity_wheel_surf_0":
        return R.layout.activity_wheel_surf;
      case "layout/dialog_diy_price_0":
        return R.layout.dialog_diy_price;
      // activity_attention_home is the layout bound by TabLayoutBinding.
      case "layout/activity_attention_home_0":
        return R.layout.activity_attention_home;
      case "layout/dialog_room_pwd_0":
        return R.layout.dialog_room_pwd;
      // dialog_robot_welcome is the layout bound by AddNickDialogBinding.
      case "layout/dialog_robot_welcome_0":
        return R.layout.dialog_robot_welcome;
      case "layout/dialog_end_win_0":
        return R.layout.dialog_end_win;
      case "layout/layout_refresh_rv_margin_0":
        return R.layout.layout_refresh_rv_margin;
      case "layout/activity_room_bg_0":
        return R.layout.activity_room_bg;
      // activity_logout_code is the layout bound by LogoutCodeActivityBinding.
      case "layout/activity_logout_code_0":
        return R.layout.activity_logout_code;
      case "layout/item_circle_comment_0":
        return R.layout.item_circle_comment;
      // item_red_packet_detail is the layout bound by UserCardBinding2.
      case "layout/item_red_packet_detail_0":
        return R.layout.item_red_packet_detail;
      // item_attention_circle is the layout bound by the un-numbered CircleItemBinding.
      case "layout/item_attention_circle_0":
        return R.layout.item_attention_circle;
      case "layout/dialog_send_redpacket_0":
        return R.layout.dialog_send_redpacket;
      // fragment_box_help is the layout bound by ImageContentBinding.
      case "layout/fragment_box_help_0":
        return R.layout.fragment_box_help;
      case "layout/activity_pk_record_0":
        return R.layout.activity_pk_record;
      case "layout/item_team_weekly_bill_transcation_record_0":
        return R.layout.item_team_weekly_bill_transcation_record;
      // item_pk_mic is the layout bound by ItemAvatarSelectBinding.
      case "layout/item_pk_mic_0":
        return R.layout.item_pk_mic;
      case "layout/activity_new_circle_0":
        return R.layout.activity_new_circle;
      case "layout/activity_activity_center_0":
        return R.layout.activity_activity_center;
      // fragment_person_kaihei is the layout bound by RecyclerListBinding.
      case "layout/fragment_person_kaihei_0":
        return R.layout.fragment_person_kaihei;
      case "layout/activity_add_team_member_0":
        return R.layout.activity_add_team_member;
      case "layout/activity_local_music_list_0":
        return R.layout.activity_local_music_list;
      case "layout/dialog_circle_report_0":
        return R.layout.dialog_circle_report;
      case "layout/item_wheel_merber_0":
        return R.layout.item_wheel_merber;
      // dialog_pub_head_line is the layout bound by RoomBoxDialogBinding.
      case "layout/dialog_pub_head_line_0":
        return R.layout.dialog_pub_head_line;
      // item_silver_record_red_package is the layout bound by BillAmountItemBinding.
      case "layout/item_silver_record_red_package_0":
        return R.layout.item_silver_record_red_package;
      case "layout/item_friend_black_list_manage_0":
        return R.layout.item_friend_black_list_manage;
      // item_car_shop is the layout bound by CarInfoBinding.
      case "layout/item_car_shop_0":
        return R.layout.item_car_shop;
      // item_silver_record is the layout bound by BillSilverItemBinding.
      case "layout/item_silver_record_0":
        return R.layout.item_silver_record;
      case "layout/fragment_person_acty_0":
        return R.layout.fragment_person_acty;
      case "layout/activity_room_setting_0":
        return R.layout.activity_room_setting;
      case "layout/item_wheel_gift_0":
        return R.layout.item_wheel_gift;
      case "layout/item_room_consortium_select_list_0":
        return R.layout.item_room_consortium_select_list;
      case "layout/layout_user_family_0":
        return R.layout.layout_user_family;
      case "layout/dialog_gift_package_0":
        return R.layout.dialog_gift_package;
      // fragment_attention_room is the layout bound by the un-numbered RefreshListBinding.
      case "layout/fragment_attention_room_0":
        return R.layout.fragment_attention_room;
      // list_item_visit is the layout bound by VisitItemBinding.
      case "layout/list_item_visit_0":
        return R.layout.list_item_visit;
      case "layout/layout_pk_small_0":
        return R.layout.layout_pk_small;
      case "layout/list_item_magic_wall_info_0":
        return R.layout.list_item_magic_wall_info;
      case "layout/activity_team_member_search_list_0":
        return R.layout.activity_team_member_search_list;
      case "layout/activity_preview_video_0":
        return R.layout.activity_preview_video;
      case "layout/activity_tk_video_0":
        return R.layout.activity_tk_video;
      case "layout/activity_personal_medal_0":
        return R.layout.activity_personal_medal;
      // dialog_who_can_see is the layout bound by SimpleRecyclerBinding.
      case "layout/dialog_who_can_see_0":
        return R.layout.dialog_who_can_see;
      // activity_create_team_message is the layout bound by CreateTeamBinding.
      case "layout/activity_create_team_message_0":
        return R.layout.activity_create_team_message;
      case "layout/item_person_kaihei_rv_0":
        return R.layout.item_person_kaihei_rv;
      case "layout/header_team_currency_bill_0":
        return R.layout.header_team_currency_bill;
      case "layout/item_user_rank_0":
        return R.layout.item_user_rank;
      case "layout/activity_forger_teenager_pwd_0":
        return R.layout.activity_forger_teenager_pwd;
      // dialog_room_more is the layout bound by OptListBinding.
      case "layout/dialog_room_more_0":
        return R.layout.dialog_room_more;
      case "layout/fragment_find_2_0":
        return R.layout.fragment_find_2;
      case "layout/fragment_room_rank_0":
        return R.layout.fragment_room_rank;
      // tiktok_dialog_chat_more is the layout bound by ListPageBinding.
      case "layout/tiktok_dialog_chat_more_0":
        return R.layout.tiktok_dialog_chat_more;
      // activity_gender_update is the layout bound by TitleRecyclerClickBinding.
      case "layout/activity_gender_update_0":
        return R.layout.activity_gender_update;
      case "layout/item_user_car_0":
        return R.layout.item_user_car;
      case "layout/eft_red_packet_dialog_0":
        return R.layout.eft_red_packet_dialog;
      case "layout/item_room_nameplate_dialog_0":
        return R.layout.item_room_nameplate_dialog;
      case "layout/item_topic_hot_0":
        return R.layout.item_topic_hot;
      // item_ranking_layout is the layout bound by ItemRoomRankBinding.
      case "layout/item_ranking_layout_0":
        return R.layout.item_ranking_layout;
      case "layout/activity_red_record_0":
        return R.layout.activity_red_record;
      case "layout/dialog_gift_all_service_level_four_0":
        return R.layout.dialog_gift_all_service_level_four;
      case "layout/dialog_charge_diy_0":
        return R.layout.dialog_charge_diy;
      case "layout/dialog_feeling_0":
        return R.layout.dialog_feeling;
      case "layout/activity_teenager_pwd_0":
        return R.layout.activity_teenager_pwd;
      case "layout/activity_login2_0":
        return R.layout.activity_login2;
      case "layout/dialog_gift_all_service_level_three_0":
        return R.layout.dialog_gift_all_service_level_three;
      case "layout/fragment_my_car_0":
        return R.layout.fragment_my_car;
      case "layout/fragment_topic_rank_0":
        return R.layout.fragment_topic_rank;
      // fragment_box_prize_record is the layout bound by TabPagerBinding.
      case "layout/fragment_box_prize_record_0":
        return R.layout.fragment_box_prize_record;
      case "layout/activity_topic_search_0":
        return R.layout.activity_topic_search;
      case "layout/activity_bill_record_0":
        return R.layout.activity_bill_record;
      case "layout/list_item_find_star_family_list_0":
        return R.layout.list_item_find_star_family_list;
      case "layout/item_room_theme_0":
        return R.layout.item_room_theme;
      case "layout/dialog_pk_time_0":
        return R.layout.dialog_pk_time;
      // item_silver_gold_record is the layout bound by BillGemItemBinding.
      case "layout/item_silver_gold_record_0":
        return R.layout.item_silver_gold_record;
      case "layout/item_my_head_wear_0":
        return R.layout.item_my_head_wear;
      case "layout/dialog_eft_transfer_0":
        return R.layout.dialog_eft_transfer;
      case "layout/dialog_create_topic_0":
        return R.layout.dialog_create_topic;
      case "layout/activity_topic_detail_0":
        return R.layout.activity_topic_detail;
      case "layout/item_my_plate_0":
        return R.layout.item_my_plate;
      case "layout/activity_select_user_0":
        return R.layout.activity_select_user;
      case "layout/item_head_wear_0":
        return R.layout.item_head_wear;
      case "layout/layout_home_notice_0":
        return R.layout.layout_home_notice;
      case "layout/item_black_record_income_0":
        return R.layout.item_black_record_income;
      // item_pk_record is the layout bound by ItemHeadlinesBinding.
      case "layout/item_pk_record_0":
        return R.layout.item_pk_record;
      case "layout/item_person_following_rv_0":
        return R.layout.item_person_following_rv;
      // tk_layout_circle_chat_hall_text is the layout bound by CircleInputBinding.
      case "layout/tk_layout_circle_chat_hall_text_0":
        return R.layout.tk_layout_circle_chat_hall_text;
      // activity_home_search is the layout bound by SearchTabBinding.
      case "layout/activity_home_search_0":
        return R.layout.activity_home_search;
      case "layout/item_gift_member_0":
        return R.layout.item_gift_member;
      case "layout/activity_proxy_charge_0":
        return R.layout.activity_proxy_charge;
      case "layout/item_dynamic_circle_0":
        return R.layout.item_dynamic_circle;
      case "layout/dialog_help_voice_0":
        return R.layout.dialog_help_voice;
      case "layout/dialog_circle_operation_0":
        return R.layout.dialog_circle_operation;
      case "layout/activity_room_info_edit_0":
        return R.layout.activity_room_info_edit;
      case "layout/item_topic_search_0":
        return R.layout.item_topic_search;
      case "layout/item_box_jackpot_0":
        return R.layout.item_box_jackpot;
      case "layout/dialog_guest_card_0":
        return R.layout.dialog_guest_card;
      case "layout/item_my_bg_0":
        return R.layout.item_my_bg;
      // fragment_red_record is the layout bound by RefreshListBinding5.
      case "layout/fragment_red_record_0":
        return R.layout.fragment_red_record;
      // activity_addinfo2 is the layout bound by the un-numbered ProfileEditBinding; its partner
      // "layout/activity_addinfo_0" follows a few cases below.
      case "layout/activity_addinfo2_0":
        return R.layout.activity_addinfo2;
      // fragment_ranking_list_child is the layout bound by RoomRankBinding.
      case "layout/fragment_ranking_list_child_0":
        return R.layout.fragment_ranking_list_child;
      case "layout/fragment_msg_new_0":
        return R.layout.fragment_msg_new;
      // activity_gold_bean_record is the layout bound by TitleTabPagerBinding.
      case "layout/activity_gold_bean_record_0":
        return R.layout.activity_gold_bean_record;
      case "layout/activity_withdraw_bills_0":
        return R.layout.activity_withdraw_bills;
      // fragment_circle_comment is the layout bound by RefreshListBinding3.
      case "layout/fragment_circle_comment_0":
        return R.layout.fragment_circle_comment;
      case "layout/dialog_gift_all_service_0":
        return R.layout.dialog_gift_all_service;
      case "layout/item_topic_image_0":
        return R.layout.item_topic_image;
      case "layout/activity_my_labels_0":
        return R.layout.activity_my_labels;
      // activity_addinfo is the layout bound by ProfileEditBinding2.
      case "layout/activity_addinfo_0":
        return R.layout.activity_addinfo;
      case "layout/activity_register_0":
        return R.layout.activity_register;
      // list_item_recommend_user is the layout bound by RoomUserItemBinding.
      case "layout/list_item_recommend_user_0":
        return R.layout.list_item_recommend_user;
      case "layout/activity_bills_gift_0":
        return R.layout.activity_bills_gift;
      case "layout/fragment_visitor_list_0":
        return R.layout.fragment_visitor_list;
      case "layout/activity_me_circle_0":
        return R.layout.activity_me_circle;
      case "layout/dialog_up_mic_0":
        return R.layout.dialog_up_mic;
      // activity_audiorecord is the layout bound by ActivityVoiceRecordBinding.
      case "layout/activity_audiorecord_0":
        return R.layout.activity_audiorecord;
      case "layout/dialog_buy_car_0":
        return R.layout.dialog_buy_car;
      case "layout/activity_public_chat_hall_ait_friends_0":
        return R.layout.activity_public_chat_hall_ait_friends;
      case "layout/activity_room_consortium_manager_0":
        return R.layout.activity_room_consortium_manager;
      case "layout/activity_recive_order_0":
        return R.layout.activity_recive_order;
      // This last case is not the end of any ordering, since the cases are unsorted. A new tag can
      // go anywhere in the switch as long as its string matches the one getDataBinder checks.
      case "layout/dialog_buy_key_0":
        return R.layout.dialog_buy_key;
    }
    // 0 stands for "no layout", since Android resource ids are never 0. Callers must test for it
    // before using the result as an id.
    return 0;
  }

  /**
   * Turns a numeric binding id into its name by using it directly as an index into
   * InnerBrLookup.sKeys. Examples: 0 gives "_all", 70 gives "wealth", and 71 or -1 give null
   * because the table holds 71 names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked so a negative or too-large id returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      String tmpVal = InnerBrLookup.sKeys[localId];
      return tmpVal;
    }
    return null;
  }

  /**
   * The multi-view overload returns null for every layout id, so with this mapper a binding for a
   * layout with several root views cannot be obtained here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Holder for the name table. As a nested static class, it is initialised by the JVM on the first
   * access to sKeys, not when DataBinderMapperImpl is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Names ordered by ASCII value: "_all" sorts first because '_' precedes the lowercase letters,
     * and "viewModel" precedes "viewmodel" because 'M' precedes 'm'. Since the index is the id,
     * inserting a name shifts the id of every name after it.
     */
    static String[] sKeys = new String[]{
      "_all", 
      "actyModel", 
      "amount", 
      "attachment", 
      "bgInfo", 
      "billRecordInfo", 
      "boxInfo", 
      "boxModel", 
      "carInfo", 
      "catInfo", 
      "chatRoomMessage", 
      "click", 
      "commentsInfo", 
      "contentType", 
      "dynamicInfo", 
      "funRoomInfo", 
      "giftBean", 
      "giftInfo", 
      "giftWallInfo", 
      "hasAnimationEffect", 
      "headLinesInfo", 
      "headWearInfo", 
      "imageUrl", 
      "isLimit", 
      "isSelf", 
      "isUserSelf", 
      "kaiheiModel", 
      "labelBean", 
      "listHot", 
      "magicInfo", 
      "meCircleInfo", 
      "memberInfo", 
      "micUser", 
      "minePageInfo", 
      "myPlateInfo", 
      "name", 
      "nameplateBean", 
      "nimUserInfo", 
      "noRankBean", 
      "norank", 
      "phone", 
      "plateInfo", 
      "position", 
      "prizeRecord", 
      "rankInfo", 
      "receiverInfo", 
      "recordInfo", 
      "redPacketInfo", 
      "roomInfo", 
      "roomRankingsInfo", 
      "roomVisitBean", 
      "searchRoomModel", 
      "searchUserModel", 
      "sendInfo", 
      "sendMessage", 
      "sendUserInfo", 
      "showTicket", 
      "teamInfo", 
      "time", 
      "topicInfo", 
      "topicSearchBean", 
      "transactionRecordInfo", 
      "type", 
      "url", 
      "userInfo", 
      "userMedalInfo", 
      "viewModel", 
      "viewmodel", 
      "visible", 
      "visitBean", 
      "wealth"
    };
  }
}
