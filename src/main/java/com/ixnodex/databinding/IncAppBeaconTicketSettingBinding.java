/*
 * Holds typed handles to four views of the inc_app_beacon_ticket_setting layout (a RelativeLayout,
 * an ImageView, a TextView and a plain View) and offers static bind and inflate entry points. bind
 * wraps a view already inflated from that layout; inflate creates the hierarchy, optionally under
 * a parent. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the @Deprecated variants, which call the library and cast its result to this type.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class IncAppBeaconTicketSettingBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout btnTicketSettingClose;

  @NonNull
  public final ImageView imgTicketSettingAgree;

  @NonNull
  public final TextView txtTicketPeriodLabel;

  @NonNull
  public final View viewNotifySettingLoading;

  /**
   * Fields are final and set only here; the concrete subclass passes 0 for _localFieldCount
   * because it observes no fields.
   */
  public IncAppBeaconTicketSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnTicketSettingClose, ImageView imgTicketSettingAgree,
      TextView txtTicketPeriodLabel, View viewNotifySettingLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTicketSettingClose = btnTicketSettingClose;
    this.imgTicketSettingAgree = imgTicketSettingAgree;
    this.txtTicketPeriodLabel = txtTicketPeriodLabel;
    this.viewNotifySettingLoading = viewNotifySettingLoading;
  }

  public static IncAppBeaconTicketSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncAppBeaconTicketSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (IncAppBeaconTicketSettingBinding)bind(bindingComponent, view, R.layout.inc_app_beacon_ticket_setting);
  }

  @NonNull
  public static IncAppBeaconTicketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root, but the returned binding still
    // describes the inflated layout's views, not root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncAppBeaconTicketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (IncAppBeaconTicketSettingBinding)inflateInternal(inflater, R.layout.inc_app_beacon_ticket_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncAppBeaconTicketSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncAppBeaconTicketSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root to a
    // hierarchy.
    return (IncAppBeaconTicketSettingBinding)inflateInternal(inflater, R.layout.inc_app_beacon_ticket_setting, null, false, bindingComponent);
  }
}
