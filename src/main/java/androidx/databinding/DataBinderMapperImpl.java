/*
 * Resolves data binding lookups for this app's layouts. getDataBinder turns a layout resource id
 * and its inflated root view into a new binding object. getLayoutId turns the tag text stored on a
 * layout's root view into that id. convertBrIdToString turns a numeric BR index into its name
 * through a lazily built key array. The data binding library goes from tag to id with getLayoutId,
 * then from id to binding with getDataBinder, so a layout must appear in both switches to be bound
 * from its tag. No instance state is kept; the only shared data is the static key array.
 */
package androidx.databinding;

import strings.StringDecoder;
import strings.TextDecoder;

import com.melrorix.dfs.ec.common.BR;

// The mapper DataBindingUtil loads by name: layout id -> the layout's hand-written BindingImpl.
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int TARGET_MIN_SDK = 15;

  /**
   * A public constructor with no arguments lets the library create this mapper from its class
   * name; there are no fields to set up, so the body is empty.
   */
  public DataBinderMapperImpl() {
  }

  // Builds the Impl directly: the Binding's static bind() asks DataBindingUtil, which would land here again.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // Each case compares against a layout constant and builds a new binding over the given root
    // view, passing the component through unchanged. Nothing is cached, so two calls for the same
    // view produce two separate binding objects. A new layout needs its own case here, or the
    // switch falls through to the null return below.
    switch(layoutId) {
        case  com.ixnodex.R.layout.activity_vto_screen:
          return new com.ixnodex.databinding.ActivityVtoScreenBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.activity_gate_screen:
          // From here some cases construct classes from other packages and without the Impl
          // suffix. The switch only needs each one to offer a constructor taking the component and
          // the view, and to be a ViewDataBinding, since the result is returned as that type.
          return new ixnodex.osd.common.databinding.ActivityGateScreenBinding(bindingComponent, view);
        case  com.ixnodex.R.layout.base_gate_page_activity:
          return new ixnodex.osd.common.databinding.BaseGatePageActivityBinding(bindingComponent, view);
        case  com.ixnodex.R.layout.activity_permission_check:
          return new ixnodex.osd.common.databinding.ActivityPermissionCheckBinding(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_advertise_app_push:
          return new ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_app_access_permission:
          return new ixnodex.osd.common.databinding.IncAppAccessPermissionBinding(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_customized_abs:
          return new com.ixnodex.databinding.IncCustomizedAbsBinding(bindingComponent, view);
        case  com.ixnodex.R.layout.activity_main:
          return new com.ixnodex.databinding.ActivityMainBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.event_img_view:
          return new com.ixnodex.databinding.EventImgViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.fragment_la_view_service_screen:
          return new com.ixnodex.databinding.FragmentLaViewServiceScreenBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.fragment_popup_webview:
          return new com.ixnodex.databinding.FragmentPopupWebviewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_advertising_app_setting:
          return new com.ixnodex.databinding.IncAdvertisingAppSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_app_beacon_ticket_setting:
          return new com.ixnodex.databinding.IncAppBeaconTicketSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_keyword_setting:
          return new com.ixnodex.databinding.IncKeywordSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_license_setting:
          return new com.ixnodex.databinding.IncLicenseSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_app_license:
          return new com.ixnodex.databinding.IncNewAppLicenseBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_app_setting:
          return new com.ixnodex.databinding.IncNewAppSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_app_setting_activate:
          return new com.ixnodex.databinding.IncNewAppSettingActivateBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_contents_translate_setting:
          return new com.ixnodex.databinding.IncNewContentsTranslateSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_cs_push_setting:
          return new com.ixnodex.databinding.IncNewCsPushSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_dutyfree_push_setting:
          return new com.ixnodex.databinding.IncNewDutyfreePushSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_srewards_push_setting:
          return new com.ixnodex.databinding.IncNewSrewardsPushSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_star_push_setting:
          return new com.ixnodex.databinding.IncNewStarPushSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_new_tping_push_setting:
          return new com.ixnodex.databinding.IncNewTpingPushSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_private_setting:
          return new com.ixnodex.databinding.IncPrivateSettingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_push_notified:
          return new com.ixnodex.databinding.IncPushNotifiedBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.inc_smart_store_service_agree:
          return new com.ixnodex.databinding.IncSmartStoreServiceAgreeBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.item_card_view:
          return new com.ixnodex.databinding.ItemCardViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.item_chat_recycler_view:
          return new com.ixnodex.databinding.ItemChatRecyclerViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.item_prod_recycler_view:
          return new com.ixnodex.databinding.ItemProdRecyclerViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.list_item_trip_fnb_category:
          return new com.ixnodex.databinding.ListItemTripFnbCategoryBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.player_login_fragment:
          return new com.ixnodex.databinding.PlayerLoginFragmentBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.player_view_fragment:
          return new com.ixnodex.databinding.PlayerViewFragmentBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.prod_list_view:
          return new com.ixnodex.databinding.ProdListViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.prod_view:
          return new com.ixnodex.databinding.ProdViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.tp_webbottom:
          return new com.ixnodex.databinding.TpWebbottomBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.watch_live_broadcast_header_view:
          return new com.ixnodex.databinding.WatchLiveBroadcastHeaderViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.fragment_watch_live_broadcast:
          return new com.ixnodex.databinding.FragmentWatchLiveBroadcastBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.short_form_player_controls:
          return new com.ixnodex.databinding.ShortFormPlayerControlsBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.fragment_webview:
          return new com.ixnodex.databinding.FragmentWebviewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.item_player_product_all:
          return new com.ixnodex.databinding.ItemPlayerProductAllBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.item_player_product_detail:
          return new com.ixnodex.databinding.ItemPlayerProductDetailBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.item_player_product_rep:
          return new com.ixnodex.databinding.ItemPlayerProductRepBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.webgnb_tipping:
          return new com.ixnodex.databinding.WebgnbTippingBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.lottie_view:
          // The layout constant comes from this app's R class while the binding class sits in a
          // different package; the switch is keyed on the resource id, not on where the class
          // lives.
          return new com.melrorix.dfs.ec.common.databinding.LottieViewBindingImpl(bindingComponent, view);
        case  com.ixnodex.R.layout.activity_exoplayer:
          return new com.ixnodex.databinding.ActivityExoplayerBindingImpl(bindingComponent, view);
    }
    // An id that matches no case falls out of the switch, and null tells the caller this mapper
    // cannot bind that layout, so callers must be ready for a null binding.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Variant for a layout whose root is several views; it returns null for every id, so no layout
    // can be bound through this path.
    return null;
  }

  // Maps a layout tag to its layout resource id; 0 when the tag is unknown.
  @Override
  public int getLayoutId(String tag) {
    // 0 serves as the not-found result because Android resource ids are never 0, so a caller can
    // tell a miss from a real layout by comparing with 0.
    int layoutId = 0;
    // A view without a layout tag gives null here; returning early also keeps the hashCode call
    // below from throwing a NullPointerException.
    if(tag == null) {
      return layoutId;
    }
    // The lookup works in two steps: the switch on hashCode jumps to at most one case, and equals
    // then confirms the full text, because different strings can share a hash. For example, a tag
    // whose hash is 75387801 enters the prod_view case, but only the exact text
    // "layout/prod_view_0" sets the id; any other text with that hash leaves layoutId at 0. A new
    // case needs the real hashCode of its tag as the label, or its equals check is never reached.
    final int code = tag.hashCode();
    switch(code) {
      case -1273355722:
        if(tag.equals("layout/activity_vto_screen_0")) {
          layoutId = com.ixnodex.R.layout.activity_vto_screen;
        }
        break;
      case 1229175481:
        if(tag.equals("layout/fragment_watch_live_broadcast_0")) {
          layoutId = com.ixnodex.R.layout.fragment_watch_live_broadcast;
        }
        break;
      case -599698686:
        if(tag.equals("layout/player_view_fragment_0")) {
          layoutId = com.ixnodex.R.layout.player_view_fragment;
        }
        break;
      case 1244671538:
        if(tag.equals("layout/short_form_player_controls_0")) {
          layoutId = com.ixnodex.R.layout.short_form_player_controls;
        }
        break;
      case -1498437312:
        if(tag.equals("layout/fragment_webview_0")) {
          layoutId = com.ixnodex.R.layout.fragment_webview;
        }
        break;
      case 2016348139:
        if(tag.equals("layout/item_player_product_all_0")) {
          layoutId = com.ixnodex.R.layout.item_player_product_all;
        }
        break;
      case -1136602551:
        if(tag.equals("layout/item_player_product_detail_0")) {
          layoutId = com.ixnodex.R.layout.item_player_product_detail;
        }
        break;
      case 2031843303:
        if(tag.equals("layout/item_player_product_rep_0")) {
          layoutId = com.ixnodex.R.layout.item_player_product_rep;
        }
        break;
      case -292869237:
        if(tag.equals("layout/webgnb_tipping_0")) {
          layoutId = com.ixnodex.R.layout.webgnb_tipping;
        }
        break;
      case 706759569:
        if(tag.equals("layout/lottie_view_0")) {
          layoutId = com.ixnodex.R.layout.lottie_view;
        }
        break;
      case 21883139:
        if(tag.equals("layout/activity_exoplayer_0")) {
          layoutId = com.ixnodex.R.layout.activity_exoplayer;
        }
        break;
      case -1897776166:
        // Here and in the other decoder cases, the expected tag is the decoder's result rather
        // than a literal, so the case matches only when that result equals the tag exactly.
        // Changing what the decoder returns changes which tag resolves to this layout, while the
        // hash label stays fixed.
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_tping_push_setting;
        }
        break;
      case -1677321900:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_dutyfree_push_setting;
        }
        break;
      case -1228423658:
        if(tag.equals("layout/inc_new_app_setting_activate_0")) {
          layoutId = com.ixnodex.R.layout.inc_new_app_setting_activate;
        }
        break;
      case -780379339:
        if(tag.equals("layout/item_prod_recycler_view_0")) {
          layoutId = com.ixnodex.R.layout.item_prod_recycler_view;
        }
        break;
      case -702599067:
        if(tag.equals("layout/inc_new_srewards_push_setting_0")) {
          layoutId = com.ixnodex.R.layout.inc_new_srewards_push_setting;
        }
        break;
      case -693693872:
        if(tag.equals("layout/player_login_fragment_0")) {
          layoutId = com.ixnodex.R.layout.player_login_fragment;
        }
        break;
      case -659405796:
        if(tag.equals("layout/event_img_view_0")) {
          layoutId = com.ixnodex.R.layout.event_img_view;
        }
        break;
      case -74526224:
        if(tag.equals("layout/inc_new_contents_translate_setting_0")) {
          layoutId = com.ixnodex.R.layout.inc_new_contents_translate_setting;
        }
        break;
      case 75387801:
        if(tag.equals("layout/prod_view_0")) {
          layoutId = com.ixnodex.R.layout.prod_view;
        }
        break;
      case 137087673:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_smart_store_service_agree;
        }
        break;
      case 377942438:
        if(tag.equals("layout/inc_new_cs_push_setting_0")) {
          layoutId = com.ixnodex.R.layout.inc_new_cs_push_setting;
        }
        break;
      case 423753077:
        if(tag.equals("layout/activity_main_0")) {
          layoutId = com.ixnodex.R.layout.activity_main;
        }
        break;
      case 442754885:
        if(tag.equals("layout/inc_app_beacon_ticket_setting_0")) {
          layoutId = com.ixnodex.R.layout.inc_app_beacon_ticket_setting;
        }
        break;
      case 727217389:
        if(tag.equals("layout/fragment_popup_webview_0")) {
          layoutId = com.ixnodex.R.layout.fragment_popup_webview;
        }
        break;
      case 1107185519:
        if(tag.equals("layout/inc_new_app_license_0")) {
          layoutId = com.ixnodex.R.layout.inc_new_app_license;
        }
        break;
      case 1172131901:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_license_setting;
        }
        break;
      case 1290965438:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_app_setting;
        }
        break;
      case 1346382134:
        if(tag.equals("layout/item_chat_recycler_view_0")) {
          layoutId = com.ixnodex.R.layout.item_chat_recycler_view;
        }
        break;
      case 1378428724:
        if(tag.equals("layout/prod_list_view_0")) {
          layoutId = com.ixnodex.R.layout.prod_list_view;
        }
        break;
      case 1489820286:
        if(tag.equals("layout/list_item_trip_fnb_category_0")) {
          layoutId = com.ixnodex.R.layout.list_item_trip_fnb_category;
        }
        break;
      case 1531705317:
        if(tag.equals("layout/inc_keyword_setting_0")) {
          layoutId = com.ixnodex.R.layout.inc_keyword_setting;
        }
        break;
      case 1605984456:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_push_notified;
        }
        break;
      case 1896014817:
        if(tag.equals("layout/fragment_la_view_service_screen_0")) {
          layoutId = com.ixnodex.R.layout.fragment_la_view_service_screen;
        }
        break;
      case 1922526404:
        if(tag.equals("layout/inc_new_star_push_setting_0")) {
          layoutId = com.ixnodex.R.layout.inc_new_star_push_setting;
        }
        break;
      case 2030136898:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_advertising_app_setting;
        }
        break;
      case 2049390142:
        if(tag.equals("layout/item_card_view_0")) {
          layoutId = com.ixnodex.R.layout.item_card_view;
        }
        break;
      case 2089731839:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_private_setting;
        }
        break;
      case 2100965420:
        if(tag.equals("layout/watch_live_broadcast_header_view_0")) {
          layoutId = com.ixnodex.R.layout.watch_live_broadcast_header_view;
        }
        break;
      case 2138054322:
        if(tag.equals("layout/tp_webbottom_0")) {
          layoutId = com.ixnodex.R.layout.tp_webbottom;
        }
        break;
      // A hash that matches no label leaves layoutId at 0, the same result as a null tag.
      default:
        break;
    }
    // Every path ends here; a case sets layoutId only when equals succeeds, so a hash hit with
    // different text still returns 0.
    return layoutId;
  }

  /**
   * Reverse lookup
   */
  @Override
  public String convertBrIdToString(int id) {
    // Guards the array index: a negative id, or one at or past the end, returns null instead of
    // throwing. With the five keys below, ids 0 through 4 resolve and id 5 returns null.
    if(id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The id is a position in sKeys, so the order of the entries in the array is what ties each id
    // to its name.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holding the array in a nested class means it is built when InnerBrLookup is first touched, on
   * the first convertBrIdToString call, not when the mapper is created. Each entry is the result
   * of a helper call made once at that moment, and its position in the list is its id.
   */
  private static class InnerBrLookup {
    public static String[] sKeys = new String[]{
            BR.a(""),
            com.android.a.a.a.a_2.a(""),
            BR.a(""),
            com.android.a.a.a.a_2.a(""),
            BR.a("")};
  }
}
