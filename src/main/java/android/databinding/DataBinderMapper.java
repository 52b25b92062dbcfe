package android.databinding;

import strings.StringDecoder;
import strings.TextDecoder;

import com.melrorix.dfs.ec.common.BR;

public class DataBinderMapper {
  public static final int TARGET_MIN_SDK = 15;

  public DataBinderMapper() {
  }

  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch(layoutId) {
        case  com.ixnodex.R.layout.activity_first_gate_setting:
          return com.melrorix.dfs.ec.common.databinding.ActivityFirstGateSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.activity_gate:
          return ixnodex.osd.common.databinding.ActivityGateBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.activity_gate_page:
          return ixnodex.osd.common.databinding.ActivityGatePageBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.activity_permission_check:
          return ixnodex.osd.common.databinding.ActivityPermissionCheckBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.activity_temp:
          return com.ixnodex.databinding.ActivityTempBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.dialog_smart_store_service_agree:
          return ixnodex.osd.common.databinding.DialogSmartStoreServiceAgreeBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.dialog_smart_store_service_agree_cn:
          return ixnodex.osd.common.databinding.DialogSmartStoreServiceAgreeCnBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_advertise_app_push:
          return ixnodex.osd.common.databinding.IncAdvertiseAppPushBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_advertising_app_setting:
          return com.ixnodex.databinding.AdvertisingPushBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_app_access_permission:
          return ixnodex.osd.common.databinding.IncAppAccessPermissionBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_customized_abs:
          return com.ixnodex.databinding.IncCustomizedAbsBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_customized_abs_app_setting:
          return com.ixnodex.databinding.IncCustomizedAbsAppSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_license_setting:
          return com.ixnodex.databinding.IncLicenseSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_new_app_setting:
          return com.ixnodex.databinding.IncNewAppSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_new_app_setting_temp:
          return com.ixnodex.databinding.IncNewAppSettingTempBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_new_dutyfree_push_setting:
          return com.ixnodex.databinding.IncNewDutyfreePushSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_new_layer_event_list_footer:
          return com.melrorix.dfs.ec.common.databinding.IncNewLayerEventListFooterBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_new_tping_push_setting:
          return com.ixnodex.databinding.IncNewTpingPushSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_private_setting:
          return com.ixnodex.databinding.IncPrivateSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_push_notified:
          return com.ixnodex.databinding.IncPushNotifiedBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.inc_smart_store_service_agree:
          return com.ixnodex.databinding.IncSmartStoreServiceAgreeBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.item_custom_spinner_gate_page:
          return com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerGatePageBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.item_custom_spinner_setting:
          return com.melrorix.dfs.ec.common.databinding.ItemCustomSpinnerSettingBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.item_gate_recycerview:
          return com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.item_gate_setting_recycerview:
          return com.melrorix.dfs.ec.common.databinding.ItemGateSettingRecycerviewBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.item_layer_new_event_list:
          return com.melrorix.dfs.ec.common.databinding.ItemLayerNewEventListBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.item_push_notified:
          return ixnodex.osd.common.databinding.ItemPushNotifiedBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.viewpager_admin_gate_page:
          return com.melrorix.dfs.ec.common.databinding.ViewpagerAdminGatePageBinding.bind(view, bindingComponent);
        case  com.ixnodex.R.layout.viewpager_gate_page:
          return com.melrorix.dfs.ec.common.databinding.ViewpagerGatePageBinding.bind(view, bindingComponent);
    }
    return null;
  }

  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }

  // Maps a layout tag to its layout resource id; 0 when the tag is unknown.
  public int getLayoutId(String tag) {
    int layoutId = 0;
    if(tag == null) {
      return layoutId;
    }
    final int code = tag.hashCode();
    switch(code) {
      case -1897776166:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_tping_push_setting;
        }
        break;
      case -1677321900:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_dutyfree_push_setting;
        }
        break;
      case -896612513:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.dialog_smart_store_service_agree_cn;
        }
        break;
      case -792564921:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.item_custom_spinner_gate_page;
        }
        break;
      case -592723349:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_customized_abs;
        }
        break;
      case -350465516:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.activity_permission_check;
        }
        break;
      case -255853164:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.item_custom_spinner_setting;
        }
        break;
      case -47567778:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.viewpager_admin_gate_page;
        }
        break;
      case 137087673:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_smart_store_service_agree;
        }
        break;
      case 163577328:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.item_gate_recycerview;
        }
        break;
      case 252297223:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.activity_gate;
        }
        break;
      case 264082697:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.activity_gate_page;
        }
        break;
      case 400906509:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.dialog_smart_store_service_agree;
        }
        break;
      case 627972304:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.activity_temp;
        }
        break;
      case 654631351:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_app_setting_temp;
        }
        break;
      case 736781512:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.item_layer_new_event_list;
        }
        break;
      case 761172695:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_app_access_permission;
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
      case 1352838215:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_advertise_app_push;
        }
        break;
      case 1523386142:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_customized_abs_app_setting;
        }
        break;
      case 1605984456:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_push_notified;
        }
        break;
      case 1710600743:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.item_push_notified;
        }
        break;
      case 1770026005:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_new_layer_event_list_footer;
        }
        break;
      case 1923249358:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.viewpager_gate_page;
        }
        break;
      case 1925300231:
        if(tag.equals(StringDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.activity_first_gate_setting;
        }
        break;
      case 2029096769:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.item_gate_setting_recycerview;
        }
        break;
      case 2030136898:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_advertising_app_setting;
        }
        break;
      case 2089731839:
        if(tag.equals(TextDecoder.decode(""))) {
          layoutId = com.ixnodex.R.layout.inc_private_setting;
        }
        break;
      default:
        break;
    }
    return layoutId;
  }

  /**
   * Reverse lookup
   */
  public String convertBrIdToString(int id) {
    if(id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    public static String[] sKeys = new String[]{
            BR.a(""),
            com.android.a.a.a.a_2.a(""),
            BR.a(""),
            com.android.a.a.a.a_2.a(""),
            BR.a("")};
  }
}
