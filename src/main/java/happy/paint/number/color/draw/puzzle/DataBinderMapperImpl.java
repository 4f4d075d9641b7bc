/*
 * Builds the generated data binding object for a layout from its R.layout id and the root view (or
 * views) that an inflation produced, as overrides the androidx data binding runtime calls. The
 * single-view getDataBinder converts the resource id through the static layoutIds table into a
 * small internal id. It then hands that id to one of four switch methods, which compare the root's
 * tag with the exact string the layout expects and either construct the binding or throw. A second
 * getDataBinder accepts an array of roots and handles a subset of ids in its own switch.
 * getLayoutId maps a tag string back to an R.layout id, and convertBrIdToString names a few BR
 * field ids; all tables are filled by static initializers, so instances carry no state of their
 * own.
 */
package happy.paint.number.color.draw.puzzle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;
import happy.paint.number.color.draw.puzzle.databinding.ActivityGrowthAlbumBinding;
import happy.paint.number.color.draw.puzzle.databinding.ActivityStoryDetailBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AchieveClaimBindingImpl;
import app.binding.AchieveFloatBinding;
import app.binding.AchieveNewBindingImpl;
import app.binding.AchievementBadgesViewAllBinding;
import app.binding.AchievementBubbleBindingImpl;
import app.binding.AchievementDetailBinding;
import app.binding.AchievementFragmentBindingImpl;
import app.binding.AchievementHeadBinding;
import app.binding.AchievementListBindingImpl;
import app.binding.AchievementTabBinding;
import app.binding.AchievementV2DetailItemStageConnectBindingImpl;
import app.binding.AchievementV2ListItemBindingImpl;
import app.binding.AchievementV2StageBinding;
import app.binding.AchievementV2ViewShareBindingImpl;
import app.binding.AchievementWeeklyInfoBinding;
import app.binding.AdPayDialogBindingImpl;
import app.binding.AldaTixBindingImpl;
import app.binding.AldaTixDescBinding;
import app.binding.ArtworkInfoBinding;
import app.binding.BottomSheetDialogBindingImpl;
import app.binding.CalendarDayBinding;
import app.binding.CategorySheetBinding;
import app.binding.CircleButtonBinding;
import app.binding.ClaimBannerBinding;
import app.binding.ClaimBindingImpl;
import app.binding.ClaimDialogBinding;
import app.binding.ColorPanelBinding;
import app.binding.CommonButtonsBinding;
import app.binding.CommonListBindingImpl;
import app.binding.CommonPrivacyDialogBindingImpl;
import app.binding.CommonTextImageTwoDialogBindingImpl;
import app.binding.CompleteStatsBindingImpl;
import app.binding.ContainerBinding;
import app.binding.ContentBinding;
import app.binding.ContentListBinding;
import app.binding.DailyMonthCardBinding;
import app.binding.DailyPageBinding;
import app.binding.DebugInfoDialogBinding;
import app.binding.DebugPanelBinding;
import app.binding.DebugSaveBindingImpl;
import app.binding.DialogBinding;
import app.binding.DialogDebugBindingImpl;
import app.binding.DownloadLoadingBindingImpl;
import app.binding.EditTextBinding;
import app.binding.EmptyStateBinding;
import app.binding.EmptyTipsBinding;
import app.binding.EmptyViewBinding;
import app.binding.ErrorStateBindingImpl;
import app.binding.EyeLottieBindingImpl;
import app.binding.FillColorEffectV2BindingImpl;
import app.binding.FinishHardBinding;
import app.binding.FinishPreviewBinding;
import app.binding.FinishWorkMultipleBindingImpl;
import app.binding.FourViewBinding;
import app.binding.FragmentDailyV2BindingImpl;
import app.binding.FragmentLibraryBindingImpl;
import app.binding.FrameBinding;
import app.binding.GuideSplashBinding;
import app.binding.GuideToastBinding;
import app.binding.Hint2ProgressBinding;
import app.binding.IconSelectBinding;
import app.binding.ImageLoadingBinding;
import app.binding.ImageRewardTagBinding;
import app.binding.ItemAchievementDetailBindingImpl;
import app.binding.ItemAldatixCardViewBindingImpl;
import app.binding.ItemDailyBindingImpl;
import app.binding.ItemDayBinding;
import app.binding.ItemDialogDebugUserBehaviorBindingImpl;
import app.binding.ItemSubTopicNormalBindingImpl;
import app.binding.ItemTemplateZenBindingImpl;
import app.binding.ItemTemplateZenScene2BindingImpl;
import app.binding.LastLoginBinding;
import app.binding.LayoutFinishStatisticsViewBindingImpl;
import app.binding.LayoutFinishWorkIntegerViewBindingImpl;
import app.binding.LayoutFinishWorkNormalBindingImpl;
import app.binding.LineTitleBinding;
import app.binding.LinearContainerBinding;
import app.binding.LoadingBinding;
import app.binding.LoadingImageBinding;
import app.binding.LockIconBinding;
import app.binding.LoginBindingImpl;
import app.binding.LogoBinding;
import app.binding.LogoSloganBinding;
import app.binding.LogoSplashBindingImpl;
import app.binding.LottieBinding;
import app.binding.LuidTextBindingImpl;
import app.binding.MediaPickerBinding;
import app.binding.MergeCommonButtonBindingImpl;
import app.binding.MergeCommonCircleBtnBindingImpl;
import app.binding.MonthBinding;
import app.binding.MonthTitleBindingImpl;
import app.binding.NavBarBinding;
import app.binding.NavTabsBinding;
import app.binding.PaintColorBinding;
import app.binding.PanelCardBinding;
import app.binding.PanelDialogBindingImpl;
import app.binding.PicItemBinding;
import app.binding.PicListBinding;
import app.binding.PlayerBinding;
import app.binding.PopupAchievementCardBindingImpl;
import app.binding.PopupAchievementCardV2BindingImpl;
import app.binding.PopupAchievementCardV3BindingImpl;
import app.binding.PreviewInfoBinding;
import app.binding.PreviewMultiShareBinding;
import app.binding.PreviewPicBinding;
import app.binding.ProgressLoadingBinding;
import app.binding.ProgressLottieBinding;
import app.binding.ProgressTimeBindingImpl;
import app.binding.ReachInfoBinding;
import app.binding.RecyclerListBinding;
import app.binding.RecyclerPageBindingImpl;
import app.binding.ReplayBinding;
import app.binding.ReplayBoardBinding;
import app.binding.ResultSheetBinding;
import app.binding.RewardClaimBindingImpl;
import app.binding.RewardItemBinding;
import app.binding.RoundImageBinding;
import app.binding.SearchBinding;
import app.binding.SettingBinding;
import app.binding.SettingShadowBindingImpl;
import app.binding.ShapeRowBinding;
import app.binding.ShareDialogBinding;
import app.binding.ShareItemBinding;
import app.binding.SharePreviewBinding;
import app.binding.SimilarNewDialogBinding;
import app.binding.SingleViewBinding;
import app.binding.SplashBannerBinding;
import app.binding.SplashScreenBinding;
import app.binding.StarRatingBindingImpl;
import app.binding.SwitchItemBinding;
import app.binding.TabLibraryBindingImpl;
import app.binding.TemplateBinding;
import app.binding.TemplateSceneBinding;
import app.binding.TemplateShareBindingImpl;
import app.binding.TextBinding;
import app.binding.TextViewBinding;
import app.binding.ThreeViewBinding;
import app.binding.ThumbTransBinding;
import app.binding.TitleBarRecyclerBinding;
import app.binding.TitleCardBinding;
import app.binding.TitleListBinding;
import app.binding.ToastArrowBinding;
import app.binding.ToastBgBindingImpl;
import app.binding.ToastBinding;
import app.binding.TopicBinding;
import app.binding.TopicItemBindingImpl;
import app.binding.TopicSelectBinding;
import app.binding.UserInfoBindingImpl;
import app.binding.VibrationSettingsBinding;
import app.binding.VideoPreviewBinding;
import app.binding.ViewCategoryV2ItemBindingImpl;
import app.binding.ViewDrawStuckIncentiveBindingImpl;
import app.binding.ViewLogoSloganBindingImpl;
import app.binding.ViewPadPanelBindingImpl;
import app.binding.ViewPagerPreviewBinding;
import app.binding.ViewTemplateZenScene2BindingImpl;
import app.binding.ViewZenLifeDetailShareBindingImpl;
import app.binding.WebPageBinding;
import app.binding.WeeklyInfoBinding;
import app.binding.ZenSceneBinding;

