/*
 * Exposes the views of the inc_new_app_setting_activate layout as typed final fields, and offers
 * static ways to get a binding for it, either by inflating the layout or by wrapping a view that
 * is already inflated. Every public entry point ends in a deprecated overload. That overload
 * passes this layout's resource id to the data binding library and casts the result back to this
 * type. A subclass finds the views and passes them to the constructor.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Abstract, so instances come only through a subclass. The six view fields are final, so they
 * point at the same views for the binding's whole life.
 */
public abstract class IncNewAppSettingActivateBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnActivateSettingClose;

  @NonNull
  public final ImageView imgActivateSettingFollow;

  @NonNull
  public final ImageView imgActivateSettingGood;

  @NonNull
  public final ImageView imgActivateSettingGrade;

  @NonNull
  public final ImageView imgActivateSettingReply;

  @NonNull
  public final View viewNotifySettingLoading;

  /**
   * The views must arrive in this parameter order, which sorts them by name rather than by layout
   * position. _localFieldCount goes to the base class, which sizes its table of observed fields
   * from it.
   */
  public IncNewAppSettingActivateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnActivateSettingClose, ImageView imgActivateSettingFollow,
      ImageView imgActivateSettingGood, ImageView imgActivateSettingGrade,
      ImageView imgActivateSettingReply, View viewNotifySettingLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActivateSettingClose = btnActivateSettingClose;
    this.imgActivateSettingFollow = imgActivateSettingFollow;
    this.imgActivateSettingGood = imgActivateSettingGood;
    this.imgActivateSettingGrade = imgActivateSettingGrade;
    this.imgActivateSettingReply = imgActivateSettingReply;
    this.viewNotifySettingLoading = viewNotifySettingLoading;
  }

  /**
   * Uses the library's default component, which stays null unless the app has installed one.
   */
  public static IncNewAppSettingActivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewAppSettingActivateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the library returns a binding of some other class for
    // this view.
    return (IncNewAppSettingActivateBinding)bind(component, view, R.layout.inc_new_app_setting_activate);
  }

  @NonNull
  public static IncNewAppSettingActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppSettingActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters even when attachToRoot is false; only true adds
    // the view to root.
    return (IncNewAppSettingActivateBinding)inflateInternal(inflater, R.layout.inc_new_app_setting_activate, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewAppSettingActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppSettingActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the returned root view has no parent layout parameters
    // until it is added to a container.
    return (IncNewAppSettingActivateBinding)inflateInternal(inflater, R.layout.inc_new_app_setting_activate, null, false, component);
  }
}
