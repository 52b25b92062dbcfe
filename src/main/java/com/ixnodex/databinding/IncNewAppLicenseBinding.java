/*
 * Exposes three views of inc_new_app_license as final fields (a TextView, a RelativeLayout and a
 * ScrollView), with static bind and inflate entry points. bind wraps a view already inflated from
 * that layout, while inflate creates a new one. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to @Deprecated overloads, which call the library and cast
 * its result to this type.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class IncNewAppLicenseBinding extends ViewDataBinding {

  @NonNull
  public final TextView appSettingLicenseTxt;

  @NonNull
  public final RelativeLayout btnLicenseSettingClose;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Assigns the handles after the base constructor has stored the component, root and field count.
   */
  public IncNewAppLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appSettingLicenseTxt, RelativeLayout btnLicenseSettingClose,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettingLicenseTxt = appSettingLicenseTxt;
    this.btnLicenseSettingClose = btnLicenseSettingClose;
    this.scrollView = scrollView;
  }

  public static IncNewAppLicenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewAppLicenseBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (IncNewAppLicenseBinding)bind(bindingComponent, view, R.layout.inc_new_app_license);
  }

  @NonNull
  public static IncNewAppLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root, the root's layout params are applied to the inflated layout even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (IncNewAppLicenseBinding)inflateInternal(inflater, R.layout.inc_new_app_license, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncNewAppLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewAppLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (IncNewAppLicenseBinding)inflateInternal(inflater, R.layout.inc_new_app_license, null, false, bindingComponent);
  }
}