/**
 * Maps an R.layout id plus an inflated view to the binding for that layout. Lookup takes two
 * steps: layoutIds turns the resource id into a small internal id, then a switch on that id checks
 * the root view's tag and constructs the binding. The binding class for a layout is fixed only by
 * its case, and class names do not follow layout names; activity_main yields AchieveFloatBinding
 * and dialog_theme_loading yields DownloadLoadingBindingImpl. Search the cases rather than guessing
 * from a name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each layout gets a dense internal id from 1 to 168, the first 166 assigned in alphabetical order
     * of layout name. The value also picks the internalGetViewBinderN method through (id - 1) / 50, so
     * renumbering a constant can move its case into a different method. Ids must stay unique and
     * above 0.
     */
    private static final int LAYOUT_ACHIEVEMENTV2DETAILFRAGMENT = 1;
    /**
     * Worked routing: id 2 gives (2 - 1) / 50 = 0, so achievement_v2_detail_item_stage_badge is
     * built in internalGetViewBinder0. For a constant to be usable, the static block must put an
     * R.layout id to it and the group method chosen by its value must hold a case with the same
     * label. Without both, getDataBinder returns null for that layout or never reaches its case.
     */
    private static final int LAYOUT_ACHIEVEMENTV2DETAILITEMSTAGEBADGE = 2;
    private static final int LAYOUT_ACHIEVEMENTV2DETAILITEMSTAGECONNECT = 3;
    private static final int LAYOUT_ACHIEVEMENTV2LISTFRAGMENT = 4;
    private static final int LAYOUT_ACHIEVEMENTV2LISTITEM = 5;
    private static final int LAYOUT_ACHIEVEMENTV2LISTITEMDIVIDER = 6;
    private static final int LAYOUT_ACHIEVEMENTV2LISTITEMHEAD = 7;
    private static final int LAYOUT_ACHIEVEMENTV2LISTITEMMYBADGESHEAD = 8;
    private static final int LAYOUT_ACHIEVEMENTV2LISTITEMMYBADGESVIEWALL = 9;
    private static final int LAYOUT_ACHIEVEMENTV2LISTITEMWEEKLYCALENDAR = 10;
    private static final int LAYOUT_ACHIEVEMENTV2VIEWSHARE = 11;
    private static final int LAYOUT_ACTIVITYACHDEBUG = 12;
    private static final int LAYOUT_ACTIVITYCOLLECTPREVIEW = 13;
    private static final int LAYOUT_ACTIVITYDEBUG = 14;
    private static final int LAYOUT_ACTIVITYFINISHDEBUG = 15;
    /**
     * Id 16 falls in group (16 - 1) / 50 = 0, so activity_main's root is handled by
     * internalGetViewBinder0, the method that holds its case label.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 16;
    private static final int LAYOUT_BOTTOMSHARELAYOUT = 17;
    private static final int LAYOUT_COMMONCUSTOMSINGLEDIALOG = 18;
    private static final int LAYOUT_COMMONPRIVACYDIALOG = 19;
    private static final int LAYOUT_COMMONTEXTIMAGETWODIALOG = 20;
    private static final int LAYOUT_CONTENTDIALOGNOADWAITING = 21;
    private static final int LAYOUT_CONTENTLEAVECONFIRM = 22;
    private static final int LAYOUT_DIALOGACHIEVECLAIMHINT = 23;
    private static final int LAYOUT_DIALOGACHIEVECLAIMPIC = 24;
    private static final int LAYOUT_DIALOGACHIEVENEW = 25;
    private static final int LAYOUT_DIALOGADLETTER = 26;
    private static final int LAYOUT_DIALOGCATEGORYV2 = 27;
    private static final int LAYOUT_DIALOGCOLORPANELSWITCHPOS = 28;
    private static final int LAYOUT_DIALOGCOLORSTARTHINT = 29;
    private static final int LAYOUT_DIALOGCOMMONCENTER = 30;
    private static final int LAYOUT_DIALOGCUSTOMSCORE = 31;
    private static final int LAYOUT_DIALOGDEBUG = 32;
    private static final int LAYOUT_DIALOGDEBUGIMGINFO = 33;
    private static final int LAYOUT_DIALOGDEBUGRELEASE = 34;
    private static final int LAYOUT_DIALOGDEBUGUSERLUID = 35;
    private static final int LAYOUT_DIALOGDEEPLINKPREVIEW = 36;
    private static final int LAYOUT_DIALOGDELETEACCOUNTLOADING = 37;
    private static final int LAYOUT_DIALOGHIDECOMPLETEPIC = 38;
    private static final int LAYOUT_DIALOGHINTCOLORCHANGE = 39;
    private static final int LAYOUT_DIALOGLOADING = 40;
    private static final int LAYOUT_DIALOGLOGIN = 41;
    private static final int LAYOUT_DIALOGMULTIPICSHARE = 42;
    private static final int LAYOUT_DIALOGPREVIEW = 43;
    private static final int LAYOUT_DIALOGQUICKLOGIN = 44;
    private static final int LAYOUT_DIALOGSHAREDETAIL = 45;
    private static final int LAYOUT_DIALOGSIMILARNEW = 46;
    private static final int LAYOUT_DIALOGTHEMELOADING = 47;
    /**
     * Id 48 is keyed in the static block by R.layout.dialog_aldatix_guide, so the constant's name
     * is not the layout's name. Its case checks the tag layout/dialog_aldatix_guide_0 and builds
     * DialogBinding; editing by name alone would point at the wrong layout.
     */
    private static final int LAYOUT_DIALOGZENLIFEGUIDE = 48;
    private static final int LAYOUT_FILLCOLOREFFECTV2 = 49;
    /**
     * Id 50 is the top of group 0: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so
     * float_color_panel_switch_pos stays in internalGetViewBinder0. If its value became 51,
     * getDataBinder would send it to internalGetViewBinder1 while the label stayed in group 0, and
     * that method's switch would find no case for it and return null.
     */
    private static final int LAYOUT_FLOATCOLORPANELSWITCHPOS = 50;
    /**
     * Id 51 opens group 1: (51 - 1) / 50 = 1, so fragment_account and every id up to 100 are
     * dispatched to internalGetViewBinder1.
     */
    private static final int LAYOUT_FRAGMENTACCOUNT = 51;
    private static final int LAYOUT_FRAGMENTACHIEVEMENT = 52;
    private static final int LAYOUT_FRAGMENTACHIEVEMENTDETAIL = 53;
    private static final int LAYOUT_FRAGMENTCOLLECT = 54;
    private static final int LAYOUT_FRAGMENTCOLORDRAW = 55;
    private static final int LAYOUT_FRAGMENTDAILY = 56;
    private static final int LAYOUT_FRAGMENTDAILYV2 = 57;
    private static final int LAYOUT_FRAGMENTFINISH = 58;
    private static final int LAYOUT_FRAGMENTLIBRARY = 59;
    private static final int LAYOUT_FRAGMENTMYGALLERY = 60;
    private static final int LAYOUT_FRAGMENTSEARCH = 61;
    private static final int LAYOUT_FRAGMENTSETTING = 62;
    private static final int LAYOUT_FRAGMENTSIMILAR = 63;
    private static final int LAYOUT_FRAGMENTSTORY = 64;
    private static final int LAYOUT_FRAGMENTVIBRATIONEFFECT = 65;
    private static final int LAYOUT_FRAGMENTWEBVIEW = 66;
    private static final int LAYOUT_FRAGMENTZENLIFEDETAIL = 67;
    private static final int LAYOUT_ITEMACHBEHAVIOR = 68;
    private static final int LAYOUT_ITEMACHIEVEMENT = 69;
    private static final int LAYOUT_ITEMACHIEVEMENTDETAIL = 70;
    private static final int LAYOUT_ITEMACHIEVEMENTHEAD = 71;
    private static final int LAYOUT_ITEMACHIEVEMENTTITLE = 72;
    private static final int LAYOUT_ITEMACHIEVEMENTWEEK = 73;
    private static final int LAYOUT_ITEMBOUNSDIALOGVIEW = 74;
    private static final int LAYOUT_ITEMCOLORIMGLOADED = 75;
    private static final int LAYOUT_ITEMCOLORPANEL = 76;
    private static final int LAYOUT_ITEMCOMMONLISTVIEW = 77;
    private static final int LAYOUT_ITEMDAILY = 78;
    private static final int LAYOUT_ITEMDAILYBANNER = 79;
    private static final int LAYOUT_ITEMDAILYCALENDAR = 80;
    private static final int LAYOUT_ITEMDAILYCALENDARDAY = 81;
    private static final int LAYOUT_ITEMDAILYCALENDAREMPTY = 82;
    private static final int LAYOUT_ITEMDAILYCALENDARMONTH = 83;
    private static final int LAYOUT_ITEMDAILYCALENDARWEEK = 84;
    private static final int LAYOUT_ITEMDAILYRECOMMENDTITLE = 85;
    private static final int LAYOUT_ITEMDAILYTITLE = 86;
    private static final int LAYOUT_ITEMDEBUGLIST = 87;
    private static final int LAYOUT_ITEMDEBUGPANEL = 88;
    private static final int LAYOUT_ITEMDIALOGCATEGORYV2 = 89;
    private static final int LAYOUT_ITEMDIALOGDEBUGUSERBEHAVIOR = 90;
    private static final int LAYOUT_ITEMIMGCOLOR = 91;
    private static final int LAYOUT_ITEMLOADINGFOOTER = 92;
    private static final int LAYOUT_ITEMLOCALTOPIC = 93;
    private static final int LAYOUT_ITEMNEWDAILY = 94;
    private static final int LAYOUT_ITEMPANELSWITCHPOSITION = 95;
    private static final int LAYOUT_ITEMSETTINGVIEW = 96;
    private static final int LAYOUT_ITEMSIMPLEIMAGE = 97;
    private static final int LAYOUT_ITEMSTORYTEXT = 98;
    private static final int LAYOUT_ITEMSUBTOPIC = 99;
    /**
     * Id 100 is the last of group 1, since (100 - 1) / 50 = 99 / 50 = 1 with the remainder
     * dropped.
     */
    private static final int LAYOUT_ITEMSUBTOPICINPROGRESS = 100;
    /**
     * Id 101 starts group 2: (101 - 1) / 50 = 2, which routes item_sub_topic_lock and the ids
     * through 150 to internalGetViewBinder2.
     */
    private static final int LAYOUT_ITEMSUBTOPICLOCK = 101;
    private static final int LAYOUT_ITEMSUBTOPICNORMAL = 102;
    private static final int LAYOUT_ITEMTEMPLATEHEAVYWORKLOAD = 103;
    private static final int LAYOUT_ITEMTEMPLATENORMAL = 104;
    private static final int LAYOUT_ITEMTEMPLATENORMALSCENE = 105;
    private static final int LAYOUT_ITEMTEMPLATEZEN = 106;
    private static final int LAYOUT_ITEMTEMPLATEZENSCENE1 = 107;
    private static final int LAYOUT_ITEMTEMPLATEZENSCENE2 = 108;
    private static final int LAYOUT_ITEMTOPIC = 109;
    private static final int LAYOUT_ITEMTOPICBOTTOM = 110;
    private static final int LAYOUT_ITEMZENLIFESHARE = 111;
    /**
     * Id 112 is keyed in the static block by R.layout.item_aldatix_card_view, and its case checks
     * the tag layout/item_aldatix_card_view_0. As with id 48, the constant's name is not the
     * layout's name.
     */
    private static final int LAYOUT_ITEMZENLIFECARDVIEW = 112;
    private static final int LAYOUT_LAYOUTFINISHSTATISTICSVIEW = 113;
    private static final int LAYOUT_LAYOUTFINISHWORKHARDV2 = 114;
    private static final int LAYOUT_LAYOUTFINISHWORKINTEGERVIEW = 115;
    private static final int LAYOUT_LAYOUTFINISHWORKMULTIPLE = 116;
    private static final int LAYOUT_LAYOUTFINISHWORKNORMAL = 117;
    private static final int LAYOUT_LAYOUTHOMENAVOLD = 118;
    private static final int LAYOUT_LAYOUTSINGLEBACKTITLEBAR = 119;
    private static final int LAYOUT_LAYOUTZENLIFEDETAILFOOTER = 120;
    private static final int LAYOUT_LAYOUTZENLIFEDETAILHEADER = 121;
    private static final int LAYOUT_LIBRARYFOOTALLPAINTED = 122;
    private static final int LAYOUT_MERGECOMMONBUTTON = 123;
    private static final int LAYOUT_MERGECOMMONCIRCLEBTN = 124;
    private static final int LAYOUT_MERGECOMMONWITHTXTCIRCLEBTN = 125;
    private static final int LAYOUT_MERGENAVICON = 126;
    private static final int LAYOUT_MERGEPADHINT2GROUP = 127;
    private static final int LAYOUT_PICANIMLAYOUT = 128;
    private static final int LAYOUT_POPUPACHIEVEMENTBUBBLE = 129;
    private static final int LAYOUT_POPUPACHIEVEMENTCARD = 130;
    private static final int LAYOUT_POPUPACHIEVEMENTCARDV2 = 131;
    private static final int LAYOUT_POPUPACHIEVEMENTCARDV3 = 132;
    private static final int LAYOUT_TABLIBRARY = 133;
    private static final int LAYOUT_THEMEBGVIEW = 134;
    private static final int LAYOUT_TOASTACHEVEMENTVIEW = 135;
    private static final int LAYOUT_VIEWACHIEVELOGOSLOGAN = 136;
    private static final int LAYOUT_VIEWACHIEVEMENTV2WEEKLYHEADDAYINFO = 137;
    private static final int LAYOUT_VIEWBONUSLISTEMPTY = 138;
    private static final int LAYOUT_VIEWCATEGORYV2ITEM = 139;
    private static final int LAYOUT_VIEWCOLORGUIDETOAST = 140;
    private static final int LAYOUT_VIEWCOLORLOADINGGUIDE = 141;
    private static final int LAYOUT_VIEWCOLORSPECIALTOAST = 142;
    private static final int LAYOUT_VIEWCOLORSTARTHINTFLOAT = 143;
    private static final int LAYOUT_VIEWCOLORZOOMGUIDE = 144;
    private static final int LAYOUT_VIEWDRAWSTUCKINCENTIVE = 145;
    private static final int LAYOUT_VIEWGLOBALEMPTY = 146;
    private static final int LAYOUT_VIEWGLOBALERROR = 147;
    private static final int LAYOUT_VIEWGLOBALLOADING = 148;
    private static final int LAYOUT_VIEWGUIDESPLASH = 149;
    /**
     * Id 150 closes group 2: (150 - 1) / 50 = 2, so view_logo_slogan is the last case in
     * internalGetViewBinder2.
     */
    private static final int LAYOUT_VIEWLOGOSLOGAN = 150;
    /**
     * Id 151 begins group 3: (151 - 1) / 50 = 3, so view_multi_finish_pic is dispatched to
     * internalGetViewBinder3. It is also one of the ids the View[] overload of getDataBinder
     * handles.
     */
    private static final int LAYOUT_VIEWMULTIFINISHPIC = 151;
    private static final int LAYOUT_VIEWMULTIPICSHARE = 152;
    private static final int LAYOUT_VIEWPADPANEL = 153;
    private static final int LAYOUT_VIEWSEARCHEDIT = 154;
    private static final int LAYOUT_VIEWSPECIALTOASTCUSTOM = 155;
    private static final int LAYOUT_VIEWSPLASH = 156;
    private static final int LAYOUT_VIEWSTUBCOLORDRAW = 157;
    private static final int LAYOUT_VIEWTEMPLATEHEAVYWORKLOAD = 158;
    private static final int LAYOUT_VIEWTEMPLATENORMAL = 159;
    private static final int LAYOUT_VIEWTEMPLATENORMALSCENE = 160;
    private static final int LAYOUT_VIEWTEMPLATEZEN = 161;
    private static final int LAYOUT_VIEWTEMPLATEZENSCENE1 = 162;
    private static final int LAYOUT_VIEWTEMPLATEZENSCENE2 = 163;
    private static final int LAYOUT_VIEWTHUMB = 164;
    /**
     * Id 165, view_toast_custom, routes to group (165 - 1) / 50 = 3. Its case builds from the
     * single root only, and the View[] overload has no label for it.
     */
    private static final int LAYOUT_VIEWTOASTCUSTOM = 165;
    /**
     * 166 is the last alphabetical id; 167 and 168 follow it. All three fall in
     * internalGetViewBinder3, which handles 151 to 168.
     */
    private static final int LAYOUT_VIEWZENLIFEDETAILSHARE = 166;
    // The other version's story and growth-album screens (built, nothing starts them).
    private static final int LAYOUT_ACTIVITYSTORYDETAIL = 167;
    /**
     * Id 168, group (168 - 1) / 50 = 3. In internalGetViewBinder3 its case sits before the one for
     * 166, but Java matches switch labels by value, so that order has no effect. Its binding class
     * is imported from the databinding subpackage of this class's own package rather than from
     * app.binding.
     */
    private static final int LAYOUT_ACTIVITYGROWTHALBUM = 168;

    /**
     * The initial capacity of 166 matches the alphabetical put calls in the static block; the two
     * after them make the array grow on its own, which still works: the count only avoids
     * resizing.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(166);
    static {
        // Fills layoutIds once, when the class is initialized, so the table is complete before any
        // getDataBinder call reads it. Keys are R.layout ids from the imported
        // happy.paint.coloring.color.number.R, and values are internal ids. SparseIntArray keeps
        // its keys sorted and looks them up by binary search, so the order of these puts does not
        // affect lookups. A second put with an existing key would replace the earlier value.
        layoutIds.put(R.layout.achievement_v2_detail_fragment, LAYOUT_ACHIEVEMENTV2DETAILFRAGMENT);
        layoutIds.put(R.layout.achievement_v2_detail_item_stage_badge, LAYOUT_ACHIEVEMENTV2DETAILITEMSTAGEBADGE);
        layoutIds.put(R.layout.achievement_v2_detail_item_stage_connect, LAYOUT_ACHIEVEMENTV2DETAILITEMSTAGECONNECT);
        layoutIds.put(R.layout.achievement_v2_list_fragment, LAYOUT_ACHIEVEMENTV2LISTFRAGMENT);
        layoutIds.put(R.layout.achievement_v2_list_item, LAYOUT_ACHIEVEMENTV2LISTITEM);
        layoutIds.put(R.layout.achievement_v2_list_item_divider, LAYOUT_ACHIEVEMENTV2LISTITEMDIVIDER);
        layoutIds.put(R.layout.achievement_v2_list_item_head, LAYOUT_ACHIEVEMENTV2LISTITEMHEAD);
        layoutIds.put(R.layout.achievement_v2_list_item_my_badges_head, LAYOUT_ACHIEVEMENTV2LISTITEMMYBADGESHEAD);
        layoutIds.put(R.layout.achievement_v2_list_item_my_badges_view_all, LAYOUT_ACHIEVEMENTV2LISTITEMMYBADGESVIEWALL);
        layoutIds.put(R.layout.achievement_v2_list_item_weekly_calendar, LAYOUT_ACHIEVEMENTV2LISTITEMWEEKLYCALENDAR);
        layoutIds.put(R.layout.achievement_v2_view_share, LAYOUT_ACHIEVEMENTV2VIEWSHARE);
        layoutIds.put(R.layout.activity_ach_debug, LAYOUT_ACTIVITYACHDEBUG);
        layoutIds.put(R.layout.activity_collect_preview, LAYOUT_ACTIVITYCOLLECTPREVIEW);
        layoutIds.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
        layoutIds.put(R.layout.activity_finish_debug, LAYOUT_ACTIVITYFINISHDEBUG);
        // activity_main maps to 16. A root inflated from any layout that is not put here reads
        // back as 0 from layoutIds.get, which getDataBinder treats as unknown and answers with
        // null.
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.bottom_share_layout, LAYOUT_BOTTOMSHARELAYOUT);
        layoutIds.put(R.layout.common_custom_single_dialog, LAYOUT_COMMONCUSTOMSINGLEDIALOG);
        layoutIds.put(R.layout.common_privacy_dialog, LAYOUT_COMMONPRIVACYDIALOG);
        layoutIds.put(R.layout.common_text_image_two_dialog, LAYOUT_COMMONTEXTIMAGETWODIALOG);
        layoutIds.put(R.layout.content_dialog_no_ad_waiting, LAYOUT_CONTENTDIALOGNOADWAITING);
        layoutIds.put(R.layout.content_leave_confirm, LAYOUT_CONTENTLEAVECONFIRM);
        layoutIds.put(R.layout.dialog_achieve_claim_hint, LAYOUT_DIALOGACHIEVECLAIMHINT);
        layoutIds.put(R.layout.dialog_achieve_claim_pic, LAYOUT_DIALOGACHIEVECLAIMPIC);
        layoutIds.put(R.layout.dialog_achieve_new, LAYOUT_DIALOGACHIEVENEW);
        layoutIds.put(R.layout.dialog_ad_letter, LAYOUT_DIALOGADLETTER);
        layoutIds.put(R.layout.dialog_category_v2, LAYOUT_DIALOGCATEGORYV2);
        layoutIds.put(R.layout.dialog_color_panel_switch_pos, LAYOUT_DIALOGCOLORPANELSWITCHPOS);
        layoutIds.put(R.layout.dialog_color_start_hint, LAYOUT_DIALOGCOLORSTARTHINT);
        layoutIds.put(R.layout.dialog_common_center, LAYOUT_DIALOGCOMMONCENTER);
        layoutIds.put(R.layout.dialog_custom_score, LAYOUT_DIALOGCUSTOMSCORE);
        layoutIds.put(R.layout.dialog_debug, LAYOUT_DIALOGDEBUG);
        layoutIds.put(R.layout.dialog_debug_img_info, LAYOUT_DIALOGDEBUGIMGINFO);
        layoutIds.put(R.layout.dialog_debug_release, LAYOUT_DIALOGDEBUGRELEASE);
        layoutIds.put(R.layout.dialog_debug_user_luid, LAYOUT_DIALOGDEBUGUSERLUID);
        layoutIds.put(R.layout.dialog_deeplink_preview, LAYOUT_DIALOGDEEPLINKPREVIEW);
        layoutIds.put(R.layout.dialog_delete_account_loading, LAYOUT_DIALOGDELETEACCOUNTLOADING);
        layoutIds.put(R.layout.dialog_hide_complete_pic, LAYOUT_DIALOGHIDECOMPLETEPIC);
        layoutIds.put(R.layout.dialog_hint_color_change, LAYOUT_DIALOGHINTCOLORCHANGE);
        layoutIds.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
        layoutIds.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
        layoutIds.put(R.layout.dialog_multi_pic_share, LAYOUT_DIALOGMULTIPICSHARE);
        layoutIds.put(R.layout.dialog_preview, LAYOUT_DIALOGPREVIEW);
        layoutIds.put(R.layout.dialog_quick_login, LAYOUT_DIALOGQUICKLOGIN);
        layoutIds.put(R.layout.dialog_share_detail, LAYOUT_DIALOGSHAREDETAIL);
        layoutIds.put(R.layout.dialog_similar_new, LAYOUT_DIALOGSIMILARNEW);
        layoutIds.put(R.layout.dialog_theme_loading, LAYOUT_DIALOGTHEMELOADING);
        // The resource id for dialog_aldatix_guide is paired with the internal id of the constant
        // named for a guide dialog, 48. The alphabetical run of keys pauses here because the order
        // follows the constants' names.
        layoutIds.put(R.layout.dialog_aldatix_guide, LAYOUT_DIALOGZENLIFEGUIDE);
        layoutIds.put(R.layout.fill_color_effect_v2, LAYOUT_FILLCOLOREFFECTV2);
        layoutIds.put(R.layout.float_color_panel_switch_pos, LAYOUT_FLOATCOLORPANELSWITCHPOS);
        layoutIds.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
        layoutIds.put(R.layout.fragment_achievement_detail, LAYOUT_FRAGMENTACHIEVEMENTDETAIL);
        layoutIds.put(R.layout.fragment_collect, LAYOUT_FRAGMENTCOLLECT);
        layoutIds.put(R.layout.fragment_color_draw, LAYOUT_FRAGMENTCOLORDRAW);
        layoutIds.put(R.layout.fragment_daily, LAYOUT_FRAGMENTDAILY);
        layoutIds.put(R.layout.fragment_daily_v2, LAYOUT_FRAGMENTDAILYV2);
        layoutIds.put(R.layout.fragment_finish, LAYOUT_FRAGMENTFINISH);
        layoutIds.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
        layoutIds.put(R.layout.fragment_my_gallery, LAYOUT_FRAGMENTMYGALLERY);
        layoutIds.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        layoutIds.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
        layoutIds.put(R.layout.fragment_similar, LAYOUT_FRAGMENTSIMILAR);
        layoutIds.put(R.layout.fragment_vibration_effect, LAYOUT_FRAGMENTVIBRATIONEFFECT);
        layoutIds.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
        layoutIds.put(R.layout.fragment_zen_life_detail, LAYOUT_FRAGMENTZENLIFEDETAIL);
        layoutIds.put(R.layout.item_ach_behavior, LAYOUT_ITEMACHBEHAVIOR);
        layoutIds.put(R.layout.item_achievement, LAYOUT_ITEMACHIEVEMENT);
        layoutIds.put(R.layout.item_achievement_detail, LAYOUT_ITEMACHIEVEMENTDETAIL);
        layoutIds.put(R.layout.item_achievement_head, LAYOUT_ITEMACHIEVEMENTHEAD);
        layoutIds.put(R.layout.item_achievement_title, LAYOUT_ITEMACHIEVEMENTTITLE);
        layoutIds.put(R.layout.item_achievement_week, LAYOUT_ITEMACHIEVEMENTWEEK);
        layoutIds.put(R.layout.item_bouns_dialog_view, LAYOUT_ITEMBOUNSDIALOGVIEW);
        layoutIds.put(R.layout.item_color_img_loaded, LAYOUT_ITEMCOLORIMGLOADED);
        layoutIds.put(R.layout.item_color_panel, LAYOUT_ITEMCOLORPANEL);
        layoutIds.put(R.layout.item_common_list_view, LAYOUT_ITEMCOMMONLISTVIEW);
        layoutIds.put(R.layout.item_daily, LAYOUT_ITEMDAILY);
        layoutIds.put(R.layout.item_daily_banner, LAYOUT_ITEMDAILYBANNER);
        layoutIds.put(R.layout.item_daily_calendar, LAYOUT_ITEMDAILYCALENDAR);
        layoutIds.put(R.layout.item_daily_calendar_day, LAYOUT_ITEMDAILYCALENDARDAY);
        layoutIds.put(R.layout.item_daily_calendar_empty, LAYOUT_ITEMDAILYCALENDAREMPTY);
        layoutIds.put(R.layout.item_daily_calendar_month, LAYOUT_ITEMDAILYCALENDARMONTH);
        layoutIds.put(R.layout.item_daily_calendar_week, LAYOUT_ITEMDAILYCALENDARWEEK);
        layoutIds.put(R.layout.item_daily_recommend_title, LAYOUT_ITEMDAILYRECOMMENDTITLE);
        layoutIds.put(R.layout.item_daily_title, LAYOUT_ITEMDAILYTITLE);
        layoutIds.put(R.layout.item_debug_list, LAYOUT_ITEMDEBUGLIST);
        layoutIds.put(R.layout.item_debug_panel, LAYOUT_ITEMDEBUGPANEL);
        layoutIds.put(R.layout.item_dialog_category_v2, LAYOUT_ITEMDIALOGCATEGORYV2);
        layoutIds.put(R.layout.item_dialog_debug_user_behavior, LAYOUT_ITEMDIALOGDEBUGUSERBEHAVIOR);
        layoutIds.put(R.layout.item_img_color, LAYOUT_ITEMIMGCOLOR);
        layoutIds.put(R.layout.item_loading_footer, LAYOUT_ITEMLOADINGFOOTER);
        layoutIds.put(R.layout.item_local_topic, LAYOUT_ITEMLOCALTOPIC);
        layoutIds.put(R.layout.item_new_daily, LAYOUT_ITEMNEWDAILY);
        layoutIds.put(R.layout.item_panel_switch_position, LAYOUT_ITEMPANELSWITCHPOSITION);
        layoutIds.put(R.layout.item_setting_view, LAYOUT_ITEMSETTINGVIEW);
        layoutIds.put(R.layout.item_simple_image, LAYOUT_ITEMSIMPLEIMAGE);
        layoutIds.put(R.layout.item_story_text, LAYOUT_ITEMSTORYTEXT);
        layoutIds.put(R.layout.item_sub_topic, LAYOUT_ITEMSUBTOPIC);
        layoutIds.put(R.layout.item_sub_topic_in_progress, LAYOUT_ITEMSUBTOPICINPROGRESS);
        layoutIds.put(R.layout.item_sub_topic_lock, LAYOUT_ITEMSUBTOPICLOCK);
        layoutIds.put(R.layout.item_sub_topic_normal, LAYOUT_ITEMSUBTOPICNORMAL);
        layoutIds.put(R.layout.item_template_heavy_workload, LAYOUT_ITEMTEMPLATEHEAVYWORKLOAD);
        layoutIds.put(R.layout.item_template_normal, LAYOUT_ITEMTEMPLATENORMAL);
        layoutIds.put(R.layout.item_template_normal_scene, LAYOUT_ITEMTEMPLATENORMALSCENE);
        layoutIds.put(R.layout.item_template_zen, LAYOUT_ITEMTEMPLATEZEN);
        layoutIds.put(R.layout.item_template_zen_scene1, LAYOUT_ITEMTEMPLATEZENSCENE1);
        layoutIds.put(R.layout.item_template_zen_scene2, LAYOUT_ITEMTEMPLATEZENSCENE2);
        layoutIds.put(R.layout.item_topic, LAYOUT_ITEMTOPIC);
        layoutIds.put(R.layout.item_topic_bottom, LAYOUT_ITEMTOPICBOTTOM);
        layoutIds.put(R.layout.item_zen_life_share, LAYOUT_ITEMZENLIFESHARE);
        // item_aldatix_card_view takes internal id 112, placed between item_zen_life_share and the
        // layout_ entries by the name of its constant rather than by its own name.
        layoutIds.put(R.layout.item_aldatix_card_view, LAYOUT_ITEMZENLIFECARDVIEW);
        layoutIds.put(R.layout.layout_finish_statistics_view, LAYOUT_LAYOUTFINISHSTATISTICSVIEW);
        layoutIds.put(R.layout.layout_finish_work_hard_v2, LAYOUT_LAYOUTFINISHWORKHARDV2);
        layoutIds.put(R.layout.layout_finish_work_integer_view, LAYOUT_LAYOUTFINISHWORKINTEGERVIEW);
        layoutIds.put(R.layout.layout_finish_work_multiple, LAYOUT_LAYOUTFINISHWORKMULTIPLE);
        layoutIds.put(R.layout.layout_finish_work_normal, LAYOUT_LAYOUTFINISHWORKNORMAL);
        layoutIds.put(R.layout.layout_home_nav_old, LAYOUT_LAYOUTHOMENAVOLD);
        layoutIds.put(R.layout.layout_single_back_title_bar, LAYOUT_LAYOUTSINGLEBACKTITLEBAR);
        layoutIds.put(R.layout.layout_zen_life_detail_footer, LAYOUT_LAYOUTZENLIFEDETAILFOOTER);
        layoutIds.put(R.layout.layout_zen_life_detail_header, LAYOUT_LAYOUTZENLIFEDETAILHEADER);
        layoutIds.put(R.layout.library_foot_all_painted, LAYOUT_LIBRARYFOOTALLPAINTED);
        layoutIds.put(R.layout.merge_common_button, LAYOUT_MERGECOMMONBUTTON);
        layoutIds.put(R.layout.merge_common_circle_btn, LAYOUT_MERGECOMMONCIRCLEBTN);
        layoutIds.put(R.layout.merge_common_with_txt_circle_btn, LAYOUT_MERGECOMMONWITHTXTCIRCLEBTN);
        layoutIds.put(R.layout.merge_nav_icon, LAYOUT_MERGENAVICON);
        layoutIds.put(R.layout.merge_pad_hint2_group, LAYOUT_MERGEPADHINT2GROUP);
        layoutIds.put(R.layout.pic_anim_layout, LAYOUT_PICANIMLAYOUT);
        layoutIds.put(R.layout.popup_achievement_bubble, LAYOUT_POPUPACHIEVEMENTBUBBLE);
        layoutIds.put(R.layout.popup_achievement_card, LAYOUT_POPUPACHIEVEMENTCARD);
        layoutIds.put(R.layout.popup_achievement_card_v2, LAYOUT_POPUPACHIEVEMENTCARDV2);
        layoutIds.put(R.layout.popup_achievement_card_v3, LAYOUT_POPUPACHIEVEMENTCARDV3);
        layoutIds.put(R.layout.tab_library, LAYOUT_TABLIBRARY);
        layoutIds.put(R.layout.theme_bg_view, LAYOUT_THEMEBGVIEW);
        layoutIds.put(R.layout.toast_achevement_view, LAYOUT_TOASTACHEVEMENTVIEW);
        layoutIds.put(R.layout.view_achieve_logo_slogan, LAYOUT_VIEWACHIEVELOGOSLOGAN);
        layoutIds.put(R.layout.view_achievement_v2_weekly_head_day_info, LAYOUT_VIEWACHIEVEMENTV2WEEKLYHEADDAYINFO);
        layoutIds.put(R.layout.view_bonus_list_empty, LAYOUT_VIEWBONUSLISTEMPTY);
        layoutIds.put(R.layout.view_category_v2_item, LAYOUT_VIEWCATEGORYV2ITEM);
        layoutIds.put(R.layout.view_color_guide_toast, LAYOUT_VIEWCOLORGUIDETOAST);
        layoutIds.put(R.layout.view_color_loading_guide, LAYOUT_VIEWCOLORLOADINGGUIDE);
        layoutIds.put(R.layout.view_color_special_toast, LAYOUT_VIEWCOLORSPECIALTOAST);
        layoutIds.put(R.layout.view_color_start_hint_float, LAYOUT_VIEWCOLORSTARTHINTFLOAT);
        layoutIds.put(R.layout.view_color_zoom_guide, LAYOUT_VIEWCOLORZOOMGUIDE);
        layoutIds.put(R.layout.view_draw_stuck_incentive, LAYOUT_VIEWDRAWSTUCKINCENTIVE);
        layoutIds.put(R.layout.view_global_empty, LAYOUT_VIEWGLOBALEMPTY);
        layoutIds.put(R.layout.view_global_error, LAYOUT_VIEWGLOBALERROR);
        layoutIds.put(R.layout.view_global_loading, LAYOUT_VIEWGLOBALLOADING);
        layoutIds.put(R.layout.view_guide_splash, LAYOUT_VIEWGUIDESPLASH);
        layoutIds.put(R.layout.view_logo_slogan, LAYOUT_VIEWLOGOSLOGAN);
        layoutIds.put(R.layout.view_multi_finish_pic, LAYOUT_VIEWMULTIFINISHPIC);
        layoutIds.put(R.layout.view_multi_pic_share, LAYOUT_VIEWMULTIPICSHARE);
        layoutIds.put(R.layout.view_pad_panel, LAYOUT_VIEWPADPANEL);
        layoutIds.put(R.layout.view_search_edit, LAYOUT_VIEWSEARCHEDIT);
        layoutIds.put(R.layout.view_special_toast_custom, LAYOUT_VIEWSPECIALTOASTCUSTOM);
        layoutIds.put(R.layout.view_splash, LAYOUT_VIEWSPLASH);
        layoutIds.put(R.layout.view_stub_color_draw, LAYOUT_VIEWSTUBCOLORDRAW);
        layoutIds.put(R.layout.view_template_heavy_workload, LAYOUT_VIEWTEMPLATEHEAVYWORKLOAD);
        layoutIds.put(R.layout.view_template_normal, LAYOUT_VIEWTEMPLATENORMAL);
        layoutIds.put(R.layout.view_template_normal_scene, LAYOUT_VIEWTEMPLATENORMALSCENE);
        layoutIds.put(R.layout.view_template_zen, LAYOUT_VIEWTEMPLATEZEN);
        layoutIds.put(R.layout.view_template_zen_scene1, LAYOUT_VIEWTEMPLATEZENSCENE1);
        layoutIds.put(R.layout.view_template_zen_scene2, LAYOUT_VIEWTEMPLATEZENSCENE2);
        layoutIds.put(R.layout.view_thumb, LAYOUT_VIEWTHUMB);
        layoutIds.put(R.layout.view_toast_custom, LAYOUT_VIEWTOASTCUSTOM);
        // The last alphabetical put gives view_zen_life_detail_share id 166. The View[] overload
        // lists no case for it, so only the single-view path can build its binding.
        layoutIds.put(R.layout.view_zen_life_detail_share, LAYOUT_VIEWZENLIFEDETAILSHARE);
        layoutIds.put(R.layout.activity_story_detail, LAYOUT_ACTIVITYSTORYDETAIL);
        // Both appended entries also have tag keys at the end of InnerLayoutIdLookup, so
        // getLayoutId maps layout/activity_story_detail_0 and layout/activity_growth_album_0 back
        // to these two resource ids.
        layoutIds.put(R.layout.activity_growth_album, LAYOUT_ACTIVITYGROWTHALBUM);
    }

    /**
     * Builds the binding for ids 1 to 50. Every case ends by returning or throwing, so no case
     * falls into the next. All 50 cases here pass the root view itself, and none wraps it in an
     * array. An id this switch has no label for reaches default and the method's null return.
     */
    private final ViewDataBinding internalGetViewBinder0(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                case LAYOUT_ACHIEVEMENTV2DETAILFRAGMENT: {
                    // The expected tag is layout/, the layout name, and _0. equals is called on
                    // the literal, so the comparison is exact and case-sensitive, and a tag of
                    // another type, such as an Integer, never matches.
                    if ("layout/achievement_v2_detail_fragment_0".equals(tag)) {
                        return new AchievementDetailBinding(component, view);
                    }
                    // Throws rather than falling to the final null. A root whose tag names some
                    // other layout, even the same layout with a different numeric suffix, is
                    // reported at once, and the message includes the tag actually found.
                    throw new IllegalArgumentException("The tag for achievement_v2_detail_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2DETAILITEMSTAGEBADGE: {
                    if ("layout/achievement_v2_detail_item_stage_badge_0".equals(tag)) {
                        return new AchievementV2StageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_detail_item_stage_badge is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2DETAILITEMSTAGECONNECT: {
                    if ("layout/achievement_v2_detail_item_stage_connect_0".equals(tag)) {
                        return new AchievementV2DetailItemStageConnectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_detail_item_stage_connect is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTFRAGMENT: {
                    if ("layout/achievement_v2_list_fragment_0".equals(tag)) {
                        return new AchievementListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTITEM: {
                    if ("layout/achievement_v2_list_item_0".equals(tag)) {
                        return new AchievementV2ListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_item is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTITEMDIVIDER: {
                    if ("layout/achievement_v2_list_item_divider_0".equals(tag)) {
                        // achievement_v2_list_item_divider gets ContainerBinding, a class named
                        // for a role rather than for this layout. Like the other single-view
                        // cases, it receives the component exactly as getDataBinder was given it.
                        return new ContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_item_divider is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTITEMHEAD: {
                    if ("layout/achievement_v2_list_item_head_0".equals(tag)) {
                        return new AchievementHeadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_item_head is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTITEMMYBADGESHEAD: {
                    if ("layout/achievement_v2_list_item_my_badges_head_0".equals(tag)) {
                        // The my-badges head layout builds LinearContainerBinding. The view-all
                        // layout next to it (id 9) builds AchievementBadgesViewAllBinding, so
                        // neighbouring achievement list layouts do not share a class.
                        return new LinearContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_item_my_badges_head is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTITEMMYBADGESVIEWALL: {
                    if ("layout/achievement_v2_list_item_my_badges_view_all_0".equals(tag)) {
                        return new AchievementBadgesViewAllBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_item_my_badges_view_all is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2LISTITEMWEEKLYCALENDAR: {
                    if ("layout/achievement_v2_list_item_weekly_calendar_0".equals(tag)) {
                        // Id 10, the weekly calendar list item, yields
                        // AchievementWeeklyInfoBinding. The weekly head day info view (id 137)
                        // yields WeeklyInfoBinding, a different class, from
                        // internalGetViewBinder2.
                        return new AchievementWeeklyInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_list_item_weekly_calendar is invalid. Received: " + tag);
                }
                case LAYOUT_ACHIEVEMENTV2VIEWSHARE: {
                    if ("layout/achievement_v2_view_share_0".equals(tag)) {
                        // Id 11 gives (11 - 1) / 50 = 0, so this is one of the 50 cases
                        // getDataBinder can send here. A correctly tagged
                        // achievement_v2_view_share root returns
                        // AchievementV2ViewShareBindingImpl.
                        return new AchievementV2ViewShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for achievement_v2_view_share is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYACHDEBUG: {
                    if ("layout/activity_ach_debug_0".equals(tag)) {
                        // activity_ach_debug builds TitleBarRecyclerBinding. Layouts named for
                        // debugging share the table, the grouping and the tag rule with the rest,
                        // so they are built through this mapper in the same way.
                        return new TitleBarRecyclerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ach_debug is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYCOLLECTPREVIEW: {
                    if ("layout/activity_collect_preview_0".equals(tag)) {
                        return new PlayerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_collect_preview is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYDEBUG: {
                    if ("layout/activity_debug_0".equals(tag)) {
                        // activity_debug builds DebugPanelBinding, while dialog_debug (32) builds
                        // DialogDebugBindingImpl and dialog_debug_release (34) builds
                        // DebugSaveBindingImpl. The debug layouts do not share a binding class.
                        return new DebugPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYFINISHDEBUG: {
                    if ("layout/activity_finish_debug_0".equals(tag)) {
                        return new CompleteStatsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_finish_debug is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new AchieveFloatBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHARELAYOUT: {
                    if ("layout/bottom_share_layout_0".equals(tag)) {
                        return new MediaPickerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_share_layout is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONCUSTOMSINGLEDIALOG: {
                    if ("layout/common_custom_single_dialog_0".equals(tag)) {
                        // common_custom_single_dialog yields BottomSheetDialogBindingImpl. The
                        // component argument is passed through unchanged, so whatever
                        // DataBindingComponent the caller gave getDataBinder reaches this
                        // binding's constructor.
                        return new BottomSheetDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_custom_single_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONPRIVACYDIALOG: {
                    if ("layout/common_privacy_dialog_0".equals(tag)) {
                        return new CommonPrivacyDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_privacy_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_COMMONTEXTIMAGETWODIALOG: {
                    if ("layout/common_text_image_two_dialog_0".equals(tag)) {
                        return new CommonTextImageTwoDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for common_text_image_two_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_CONTENTDIALOGNOADWAITING: {
                    if ("layout/content_dialog_no_ad_waiting_0".equals(tag)) {
                        // content_dialog_no_ad_waiting yields ProgressTimeBindingImpl. Some result
                        // classes here end in Impl and others do not, and both kinds are returned
                        // through the ViewDataBinding type.
                        return new ProgressTimeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_dialog_no_ad_waiting is invalid. Received: " + tag);
                }
                case LAYOUT_CONTENTLEAVECONFIRM: {
                    if ("layout/content_leave_confirm_0".equals(tag)) {
                        return new ImageRewardTagBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_leave_confirm is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGACHIEVECLAIMHINT: {
                    if ("layout/dialog_achieve_claim_hint_0".equals(tag)) {
                        // The two claim dialogs build different classes: hint (23) builds
                        // ClaimBindingImpl and pic (24), just below, builds
                        // AchieveClaimBindingImpl. dialog_color_start_hint (29) builds
                        // ClaimDialogBinding, a third class.
                        return new ClaimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_achieve_claim_hint is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGACHIEVECLAIMPIC: {
                    if ("layout/dialog_achieve_claim_pic_0".equals(tag)) {
                        return new AchieveClaimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_achieve_claim_pic is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGACHIEVENEW: {
                    if ("layout/dialog_achieve_new_0".equals(tag)) {
                        return new AchieveNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_achieve_new is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGADLETTER: {
                    if ("layout/dialog_ad_letter_0".equals(tag)) {
                        return new AdPayDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ad_letter is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCATEGORYV2: {
                    if ("layout/dialog_category_v2_0".equals(tag)) {
                        return new CategorySheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_category_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCOLORPANELSWITCHPOS: {
                    if ("layout/dialog_color_panel_switch_pos_0".equals(tag)) {
                        // dialog_color_panel_switch_pos (28) builds PanelDialogBindingImpl. The
                        // float_color_panel_switch_pos layout (50) builds ContentListBinding and
                        // item_panel_switch_position (95) builds IconSelectBinding, so the three
                        // switch-position layouts give three classes.
                        return new PanelDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_color_panel_switch_pos is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCOLORSTARTHINT: {
                    if ("layout/dialog_color_start_hint_0".equals(tag)) {
                        return new ClaimDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_color_start_hint is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCOMMONCENTER: {
                    if ("layout/dialog_common_center_0".equals(tag)) {
                        return new PreviewInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_common_center is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCUSTOMSCORE: {
                    if ("layout/dialog_custom_score_0".equals(tag)) {
                        return new StarRatingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_custom_score is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDEBUG: {
                    if ("layout/dialog_debug_0".equals(tag)) {
                        return new DialogDebugBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_debug is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDEBUGIMGINFO: {
                    if ("layout/dialog_debug_img_info_0".equals(tag)) {
                        return new DebugInfoDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_debug_img_info is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDEBUGRELEASE: {
                    if ("layout/dialog_debug_release_0".equals(tag)) {
                        return new DebugSaveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_debug_release is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDEBUGUSERLUID: {
                    if ("layout/dialog_debug_user_luid_0".equals(tag)) {
                        return new LuidTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_debug_user_luid is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDEEPLINKPREVIEW: {
                    if ("layout/dialog_deeplink_preview_0".equals(tag)) {
                        return new PreviewPicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_deeplink_preview is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDELETEACCOUNTLOADING: {
                    if ("layout/dialog_delete_account_loading_0".equals(tag)) {
                        // Id 37 builds DownloadLoadingBindingImpl, the same class as id 47 below.
                        // Each id still has its own tag string, so the tag check keeps the two
                        // layouts apart even though the returned type is the same.
                        return new DownloadLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_account_loading is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGHIDECOMPLETEPIC: {
                    if ("layout/dialog_hide_complete_pic_0".equals(tag)) {
                        return new EyeLottieBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_hide_complete_pic is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGHINTCOLORCHANGE: {
                    if ("layout/dialog_hint_color_change_0".equals(tag)) {
                        return new SettingShadowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_hint_color_change is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGLOADING: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        // dialog_loading yields LoadingBinding. view_global_loading (148) yields
                        // LottieBinding, so a caller cannot assume one loading binding class for
                        // every loading layout.
                        return new LoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGLOGIN: {
                    if ("layout/dialog_login_0".equals(tag)) {
                        return new LoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGMULTIPICSHARE: {
                    if ("layout/dialog_multi_pic_share_0".equals(tag)) {
                        return new SharePreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_multi_pic_share is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPREVIEW: {
                    if ("layout/dialog_preview_0".equals(tag)) {
                        return new ResultSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_preview is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGQUICKLOGIN: {
                    if ("layout/dialog_quick_login_0".equals(tag)) {
                        return new LastLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_quick_login is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGSHAREDETAIL: {
                    if ("layout/dialog_share_detail_0".equals(tag)) {
                        return new ViewPagerPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share_detail is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGSIMILARNEW: {
                    if ("layout/dialog_similar_new_0".equals(tag)) {
                        return new SimilarNewDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_similar_new is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGTHEMELOADING: {
                    if ("layout/dialog_theme_loading_0".equals(tag)) {
                        // Id 47, dialog_theme_loading. This case creates its own
                        // DownloadLoadingBindingImpl instance, independent of the id 37 case, so
                        // changing the class built here leaves id 37 untouched.
                        return new DownloadLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_theme_loading is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGZENLIFEGUIDE: {
                    if ("layout/dialog_aldatix_guide_0".equals(tag)) {
                        // The tag here is layout/dialog_aldatix_guide_0, the string the
                        // InnerLayoutIdLookup table also uses for this layout, so getLayoutId and
                        // this check agree.
                        return new DialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_aldatix_guide is invalid. Received: " + tag);
                }
                case LAYOUT_FILLCOLOREFFECTV2: {
                    if ("layout/fill_color_effect_v2_0".equals(tag)) {
                        return new FillColorEffectV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fill_color_effect_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_FLOATCOLORPANELSWITCHPOS: {
                    if ("layout/float_color_panel_switch_pos_0".equals(tag)) {
                        // Id 50, the last case this method can be handed.
                        // float_color_panel_switch_pos yields ContentListBinding when its tag
                        // matches.
                        return new ContentListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for float_color_panel_switch_pos is invalid. Received: " + tag);
                }
                default:
                    break;
        }
        return null;
    }

    /**
     * Builds bindings for ids 51 to 100, in the same shape as internalGetViewBinder0: one case per
     * id, a check against the layout's _0 tag, and an IllegalArgumentException that names the
     * received tag on mismatch. Most cases pass the single root view; one wraps it in a
     * one-element array for a constructor that takes View[].
     */
    private final ViewDataBinding internalGetViewBinder1(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                case LAYOUT_FRAGMENTACCOUNT: {
                    if ("layout/fragment_account_0".equals(tag)) {
                        // First case of group 1: id 51, with (51 - 1) / 50 = 1. fragment_account's
                        // root yields UserInfoBindingImpl, and any other tag throws.
                        return new UserInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTACHIEVEMENT: {
                    if ("layout/fragment_achievement_0".equals(tag)) {
                        return new AchievementFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_achievement is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTACHIEVEMENTDETAIL: {
                    if ("layout/fragment_achievement_detail_0".equals(tag)) {
                        // fragment_achievement_detail builds ShareDialogBinding, while
                        // achievement_v2_detail_fragment (1) builds AchievementDetailBinding. The
                        // two detail layouts are handled in different group methods and give
                        // unrelated classes.
                        return new ShareDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_achievement_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOLLECT: {
                    if ("layout/fragment_collect_0".equals(tag)) {
                        return new RecyclerPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collect is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOLORDRAW: {
                    if ("layout/fragment_color_draw_0".equals(tag)) {
                        // This class is written with its full package instead of an import.
                        // app.binding is the same package as the imported binding classes, so the
                        // qualified name makes no difference at run time.
                        return new app.binding.AldaTixLoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_color_draw is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDAILY: {
                    if ("layout/fragment_daily_0".equals(tag)) {
                        return new DailyPageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_daily is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDAILYV2: {
                    if ("layout/fragment_daily_v2_0".equals(tag)) {
                        // fragment_daily (56) and fragment_daily_v2 (57) are separate layouts with
                        // separate classes, DailyPageBinding and FragmentDailyV2BindingImpl. Which
                        // one is built depends only on the layout id and tag the caller supplies.
                        return new FragmentDailyV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_daily_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTFINISH: {
                    if ("layout/fragment_finish_0".equals(tag)) {
                        return new FinishPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_finish is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLIBRARY: {
                    if ("layout/fragment_library_0".equals(tag)) {
                        return new FragmentLibraryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTMYGALLERY: {
                    if ("layout/fragment_my_gallery_0".equals(tag)) {
                        // fragment_my_gallery (60) constructs AchievementFragmentBindingImpl, the
                        // same class the fragment_achievement case builds. Code that casts the
                        // result for this layout must expect that class.
                        return new AchievementFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_gallery is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSEARCH: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        return new SearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTING: {
                    if ("layout/fragment_setting_0".equals(tag)) {
                        return new SettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSIMILAR: {
                    if ("layout/fragment_similar_0".equals(tag)) {
                        return new TitleListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_similar is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSTORY: {
                    if ("layout/fragment_story_0".equals(tag)) {
                        return new ContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_story is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTVIBRATIONEFFECT: {
                    if ("layout/fragment_vibration_effect_0".equals(tag)) {
                        return new VibrationSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_vibration_effect is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWEBVIEW: {
                    if ("layout/fragment_webview_0".equals(tag)) {
                        return new WebPageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTZENLIFEDETAIL: {
                    if ("layout/fragment_zen_life_detail_0".equals(tag)) {
                        return new AldaTixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_zen_life_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHBEHAVIOR: {
                    if ("layout/item_ach_behavior_0".equals(tag)) {
                        return new ReachInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ach_behavior is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENT: {
                    if ("layout/item_achievement_0".equals(tag)) {
                        return new RewardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENTDETAIL: {
                    if ("layout/item_achievement_detail_0".equals(tag)) {
                        return new ItemAchievementDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENTHEAD: {
                    if ("layout/item_achievement_head_0".equals(tag)) {
                        return new ShareItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement_head is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENTTITLE: {
                    if ("layout/item_achievement_title_0".equals(tag)) {
                        return new LineTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement_title is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMACHIEVEMENTWEEK: {
                    if ("layout/item_achievement_week_0".equals(tag)) {
                        return new RewardClaimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_achievement_week is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMBOUNSDIALOGVIEW: {
                    if ("layout/item_bouns_dialog_view_0".equals(tag)) {
                        return new ImageLoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bouns_dialog_view is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOLORIMGLOADED: {
                    if ("layout/item_color_img_loaded_0".equals(tag)) {
                        // item_color_img_loaded builds ContentBinding, the class the
                        // fragment_story case also builds. The class is fixed per case, so two
                        // layouts can yield one binding type.
                        return new ContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_img_loaded is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOLORPANEL: {
                    if ("layout/item_color_panel_0".equals(tag)) {
                        return new ColorPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_panel is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMCOMMONLISTVIEW: {
                    if ("layout/item_common_list_view_0".equals(tag)) {
                        return new CommonListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_common_list_view is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILY: {
                    if ("layout/item_daily_0".equals(tag)) {
                        return new ItemDailyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYBANNER: {
                    if ("layout/item_daily_banner_0".equals(tag)) {
                        return new SplashBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_banner is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYCALENDAR: {
                    if ("layout/item_daily_calendar_0".equals(tag)) {
                        // item_daily_calendar (80) yields ItemDayBinding, while
                        // item_daily_calendar_day (81), next, yields CalendarDayBinding. The
                        // day-like names cross over between layout and class, so check the case
                        // before editing either.
                        return new ItemDayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_calendar is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYCALENDARDAY: {
                    if ("layout/item_daily_calendar_day_0".equals(tag)) {
                        return new CalendarDayBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_calendar_day is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYCALENDAREMPTY: {
                    if ("layout/item_daily_calendar_empty_0".equals(tag)) {
                        return new SingleViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_calendar_empty is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYCALENDARMONTH: {
                    if ("layout/item_daily_calendar_month_0".equals(tag)) {
                        return new DailyMonthCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_calendar_month is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYCALENDARWEEK: {
                    if ("layout/item_daily_calendar_week_0".equals(tag)) {
                        // item_daily_calendar_week builds TextViewBinding. The calendar family
                        // spans ids 80 to 84, with a different class for each: day, empty, month
                        // and week cells are all bound differently.
                        return new TextViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_calendar_week is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYRECOMMENDTITLE: {
                    if ("layout/item_daily_recommend_title_0".equals(tag)) {
                        // item_daily_recommend_title builds MonthBinding and item_daily_title (86)
                        // builds MonthTitleBindingImpl. Both titles fall in group 1, since (85 -
                        // 1) / 50 and (86 - 1) / 50 are both 1.
                        return new MonthBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_recommend_title is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDAILYTITLE: {
                    if ("layout/item_daily_title_0".equals(tag)) {
                        return new MonthTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_daily_title is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDEBUGLIST: {
                    if ("layout/item_debug_list_0".equals(tag)) {
                        return new PicListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_debug_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDEBUGPANEL: {
                    if ("layout/item_debug_panel_0".equals(tag)) {
                        return new PanelCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_debug_panel is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDIALOGCATEGORYV2: {
                    if ("layout/item_dialog_category_v2_0".equals(tag)) {
                        // The only case in this method that wraps the root in a one-element
                        // View[]. The View[] overload has no label for id 89, so this single-view
                        // path is the only way this mapper builds item_dialog_category_v2.
                        return new FourViewBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_category_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDIALOGDEBUGUSERBEHAVIOR: {
                    if ("layout/item_dialog_debug_user_behavior_0".equals(tag)) {
                        return new ItemDialogDebugUserBehaviorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_dialog_debug_user_behavior is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMIMGCOLOR: {
                    if ("layout/item_img_color_0".equals(tag)) {
                        return new PicItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_img_color is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOADINGFOOTER: {
                    if ("layout/item_loading_footer_0".equals(tag)) {
                        return new FrameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_loading_footer is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMLOCALTOPIC: {
                    if ("layout/item_local_topic_0".equals(tag)) {
                        return new TopicItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_local_topic is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMNEWDAILY: {
                    if ("layout/item_new_daily_0".equals(tag)) {
                        return new LoadingImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_new_daily is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPANELSWITCHPOSITION: {
                    if ("layout/item_panel_switch_position_0".equals(tag)) {
                        return new IconSelectBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_panel_switch_position is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSETTINGVIEW: {
                    if ("layout/item_setting_view_0".equals(tag)) {
                        // item_setting_view yields SwitchItemBinding. fragment_setting (62) yields
                        // SettingBinding, so a settings screen and its rows come from two
                        // different classes.
                        return new SwitchItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_view is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSIMPLEIMAGE: {
                    if ("layout/item_simple_image_0".equals(tag)) {
                        return new EmptyStateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_simple_image is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSTORYTEXT: {
                    if ("layout/item_story_text_0".equals(tag)) {
                        return new TextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_story_text is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSUBTOPIC: {
                    if ("layout/item_sub_topic_0".equals(tag)) {
                        return new TopicSelectBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sub_topic is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSUBTOPICINPROGRESS: {
                    if ("layout/item_sub_topic_in_progress_0".equals(tag)) {
                        // Id 100, the last case this method can receive:
                        // item_sub_topic_in_progress builds ProgressLottieBinding. The next
                        // sub-topic layout, 101, routes to internalGetViewBinder2 because the
                        // group boundary falls between them.
                        return new ProgressLottieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sub_topic_in_progress is invalid. Received: " + tag);
                }
                default:
                    break;
        }
        return null;
    }

    /**
     * Handles ids 101 to 150. This method holds 13 of the 24 cases that wrap the root in a
     * one-element View[]. Every one of those ids also has a label in the View[] overload, which
     * passes the caller's whole array to the same class instead.
     */
    private final ViewDataBinding internalGetViewBinder2(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                case LAYOUT_ITEMSUBTOPICLOCK: {
                    if ("layout/item_sub_topic_lock_0".equals(tag)) {
                        // First case of group 2, id 101, with (101 - 1) / 50 = 2.
                        // item_sub_topic_lock builds LockIconBinding, and a root tagged for any
                        // other layout throws.
                        return new LockIconBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sub_topic_lock is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSUBTOPICNORMAL: {
                    if ("layout/item_sub_topic_normal_0".equals(tag)) {
                        return new ItemSubTopicNormalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_sub_topic_normal is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEMPLATEHEAVYWORKLOAD: {
                    if ("layout/item_template_heavy_workload_0".equals(tag)) {
                        // item_template_heavy_workload builds TemplateShareBindingImpl, while
                        // view_template_heavy_workload in group 3 builds ReplayBoardBinding. For
                        // each of the six template kinds, the item_ and view_ layouts yield
                        // different classes.
                        return new TemplateShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_heavy_workload is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEMPLATENORMAL: {
                    if ("layout/item_template_normal_0".equals(tag)) {
                        // item_template_normal yields TemplateBinding. Its view_ counterpart (159)
                        // yields VideoPreviewBinding and, unlike this one, is built from an array.
                        return new TemplateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_normal is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEMPLATENORMALSCENE: {
                    if ("layout/item_template_normal_scene_0".equals(tag)) {
                        return new TemplateSceneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_normal_scene is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEMPLATEZEN: {
                    if ("layout/item_template_zen_0".equals(tag)) {
                        return new ItemTemplateZenBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_zen is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEMPLATEZENSCENE1: {
                    if ("layout/item_template_zen_scene1_0".equals(tag)) {
                        return new ZenSceneBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_zen_scene1 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTEMPLATEZENSCENE2: {
                    if ("layout/item_template_zen_scene2_0".equals(tag)) {
                        return new ItemTemplateZenScene2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_template_zen_scene2 is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTOPIC: {
                    if ("layout/item_topic_0".equals(tag)) {
                        return new TopicBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_topic is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMTOPICBOTTOM: {
                    if ("layout/item_topic_bottom_0".equals(tag)) {
                        return new TitleCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_topic_bottom is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMZENLIFESHARE: {
                    if ("layout/item_zen_life_share_0".equals(tag)) {
                        // item_zen_life_share builds RoundImageBinding and takes the plain root
                        // view. The next case, id 112, is keyed by a layout whose name differs
                        // from its constant.
                        return new RoundImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_zen_life_share is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMZENLIFECARDVIEW: {
                    if ("layout/item_aldatix_card_view_0".equals(tag)) {
                        return new ItemAldatixCardViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_aldatix_card_view is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFINISHSTATISTICSVIEW: {
                    if ("layout/layout_finish_statistics_view_0".equals(tag)) {
                        // Id 113 is the first group-2 case whose constructor takes View[] rather
                        // than a single View. Here the array always holds exactly the root that
                        // was passed in, so it is one element long.
                        return new LayoutFinishStatisticsViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_statistics_view is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFINISHWORKHARDV2: {
                    if ("layout/layout_finish_work_hard_v2_0".equals(tag)) {
                        // layout_finish_work_hard_v2, id 114, sits between array-built cases but
                        // takes the plain view. The View[] overload has no case for it, so it is
                        // built only here.
                        return new FinishHardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_hard_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFINISHWORKINTEGERVIEW: {
                    if ("layout/layout_finish_work_integer_view_0".equals(tag)) {
                        // Array-built like the case above, with the single view wrapped; the
                        // View[] overload builds LayoutFinishWorkIntegerViewBindingImpl from the
                        // caller's array for the same tag.
                        return new LayoutFinishWorkIntegerViewBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_integer_view is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFINISHWORKMULTIPLE: {
                    if ("layout/layout_finish_work_multiple_0".equals(tag)) {
                        return new FinishWorkMultipleBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_multiple is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFINISHWORKNORMAL: {
                    if ("layout/layout_finish_work_normal_0".equals(tag)) {
                        return new LayoutFinishWorkNormalBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_normal is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTHOMENAVOLD: {
                    if ("layout/layout_home_nav_old_0".equals(tag)) {
                        // layout_home_nav_old, id 118, is array-built. Its View[] counterpart
                        // builds NavTabsBinding from the caller's array, so a caller that has
                        // every root view of this layout must use that overload to pass them all.
                        return new NavTabsBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_home_nav_old is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSINGLEBACKTITLEBAR: {
                    if ("layout/layout_single_back_title_bar_0".equals(tag)) {
                        // layout_single_back_title_bar builds CircleButtonBinding, named for a
                        // button rather than a title bar. Both getDataBinder overloads build this
                        // same class for the tag.
                        return new CircleButtonBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_single_back_title_bar is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTZENLIFEDETAILFOOTER: {
                    if ("layout/layout_zen_life_detail_footer_0".equals(tag)) {
                        return new AldaTixDescBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_zen_life_detail_footer is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTZENLIFEDETAILHEADER: {
                    if ("layout/layout_zen_life_detail_header_0".equals(tag)) {
                        return new ArtworkInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_zen_life_detail_header is invalid. Received: " + tag);
                }
                case LAYOUT_LIBRARYFOOTALLPAINTED: {
                    if ("layout/library_foot_all_painted_0".equals(tag)) {
                        return new ProgressLoadingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for library_foot_all_painted is invalid. Received: " + tag);
                }
                case LAYOUT_MERGECOMMONBUTTON: {
                    if ("layout/merge_common_button_0".equals(tag)) {
                        return new MergeCommonButtonBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for merge_common_button is invalid. Received: " + tag);
                }
                case LAYOUT_MERGECOMMONCIRCLEBTN: {
                    if ("layout/merge_common_circle_btn_0".equals(tag)) {
                        return new MergeCommonCircleBtnBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for merge_common_circle_btn is invalid. Received: " + tag);
                }
                case LAYOUT_MERGECOMMONWITHTXTCIRCLEBTN: {
                    if ("layout/merge_common_with_txt_circle_btn_0".equals(tag)) {
                        // merge_common_with_txt_circle_btn builds NavBarBinding. The two merge_
                        // cases before it build MergeCommonButtonBindingImpl and
                        // MergeCommonCircleBtnBindingImpl, so the class does not follow the
                        // pattern of its neighbours.
                        return new NavBarBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for merge_common_with_txt_circle_btn is invalid. Received: " + tag);
                }
                case LAYOUT_MERGENAVICON: {
                    if ("layout/merge_nav_icon_0".equals(tag)) {
                        return new ThreeViewBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for merge_nav_icon is invalid. Received: " + tag);
                }
                case LAYOUT_MERGEPADHINT2GROUP: {
                    if ("layout/merge_pad_hint2_group_0".equals(tag)) {
                        // merge_pad_hint2_group passes the plain root view, unlike the merge_
                        // cases just above, and it has no label in the View[] overload.
                        return new Hint2ProgressBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for merge_pad_hint2_group is invalid. Received: " + tag);
                }
                case LAYOUT_PICANIMLAYOUT: {
                    if ("layout/pic_anim_layout_0".equals(tag)) {
                        return new AchievementTabBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for pic_anim_layout is invalid. Received: " + tag);
                }
                case LAYOUT_POPUPACHIEVEMENTBUBBLE: {
                    if ("layout/popup_achievement_bubble_0".equals(tag)) {
                        return new AchievementBubbleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_achievement_bubble is invalid. Received: " + tag);
                }
                case LAYOUT_POPUPACHIEVEMENTCARD: {
                    if ("layout/popup_achievement_card_0".equals(tag)) {
                        // The three popup achievement card layouts (130 to 132) each get a class
                        // of their own. The v2 and v3 in their tags belong to the layout names,
                        // and the _0 after them is the common tag suffix.
                        return new PopupAchievementCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_achievement_card is invalid. Received: " + tag);
                }
                case LAYOUT_POPUPACHIEVEMENTCARDV2: {
                    if ("layout/popup_achievement_card_v2_0".equals(tag)) {
                        return new PopupAchievementCardV2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_achievement_card_v2 is invalid. Received: " + tag);
                }
                case LAYOUT_POPUPACHIEVEMENTCARDV3: {
                    if ("layout/popup_achievement_card_v3_0".equals(tag)) {
                        return new PopupAchievementCardV3BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_achievement_card_v3 is invalid. Received: " + tag);
                }
                case LAYOUT_TABLIBRARY: {
                    if ("layout/tab_library_0".equals(tag)) {
                        return new TabLibraryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_library is invalid. Received: " + tag);
                }
                case LAYOUT_THEMEBGVIEW: {
                    if ("layout/theme_bg_view_0".equals(tag)) {
                        // theme_bg_view, id 134, is array-built like the finish and merge_ cases.
                        // The View[] overload builds ShapeRowBinding for the same tag from the
                        // caller's full array.
                        return new ShapeRowBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for theme_bg_view is invalid. Received: " + tag);
                }
                case LAYOUT_TOASTACHEVEMENTVIEW: {
                    if ("layout/toast_achevement_view_0".equals(tag)) {
                        return new ToastBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for toast_achevement_view is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWACHIEVELOGOSLOGAN: {
                    if ("layout/view_achieve_logo_slogan_0".equals(tag)) {
                        return new LogoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_achieve_logo_slogan is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWACHIEVEMENTV2WEEKLYHEADDAYINFO: {
                    if ("layout/view_achievement_v2_weekly_head_day_info_0".equals(tag)) {
                        return new WeeklyInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_achievement_v2_weekly_head_day_info is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWBONUSLISTEMPTY: {
                    if ("layout/view_bonus_list_empty_0".equals(tag)) {
                        return new EmptyViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_bonus_list_empty is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCATEGORYV2ITEM: {
                    if ("layout/view_category_v2_item_0".equals(tag)) {
                        // view_category_v2_item (139) passes a single view here. The View[]
                        // overload also builds it from views[0] alone, so both entry points give
                        // this class exactly one root view.
                        return new ViewCategoryV2ItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_category_v2_item is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOLORGUIDETOAST: {
                    if ("layout/view_color_guide_toast_0".equals(tag)) {
                        // Same class as toast_achevement_view (135): two layouts and two tags, one
                        // ToastBinding type.
                        return new ToastBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_color_guide_toast is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOLORLOADINGGUIDE: {
                    if ("layout/view_color_loading_guide_0".equals(tag)) {
                        // view_color_loading_guide (141) wraps its root for CommonButtonsBinding.
                        // The class name comes from the buttons it binds, not from a guide, so
                        // look up the case rather than the class when tracing this layout.
                        return new CommonButtonsBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_color_loading_guide is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOLORSPECIALTOAST: {
                    if ("layout/view_color_special_toast_0".equals(tag)) {
                        return new ToastArrowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_color_special_toast is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOLORSTARTHINTFLOAT: {
                    if ("layout/view_color_start_hint_float_0".equals(tag)) {
                        // view_color_start_hint_float (143) builds ClaimBannerBinding from a
                        // one-element array. dialog_color_start_hint (29) builds
                        // ClaimDialogBinding, so the float and dialog forms of the start hint use
                        // different classes.
                        return new ClaimBannerBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_color_start_hint_float is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWCOLORZOOMGUIDE: {
                    if ("layout/view_color_zoom_guide_0".equals(tag)) {
                        return new GuideToastBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_color_zoom_guide is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWDRAWSTUCKINCENTIVE: {
                    if ("layout/view_draw_stuck_incentive_0".equals(tag)) {
                        return new ViewDrawStuckIncentiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_draw_stuck_incentive is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWGLOBALEMPTY: {
                    if ("layout/view_global_empty_0".equals(tag)) {
                        // view_global_empty, view_global_error and view_global_loading (146 to
                        // 148) yield EmptyTipsBinding, ErrorStateBindingImpl and LottieBinding.
                        // view_bonus_list_empty (138) uses yet another empty-state class,
                        // EmptyViewBinding.
                        return new EmptyTipsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_global_empty is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWGLOBALERROR: {
                    if ("layout/view_global_error_0".equals(tag)) {
                        return new ErrorStateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_global_error is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWGLOBALLOADING: {
                    if ("layout/view_global_loading_0".equals(tag)) {
                        return new LottieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_global_loading is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWGUIDESPLASH: {
                    if ("layout/view_guide_splash_0".equals(tag)) {
                        return new GuideSplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_guide_splash is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWLOGOSLOGAN: {
                    if ("layout/view_logo_slogan_0".equals(tag)) {
                        // Id 150 is the last case here. The next constant, 151, is sent by
                        // getDataBinder to internalGetViewBinder3, because (151 - 1) / 50 = 3.
                        return new ViewLogoSloganBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_logo_slogan is invalid. Received: " + tag);
                }
                default:
                    break;
        }
        return null;
    }

    /**
     * Handles ids 151 to 168, the last group. Unlike the other three methods, its switch has no
     * default branch. The result is the same: an id without a case drops out of the switch and
     * returns null.
     */
    private final ViewDataBinding internalGetViewBinder3(DataBindingComponent component,
            View view, int internalId, Object tag) {
        switch(internalId) {
                case LAYOUT_VIEWMULTIFINISHPIC: {
                    if ("layout/view_multi_finish_pic_0".equals(tag)) {
                        // view_multi_finish_pic (151) builds RecyclerListBinding around its lone
                        // root. In this group, ten cases wrap the root this way, and each of them
                        // also has a label in the View[] overload.
                        return new RecyclerListBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_multi_finish_pic is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWMULTIPICSHARE: {
                    if ("layout/view_multi_pic_share_0".equals(tag)) {
                        // view_multi_pic_share builds PreviewMultiShareBinding from the plain
                        // view. dialog_multi_pic_share (42) builds SharePreviewBinding, so the
                        // dialog and its content view differ in class as well as in group.
                        return new PreviewMultiShareBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_multi_pic_share is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWPADPANEL: {
                    if ("layout/view_pad_panel_0".equals(tag)) {
                        return new ViewPadPanelBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_pad_panel is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWSEARCHEDIT: {
                    if ("layout/view_search_edit_0".equals(tag)) {
                        return new EditTextBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_search_edit is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWSPECIALTOASTCUSTOM: {
                    if ("layout/view_special_toast_custom_0".equals(tag)) {
                        // view_special_toast_custom (155) builds ToastArrowBinding, as
                        // view_color_special_toast (142) does in internalGetViewBinder2. The
                        // shared class spans two group methods.
                        return new ToastArrowBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_special_toast_custom is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWSPLASH: {
                    if ("layout/view_splash_0".equals(tag)) {
                        return new SplashScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_splash is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWSTUBCOLORDRAW: {
                    if ("layout/view_stub_color_draw_0".equals(tag)) {
                        // view_stub_color_draw (157) builds PaintColorBinding from a one-element
                        // array. fragment_color_draw (55) builds AldaTixLoadingBinding, so the
                        // draw screen and its stub content are bound by unrelated classes.
                        return new PaintColorBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_stub_color_draw is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEMPLATEHEAVYWORKLOAD: {
                    if ("layout/view_template_heavy_workload_0".equals(tag)) {
                        return new ReplayBoardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_template_heavy_workload is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEMPLATENORMAL: {
                    if ("layout/view_template_normal_0".equals(tag)) {
                        return new VideoPreviewBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_template_normal is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEMPLATENORMALSCENE: {
                    if ("layout/view_template_normal_scene_0".equals(tag)) {
                        // view_template_normal_scene builds LogoSplashBindingImpl and
                        // view_template_zen_scene1 below builds LogoSloganBinding. Classes for
                        // template views here carry names unrelated to templates, so a cast must
                        // use the class shown in the case.
                        return new LogoSplashBindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_template_normal_scene is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEMPLATEZEN: {
                    if ("layout/view_template_zen_0".equals(tag)) {
                        return new ReplayBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_template_zen is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEMPLATEZENSCENE1: {
                    if ("layout/view_template_zen_scene1_0".equals(tag)) {
                        return new LogoSloganBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_template_zen_scene1 is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTEMPLATEZENSCENE2: {
                    if ("layout/view_template_zen_scene2_0".equals(tag)) {
                        return new ViewTemplateZenScene2BindingImpl(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_template_zen_scene2 is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTHUMB: {
                    if ("layout/view_thumb_0".equals(tag)) {
                        // view_thumb (164) wraps its root for ThumbTransBinding. It is the highest
                        // id that the View[] overload also handles.
                        return new ThumbTransBinding(component, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for view_thumb is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWTOASTCUSTOM: {
                    if ("layout/view_toast_custom_0".equals(tag)) {
                        // view_toast_custom builds ToastBgBindingImpl from the plain view, the
                        // last alphabetical case before the appended ids 167 and 168.
                        return new ToastBgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_toast_custom is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSTORYDETAIL: {
                    if ("layout/activity_story_detail_0".equals(tag)) {
                        // Id 167 gives (167 - 1) / 50 = 3, which routes activity_story_detail
                        // here. Its class, like the one for 168, comes from the databinding
                        // subpackage of this class's package.
                        return new ActivityStoryDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_story_detail is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYGROWTHALBUM: {
                    if ("layout/activity_growth_album_0".equals(tag)) {
                        return new ActivityGrowthAlbumBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_growth_album is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWZENLIFEDETAILSHARE: {
                    if ("layout/view_zen_life_detail_share_0".equals(tag)) {
                        // Listed after 167 and 168 but matched by value like every label, so a
                        // view_zen_life_detail_share root reaches this case exactly as if it came
                        // first.
                        return new ViewZenLifeDetailShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_zen_life_detail_share is invalid. Received: " + tag);
                }
        }
        // Ids from 151 to 168 without a case, and any id above 168 routed here, return null.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a single mapper, the base adapters mapper from the androidx data binding
        // library, which the runtime can consult alongside this one. A new list sized for that one
        // entry is built on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so 0 doubles as "not a layout of this
        // mapper". That is why the test below is for a value greater than 0.
        int internalId = layoutIds.get(layoutId);
        if(internalId > 0) {
            // Only the root's tag is read. Because it is checked against the layout's expected
            // string, a root inflated from a different layout than layoutId names is caught
            // instead of reaching the wrong binding constructor.
            Object tag = view.getTag();
            // A null tag throws RuntimeException before any group method runs, so those methods
            // always receive a non-null tag. Their equals checks would fail for null anyway, but
            // they would then throw IllegalArgumentException instead.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Internal ids are split into groups of 50 per lookup method
            switch((internalId - 1) / 50) {
                // Group 0 holds ids 1 to 50. This switch has no case beyond 3, so an id of 201 or
                // more would fall out and return null. Ids 169 to 200 would reach
                // internalGetViewBinder3 and also get null unless a case is added there.
                case 0: {
                    return internalGetViewBinder0(component, view, internalId, tag);
                }
                case 1: {
                    // Worked example: fragment_daily_v2 has id 57, and (57 - 1) / 50 = 1, so it
                    // comes here. With tag layout/fragment_daily_v2_0 it returns
                    // FragmentDailyV2BindingImpl; with any other tag it throws.
                    return internalGetViewBinder1(component, view, internalId, tag);
                }
                case 2: {
                    return internalGetViewBinder2(component, view, internalId, tag);
                }
                case 3: {
                    // Group 3 covers ids 151 to 168. An exception raised inside the group method
                    // passes straight through, since nothing here catches it.
                    return internalGetViewBinder3(component, view, internalId, tag);
                }
            }
        }
        // Reached when layoutIds has no entry for layoutId; a null return is how this mapper
        // reports a layout it does not know.
        return null;
    }

    /**
     * Lookup for callers that pass an array of root views. It does not use the group methods: its
     * switch lists 24 ids directly. A known id without a label falls out of the switch to the
     * final null, so such layouts can only be built through the single-view overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below never indexes an empty array; a null array also
        // returns null rather than throwing.
        if (views == null || views.length == 0) {
            return null;
        }
        // The same layoutIds table as the single-view path, so an id unknown there reads 0 here
        // too and skips the switch.
        int internalId = layoutIds.get(layoutId);
        if(internalId > 0) {
            // The first view's tag stands for the whole array. The remaining views are not checked
            // here; they go to the constructor together with it.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            ViewDataBinding ret = null;
            switch(internalId) {
                // Unlike the group methods, these cases have neither braces nor break. Each ends
                // in return or throw, so control never falls into the next label.
                case LAYOUT_LAYOUTFINISHWORKINTEGERVIEW:
                    if ("layout/layout_finish_work_integer_view_0".equals(tag)) {
                        // The caller's array is handed on whole, not wrapped. The single-view case
                        // for this id builds the same class from a one-element array instead.
                        ret = new LayoutFinishWorkIntegerViewBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_integer_view is invalid. Received: " + tag);
                case LAYOUT_LAYOUTFINISHWORKMULTIPLE:
                    if ("layout/layout_finish_work_multiple_0".equals(tag)) {
                        ret = new FinishWorkMultipleBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_multiple is invalid. Received: " + tag);
                case LAYOUT_LAYOUTFINISHWORKNORMAL:
                    if ("layout/layout_finish_work_normal_0".equals(tag)) {
                        ret = new LayoutFinishWorkNormalBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_work_normal is invalid. Received: " + tag);
                case LAYOUT_LAYOUTHOMENAVOLD:
                    if ("layout/layout_home_nav_old_0".equals(tag)) {
                        ret = new NavTabsBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for layout_home_nav_old is invalid. Received: " + tag);
                case LAYOUT_LAYOUTSINGLEBACKTITLEBAR:
                    if ("layout/layout_single_back_title_bar_0".equals(tag)) {
                        ret = new CircleButtonBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for layout_single_back_title_bar is invalid. Received: " + tag);
                // The labels here do not follow id order (113 comes after 119). Java matches by
                // value, so reordering them changes nothing.
                case LAYOUT_LAYOUTFINISHSTATISTICSVIEW:
                    if ("layout/layout_finish_statistics_view_0".equals(tag)) {
                        ret = new LayoutFinishStatisticsViewBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for layout_finish_statistics_view is invalid. Received: " + tag);
                case LAYOUT_MERGECOMMONBUTTON:
                    if ("layout/merge_common_button_0".equals(tag)) {
                        ret = new MergeCommonButtonBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for merge_common_button is invalid. Received: " + tag);
                case LAYOUT_MERGECOMMONCIRCLEBTN:
                    if ("layout/merge_common_circle_btn_0".equals(tag)) {
                        ret = new MergeCommonCircleBtnBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for merge_common_circle_btn is invalid. Received: " + tag);
                case LAYOUT_MERGECOMMONWITHTXTCIRCLEBTN:
                    if ("layout/merge_common_with_txt_circle_btn_0".equals(tag)) {
                        ret = new NavBarBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for merge_common_with_txt_circle_btn is invalid. Received: " + tag);
                case LAYOUT_MERGENAVICON:
                    if ("layout/merge_nav_icon_0".equals(tag)) {
                        ret = new ThreeViewBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for merge_nav_icon is invalid. Received: " + tag);
                case LAYOUT_THEMEBGVIEW:
                    if ("layout/theme_bg_view_0".equals(tag)) {
                        ret = new ShapeRowBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for theme_bg_view is invalid. Received: " + tag);
                case LAYOUT_VIEWCATEGORYV2ITEM:
                    if ("layout/view_category_v2_item_0".equals(tag)) {
                        // The only case in this switch that builds from views[0] alone: any
                        // further root views passed for view_category_v2_item are not given to the
                        // binding.
                        ret = new ViewCategoryV2ItemBindingImpl(component, views[0]);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_category_v2_item is invalid. Received: " + tag);
                case LAYOUT_VIEWCOLORLOADINGGUIDE:
                    if ("layout/view_color_loading_guide_0".equals(tag)) {
                        ret = new CommonButtonsBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_color_loading_guide is invalid. Received: " + tag);
                case LAYOUT_VIEWCOLORSTARTHINTFLOAT:
                    if ("layout/view_color_start_hint_float_0".equals(tag)) {
                        ret = new ClaimBannerBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_color_start_hint_float is invalid. Received: " + tag);
                // The group-3 ids follow in an order of their own, with 157 listed before 153 and
                // 154.
                case LAYOUT_VIEWMULTIFINISHPIC:
                    if ("layout/view_multi_finish_pic_0".equals(tag)) {
                        ret = new RecyclerListBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_multi_finish_pic is invalid. Received: " + tag);
                case LAYOUT_VIEWSTUBCOLORDRAW:
                    if ("layout/view_stub_color_draw_0".equals(tag)) {
                        ret = new PaintColorBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_stub_color_draw is invalid. Received: " + tag);
                case LAYOUT_VIEWPADPANEL:
                    if ("layout/view_pad_panel_0".equals(tag)) {
                        ret = new ViewPadPanelBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_pad_panel is invalid. Received: " + tag);
                case LAYOUT_VIEWSEARCHEDIT:
                    if ("layout/view_search_edit_0".equals(tag)) {
                        ret = new EditTextBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_search_edit is invalid. Received: " + tag);
                case LAYOUT_VIEWTEMPLATENORMAL:
                    if ("layout/view_template_normal_0".equals(tag)) {
                        ret = new VideoPreviewBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_template_normal is invalid. Received: " + tag);
                case LAYOUT_VIEWTEMPLATENORMALSCENE:
                    if ("layout/view_template_normal_scene_0".equals(tag)) {
                        ret = new LogoSplashBindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_template_normal_scene is invalid. Received: " + tag);
                case LAYOUT_VIEWTEMPLATEZEN:
                    if ("layout/view_template_zen_0".equals(tag)) {
                        ret = new ReplayBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_template_zen is invalid. Received: " + tag);
                case LAYOUT_VIEWTEMPLATEZENSCENE1:
                    if ("layout/view_template_zen_scene1_0".equals(tag)) {
                        ret = new LogoSloganBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_template_zen_scene1 is invalid. Received: " + tag);
                case LAYOUT_VIEWTEMPLATEZENSCENE2:
                    if ("layout/view_template_zen_scene2_0".equals(tag)) {
                        ret = new ViewTemplateZenScene2BindingImpl(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_template_zen_scene2 is invalid. Received: " + tag);
                case LAYOUT_VIEWTHUMB:
                    if ("layout/view_thumb_0".equals(tag)) {
                        // Id 164 is the last label. view_toast_custom (165),
                        // view_zen_life_detail_share (166) and the appended 167 and 168 have no
                        // case here, so this overload returns null for them.
                        ret = new ThumbTransBinding(component, views);
                        return ret;
                    }
                    throw new IllegalArgumentException("The tag for view_thumb is invalid. Received: " + tag);
            }
        }
        // Null for unknown layout ids and for known ids that have no label above.
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Maps a BR field id to its name through InnerBrLookup. An id that is not among the five
        // keys there makes SparseArray.get return null. The nested table is built the first time
        // this method touches InnerBrLookup.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is touched, so the nested table is not loaded just
        // to answer a null.
        if (tag == null) {
            return 0;
        }
        // The value stays boxed until the null check, so a tag missing from the map yields 0
        // instead of a NullPointerException from unboxing.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Reverse of the single-view tag check: layout/view_splash_0 gives R.layout.view_splash,
        // and an unknown tag gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * Holding the table in a nested class delays creating it until convertBrIdToString first
         * reads it. The capacity of 5 matches the five puts below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            // Keys are BR int ids and values are their field names as plain strings.
            // convertBrIdToString returns exactly what is stored, so each put must pair a field
            // with its own name.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.subtitle, "subtitle");
            sKeys.put(BR.primaryText, "primaryText");
            sKeys.put(BR.secondaryText, "secondaryText");
            sKeys.put(BR.title, "title");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * HashMap rounds 166 up to a table of 256 with a resize threshold of 192 at the default
         * load factor, so the 166 puts below fit without resizing.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(166);

        static {
            // Each key is the layout's tag string, mapped to the same R.layout id that the
            // layoutIds block uses for that layout. The strings must equal the tags the group
            // methods compare against character for character, or getLayoutId and getDataBinder
            // would disagree about a layout.
            sKeys.put("layout/achievement_v2_detail_fragment_0", R.layout.achievement_v2_detail_fragment);
            sKeys.put("layout/achievement_v2_detail_item_stage_badge_0", R.layout.achievement_v2_detail_item_stage_badge);
            sKeys.put("layout/achievement_v2_detail_item_stage_connect_0", R.layout.achievement_v2_detail_item_stage_connect);
            sKeys.put("layout/achievement_v2_list_fragment_0", R.layout.achievement_v2_list_fragment);
            sKeys.put("layout/achievement_v2_list_item_0", R.layout.achievement_v2_list_item);
            sKeys.put("layout/achievement_v2_list_item_divider_0", R.layout.achievement_v2_list_item_divider);
            sKeys.put("layout/achievement_v2_list_item_head_0", R.layout.achievement_v2_list_item_head);
            sKeys.put("layout/achievement_v2_list_item_my_badges_head_0", R.layout.achievement_v2_list_item_my_badges_head);
            sKeys.put("layout/achievement_v2_list_item_my_badges_view_all_0", R.layout.achievement_v2_list_item_my_badges_view_all);
            sKeys.put("layout/achievement_v2_list_item_weekly_calendar_0", R.layout.achievement_v2_list_item_weekly_calendar);
            sKeys.put("layout/achievement_v2_view_share_0", R.layout.achievement_v2_view_share);
            sKeys.put("layout/activity_ach_debug_0", R.layout.activity_ach_debug);
            sKeys.put("layout/activity_collect_preview_0", R.layout.activity_collect_preview);
            sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
            sKeys.put("layout/activity_finish_debug_0", R.layout.activity_finish_debug);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/bottom_share_layout_0", R.layout.bottom_share_layout);
            sKeys.put("layout/common_custom_single_dialog_0", R.layout.common_custom_single_dialog);
            sKeys.put("layout/common_privacy_dialog_0", R.layout.common_privacy_dialog);
            sKeys.put("layout/common_text_image_two_dialog_0", R.layout.common_text_image_two_dialog);
            sKeys.put("layout/content_dialog_no_ad_waiting_0", R.layout.content_dialog_no_ad_waiting);
            sKeys.put("layout/content_leave_confirm_0", R.layout.content_leave_confirm);
            sKeys.put("layout/dialog_achieve_claim_hint_0", R.layout.dialog_achieve_claim_hint);
            sKeys.put("layout/dialog_achieve_claim_pic_0", R.layout.dialog_achieve_claim_pic);
            sKeys.put("layout/dialog_achieve_new_0", R.layout.dialog_achieve_new);
            sKeys.put("layout/dialog_ad_letter_0", R.layout.dialog_ad_letter);
            sKeys.put("layout/dialog_category_v2_0", R.layout.dialog_category_v2);
            sKeys.put("layout/dialog_color_panel_switch_pos_0", R.layout.dialog_color_panel_switch_pos);
            sKeys.put("layout/dialog_color_start_hint_0", R.layout.dialog_color_start_hint);
            sKeys.put("layout/dialog_common_center_0", R.layout.dialog_common_center);
            sKeys.put("layout/dialog_custom_score_0", R.layout.dialog_custom_score);
            sKeys.put("layout/dialog_debug_0", R.layout.dialog_debug);
            sKeys.put("layout/dialog_debug_img_info_0", R.layout.dialog_debug_img_info);
            sKeys.put("layout/dialog_debug_release_0", R.layout.dialog_debug_release);
            sKeys.put("layout/dialog_debug_user_luid_0", R.layout.dialog_debug_user_luid);
            sKeys.put("layout/dialog_deeplink_preview_0", R.layout.dialog_deeplink_preview);
            sKeys.put("layout/dialog_delete_account_loading_0", R.layout.dialog_delete_account_loading);
            sKeys.put("layout/dialog_hide_complete_pic_0", R.layout.dialog_hide_complete_pic);
            sKeys.put("layout/dialog_hint_color_change_0", R.layout.dialog_hint_color_change);
            sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
            sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
            sKeys.put("layout/dialog_multi_pic_share_0", R.layout.dialog_multi_pic_share);
            sKeys.put("layout/dialog_preview_0", R.layout.dialog_preview);
            sKeys.put("layout/dialog_quick_login_0", R.layout.dialog_quick_login);
            sKeys.put("layout/dialog_share_detail_0", R.layout.dialog_share_detail);
            sKeys.put("layout/dialog_similar_new_0", R.layout.dialog_similar_new);
            sKeys.put("layout/dialog_theme_loading_0", R.layout.dialog_theme_loading);
            // The tag layout/dialog_aldatix_guide_0 maps back to the resource id that layoutIds
            // gives internal id 48.
            sKeys.put("layout/dialog_aldatix_guide_0", R.layout.dialog_aldatix_guide);
            sKeys.put("layout/fill_color_effect_v2_0", R.layout.fill_color_effect_v2);
            sKeys.put("layout/float_color_panel_switch_pos_0", R.layout.float_color_panel_switch_pos);
            sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
            sKeys.put("layout/fragment_achievement_detail_0", R.layout.fragment_achievement_detail);
            sKeys.put("layout/fragment_collect_0", R.layout.fragment_collect);
            sKeys.put("layout/fragment_color_draw_0", R.layout.fragment_color_draw);
            sKeys.put("layout/fragment_daily_0", R.layout.fragment_daily);
            sKeys.put("layout/fragment_daily_v2_0", R.layout.fragment_daily_v2);
            sKeys.put("layout/fragment_finish_0", R.layout.fragment_finish);
            sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
            sKeys.put("layout/fragment_my_gallery_0", R.layout.fragment_my_gallery);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
            sKeys.put("layout/fragment_similar_0", R.layout.fragment_similar);
            sKeys.put("layout/fragment_vibration_effect_0", R.layout.fragment_vibration_effect);
            sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
            sKeys.put("layout/fragment_zen_life_detail_0", R.layout.fragment_zen_life_detail);
            sKeys.put("layout/item_ach_behavior_0", R.layout.item_ach_behavior);
            sKeys.put("layout/item_achievement_0", R.layout.item_achievement);
            sKeys.put("layout/item_achievement_detail_0", R.layout.item_achievement_detail);
            sKeys.put("layout/item_achievement_head_0", R.layout.item_achievement_head);
            sKeys.put("layout/item_achievement_title_0", R.layout.item_achievement_title);
            sKeys.put("layout/item_achievement_week_0", R.layout.item_achievement_week);
            sKeys.put("layout/item_bouns_dialog_view_0", R.layout.item_bouns_dialog_view);
            sKeys.put("layout/item_color_img_loaded_0", R.layout.item_color_img_loaded);
            sKeys.put("layout/item_color_panel_0", R.layout.item_color_panel);
            sKeys.put("layout/item_common_list_view_0", R.layout.item_common_list_view);
            sKeys.put("layout/item_daily_0", R.layout.item_daily);
            sKeys.put("layout/item_daily_banner_0", R.layout.item_daily_banner);
            sKeys.put("layout/item_daily_calendar_0", R.layout.item_daily_calendar);
            sKeys.put("layout/item_daily_calendar_day_0", R.layout.item_daily_calendar_day);
            sKeys.put("layout/item_daily_calendar_empty_0", R.layout.item_daily_calendar_empty);
            sKeys.put("layout/item_daily_calendar_month_0", R.layout.item_daily_calendar_month);
            sKeys.put("layout/item_daily_calendar_week_0", R.layout.item_daily_calendar_week);
            sKeys.put("layout/item_daily_recommend_title_0", R.layout.item_daily_recommend_title);
            sKeys.put("layout/item_daily_title_0", R.layout.item_daily_title);
            sKeys.put("layout/item_debug_list_0", R.layout.item_debug_list);
            sKeys.put("layout/item_debug_panel_0", R.layout.item_debug_panel);
            sKeys.put("layout/item_dialog_category_v2_0", R.layout.item_dialog_category_v2);
            sKeys.put("layout/item_dialog_debug_user_behavior_0", R.layout.item_dialog_debug_user_behavior);
            sKeys.put("layout/item_img_color_0", R.layout.item_img_color);
            sKeys.put("layout/item_loading_footer_0", R.layout.item_loading_footer);
            sKeys.put("layout/item_local_topic_0", R.layout.item_local_topic);
            sKeys.put("layout/item_new_daily_0", R.layout.item_new_daily);
            sKeys.put("layout/item_panel_switch_position_0", R.layout.item_panel_switch_position);
            sKeys.put("layout/item_setting_view_0", R.layout.item_setting_view);
            sKeys.put("layout/item_simple_image_0", R.layout.item_simple_image);
            sKeys.put("layout/item_story_text_0", R.layout.item_story_text);
            sKeys.put("layout/item_sub_topic_0", R.layout.item_sub_topic);
            sKeys.put("layout/item_sub_topic_in_progress_0", R.layout.item_sub_topic_in_progress);
            sKeys.put("layout/item_sub_topic_lock_0", R.layout.item_sub_topic_lock);
            sKeys.put("layout/item_sub_topic_normal_0", R.layout.item_sub_topic_normal);
            sKeys.put("layout/item_template_heavy_workload_0", R.layout.item_template_heavy_workload);
            sKeys.put("layout/item_template_normal_0", R.layout.item_template_normal);
            sKeys.put("layout/item_template_normal_scene_0", R.layout.item_template_normal_scene);
            sKeys.put("layout/item_template_zen_0", R.layout.item_template_zen);
            sKeys.put("layout/item_template_zen_scene1_0", R.layout.item_template_zen_scene1);
            sKeys.put("layout/item_template_zen_scene2_0", R.layout.item_template_zen_scene2);
            sKeys.put("layout/item_topic_0", R.layout.item_topic);
            sKeys.put("layout/item_topic_bottom_0", R.layout.item_topic_bottom);
            sKeys.put("layout/item_zen_life_share_0", R.layout.item_zen_life_share);
            // The tag layout/item_aldatix_card_view_0 maps back to the resource id that layoutIds
            // gives internal id 112.
            sKeys.put("layout/item_aldatix_card_view_0", R.layout.item_aldatix_card_view);
            sKeys.put("layout/layout_finish_statistics_view_0", R.layout.layout_finish_statistics_view);
            sKeys.put("layout/layout_finish_work_hard_v2_0", R.layout.layout_finish_work_hard_v2);
            sKeys.put("layout/layout_finish_work_integer_view_0", R.layout.layout_finish_work_integer_view);
            sKeys.put("layout/layout_finish_work_multiple_0", R.layout.layout_finish_work_multiple);
            sKeys.put("layout/layout_finish_work_normal_0", R.layout.layout_finish_work_normal);
            sKeys.put("layout/layout_home_nav_old_0", R.layout.layout_home_nav_old);
            sKeys.put("layout/layout_single_back_title_bar_0", R.layout.layout_single_back_title_bar);
            sKeys.put("layout/layout_zen_life_detail_footer_0", R.layout.layout_zen_life_detail_footer);
            sKeys.put("layout/layout_zen_life_detail_header_0", R.layout.layout_zen_life_detail_header);
            sKeys.put("layout/library_foot_all_painted_0", R.layout.library_foot_all_painted);
            sKeys.put("layout/merge_common_button_0", R.layout.merge_common_button);
            sKeys.put("layout/merge_common_circle_btn_0", R.layout.merge_common_circle_btn);
            sKeys.put("layout/merge_common_with_txt_circle_btn_0", R.layout.merge_common_with_txt_circle_btn);
            sKeys.put("layout/merge_nav_icon_0", R.layout.merge_nav_icon);
            sKeys.put("layout/merge_pad_hint2_group_0", R.layout.merge_pad_hint2_group);
            sKeys.put("layout/pic_anim_layout_0", R.layout.pic_anim_layout);
            sKeys.put("layout/popup_achievement_bubble_0", R.layout.popup_achievement_bubble);
            sKeys.put("layout/popup_achievement_card_0", R.layout.popup_achievement_card);
            sKeys.put("layout/popup_achievement_card_v2_0", R.layout.popup_achievement_card_v2);
            sKeys.put("layout/popup_achievement_card_v3_0", R.layout.popup_achievement_card_v3);
            sKeys.put("layout/tab_library_0", R.layout.tab_library);
            sKeys.put("layout/theme_bg_view_0", R.layout.theme_bg_view);
            sKeys.put("layout/toast_achevement_view_0", R.layout.toast_achevement_view);
            sKeys.put("layout/view_achieve_logo_slogan_0", R.layout.view_achieve_logo_slogan);
            sKeys.put("layout/view_achievement_v2_weekly_head_day_info_0", R.layout.view_achievement_v2_weekly_head_day_info);
            sKeys.put("layout/view_bonus_list_empty_0", R.layout.view_bonus_list_empty);
            sKeys.put("layout/view_category_v2_item_0", R.layout.view_category_v2_item);
            sKeys.put("layout/view_color_guide_toast_0", R.layout.view_color_guide_toast);
            sKeys.put("layout/view_color_loading_guide_0", R.layout.view_color_loading_guide);
            sKeys.put("layout/view_color_special_toast_0", R.layout.view_color_special_toast);
            sKeys.put("layout/view_color_start_hint_float_0", R.layout.view_color_start_hint_float);
            sKeys.put("layout/view_color_zoom_guide_0", R.layout.view_color_zoom_guide);
            sKeys.put("layout/view_draw_stuck_incentive_0", R.layout.view_draw_stuck_incentive);
            sKeys.put("layout/view_global_empty_0", R.layout.view_global_empty);
            sKeys.put("layout/view_global_error_0", R.layout.view_global_error);
            sKeys.put("layout/view_global_loading_0", R.layout.view_global_loading);
            sKeys.put("layout/view_guide_splash_0", R.layout.view_guide_splash);
            sKeys.put("layout/view_logo_slogan_0", R.layout.view_logo_slogan);
            sKeys.put("layout/view_multi_finish_pic_0", R.layout.view_multi_finish_pic);
            sKeys.put("layout/view_multi_pic_share_0", R.layout.view_multi_pic_share);
            sKeys.put("layout/view_pad_panel_0", R.layout.view_pad_panel);
            sKeys.put("layout/view_search_edit_0", R.layout.view_search_edit);
            sKeys.put("layout/view_special_toast_custom_0", R.layout.view_special_toast_custom);
            sKeys.put("layout/view_splash_0", R.layout.view_splash);
            sKeys.put("layout/view_stub_color_draw_0", R.layout.view_stub_color_draw);
            sKeys.put("layout/view_template_heavy_workload_0", R.layout.view_template_heavy_workload);
            sKeys.put("layout/view_template_normal_0", R.layout.view_template_normal);
            sKeys.put("layout/view_template_normal_scene_0", R.layout.view_template_normal_scene);
            sKeys.put("layout/view_template_zen_0", R.layout.view_template_zen);
            sKeys.put("layout/view_template_zen_scene1_0", R.layout.view_template_zen_scene1);
            sKeys.put("layout/view_template_zen_scene2_0", R.layout.view_template_zen_scene2);
            sKeys.put("layout/view_thumb_0", R.layout.view_thumb);
            sKeys.put("layout/view_toast_custom_0", R.layout.view_toast_custom);
            // The last alphabetical entry. The two after it pair with the two entries appended at
            // the end of the layoutIds block.
            sKeys.put("layout/view_zen_life_detail_share_0", R.layout.view_zen_life_detail_share);
            sKeys.put("layout/activity_story_detail_0", R.layout.activity_story_detail);
            sKeys.put("layout/activity_growth_album_0", R.layout.activity_growth_album);
        }
    }
}
