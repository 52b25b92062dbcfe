/*
 * Exposes the views of the inc_new_app_setting layout as public final fields, each typed by its
 * widget class. Static bind and inflate methods resolve a binding through the data binding
 * library, using this layout's resource id. The overloads that take no component fall back to the
 * library's default component, then call the deprecated overloads that do the work and cast the
 * result. A subclass finds the views and passes them to the constructor in its fixed parameter
 * order, and each is stored once.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Abstract: the fields are filled only when a subclass calls the constructor. Being final, they
 * keep the same views for the binding's life.
 */
public abstract class IncNewAppSettingBinding extends ViewDataBinding {
  /**
   * The close control is a RelativeLayout, so a click listener set on it covers the whole
   * container rather than a single button.
   */
  @NonNull
  public final RelativeLayout btnNotifySettingClose;

  /**
   * Seven ImageView fields start here. Like every field in this class, they are sorted by name,
   * not by where they sit in the layout.
   */
  @NonNull
  public final ImageView imgNotifySettingActivity;

  @NonNull
  public final ImageView imgNotifySettingLive;

  @NonNull
  public final ImageView imgNotifySettingNightAlert;

  @NonNull
  public final ImageView imgNotifySettingReward;

  @NonNull
  public final ImageView imgNotifySettingShopping;

  @NonNull
  public final ImageView imgNotifySettingTicket;

  @NonNull
  public final ImageView imgNotifySettingWiFi;

  /**
   * Fifteen TextView fields. This class sets no text or state on any of them, so callers update
   * them directly.
   */
  @NonNull
  public final TextView txtNotifySettingActivity;

  @NonNull
  public final TextView txtNotifySettingLicense;

  @NonNull
  public final TextView txtNotifySettingLive;

  @NonNull
  public final TextView txtNotifySettingNightAlert;

  @NonNull
  public final TextView txtNotifySettingNightAlertInfo;

  @NonNull
  public final TextView txtNotifySettingPermission;

  @NonNull
  public final TextView txtNotifySettingPushLabel;

  @NonNull
  public final TextView txtNotifySettingPushTitle;

  @NonNull
  public final TextView txtNotifySettingPushUpdate;

  @NonNull
  public final TextView txtNotifySettingShoppingTitle;

  @NonNull
  public final TextView txtNotifySettingTicket;

  @NonNull
  public final TextView txtNotifySettingVersion;

  @NonNull
  public final TextView txtNotifySettingVersionLatest;

  @NonNull
  public final TextView txtNotifySettingVersionUpdate;

  @NonNull
  public final TextView txtNotifySettingWiFi;

  /**
   * Several view fields are typed as plain View, so only View methods such as visibility and click
   * listeners are available without a cast.
   */
  @NonNull
  public final View viewNotifySettingActivity;

  /**
   * The content area is a LinearLayout, so children added to it at run time stack along its
   * orientation.
   */
  @NonNull
  public final LinearLayout viewNotifySettingContent;

  @NonNull
  public final View viewNotifySettingDivider;

  @NonNull
  public final View viewNotifySettingLicense;

  @NonNull
  public final View viewNotifySettingLoading;

  @NonNull
  public final View viewNotifySettingPermission;

  /**
   * The push-update row is a RelativeLayout, so a listener or visibility change on it applies to
   * everything inside the row.
   */
  @NonNull
  public final RelativeLayout viewNotifySettingPushUpdate;

  @NonNull
  public final View viewNotifySettingTicket;

  /**
   * Takes 31 views after the three base arguments, in the same name order as the fields. Many of
   * the arguments share a type, so swapping two would still compile but bind the wrong views. The
   * subclass must keep this order exactly.
   */
  public IncNewAppSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnNotifySettingClose, ImageView imgNotifySettingActivity,
      ImageView imgNotifySettingLive, ImageView imgNotifySettingNightAlert,
      ImageView imgNotifySettingReward, ImageView imgNotifySettingShopping,
      ImageView imgNotifySettingTicket, ImageView imgNotifySettingWiFi,
      TextView txtNotifySettingActivity, TextView txtNotifySettingLicense,
      TextView txtNotifySettingLive, TextView txtNotifySettingNightAlert,
      TextView txtNotifySettingNightAlertInfo, TextView txtNotifySettingPermission,
      TextView txtNotifySettingPushLabel, TextView txtNotifySettingPushTitle,
      TextView txtNotifySettingPushUpdate, TextView txtNotifySettingShoppingTitle,
      TextView txtNotifySettingTicket, TextView txtNotifySettingVersion,
      TextView txtNotifySettingVersionLatest, TextView txtNotifySettingVersionUpdate,
      TextView txtNotifySettingWiFi, View viewNotifySettingActivity,
      LinearLayout viewNotifySettingContent, View viewNotifySettingDivider,
      View viewNotifySettingLicense, View viewNotifySettingLoading,
      View viewNotifySettingPermission, RelativeLayout viewNotifySettingPushUpdate,
      View viewNotifySettingTicket) {
    // _localFieldCount sizes the base class's array of listeners for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotifySettingClose = btnNotifySettingClose;
    this.imgNotifySettingActivity = imgNotifySettingActivity;
    this.imgNotifySettingLive = imgNotifySettingLive;
    this.imgNotifySettingNightAlert = imgNotifySettingNightAlert;
    this.imgNotifySettingReward = imgNotifySettingReward;
    this.imgNotifySettingShopping = imgNotifySettingShopping;
    this.imgNotifySettingTicket = imgNotifySettingTicket;
    this.imgNotifySettingWiFi = imgNotifySettingWiFi;
    this.txtNotifySettingActivity = txtNotifySettingActivity;
    this.txtNotifySettingLicense = txtNotifySettingLicense;
    this.txtNotifySettingLive = txtNotifySettingLive;
    this.txtNotifySettingNightAlert = txtNotifySettingNightAlert;
    this.txtNotifySettingNightAlertInfo = txtNotifySettingNightAlertInfo;
    this.txtNotifySettingPermission = txtNotifySettingPermission;
    this.txtNotifySettingPushLabel = txtNotifySettingPushLabel;
    this.txtNotifySettingPushTitle = txtNotifySettingPushTitle;
    this.txtNotifySettingPushUpdate = txtNotifySettingPushUpdate;
    this.txtNotifySettingShoppingTitle = txtNotifySettingShoppingTitle;
    this.txtNotifySettingTicket = txtNotifySettingTicket;
    this.txtNotifySettingVersion = txtNotifySettingVersion;
    this.txtNotifySettingVersionLatest = txtNotifySettingVersionLatest;
    this.txtNotifySettingVersionUpdate = txtNotifySettingVersionUpdate;
    this.txtNotifySettingWiFi = txtNotifySettingWiFi;
    this.viewNotifySettingActivity = viewNotifySettingActivity;
    this.viewNotifySettingContent = viewNotifySettingContent;
    this.viewNotifySettingDivider = viewNotifySettingDivider;
    this.viewNotifySettingLicense = viewNotifySettingLicense;
    this.viewNotifySettingLoading = viewNotifySettingLoading;
    this.viewNotifySettingPermission = viewNotifySettingPermission;
    this.viewNotifySettingPushUpdate = viewNotifySettingPushUpdate;
    this.viewNotifySettingTicket = viewNotifySettingTicket;
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static IncNewAppSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewAppSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library matches the view against this layout id. The cast then narrows the general
    // binding it returns to this type.
    return (IncNewAppSettingBinding)bind(component, view, R.layout.inc_new_app_setting);
  }

  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with root as the source of layout parameters. attachToRoot decides whether the view
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncNewAppSettingBinding)inflateInternal(inflater, R.layout.inc_new_app_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the null-root variant below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and gets layout parameters only
    // once it is added to a container.
    return (IncNewAppSettingBinding)inflateInternal(inflater, R.layout.inc_new_app_setting, null, false, component);
  }
}
