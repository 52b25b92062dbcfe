/*
 * Exposes three views of the inc_license_setting layout (a TextView, an ImageButton and a
 * ScrollView) as final fields, plus static bind and inflate entry points. bind attaches to a view
 * already inflated from that layout, and inflate builds the hierarchy. Each overload without a
 * component argument forwards DataBindingUtil.getDefaultComponent() to a @Deprecated overload,
 * which calls the library and casts the result to this type.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class IncLicenseSettingBinding extends ViewDataBinding {

  @NonNull
  public final TextView appSettingLicenseTxt;

  @NonNull
  public final ImageButton licenseSettiingNaviBackImagebutton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Stores the handles in the order the subclass passes them, after the base constructor has
   * recorded the component, root and observed-field count.
   */
  public IncLicenseSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appSettingLicenseTxt, ImageButton licenseSettiingNaviBackImagebutton,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettingLicenseTxt = appSettingLicenseTxt;
    this.licenseSettiingNaviBackImagebutton = licenseSettiingNaviBackImagebutton;
    this.scrollView = scrollView;
  }

  public static IncLicenseSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncLicenseSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The library selects the binding class by layout id, so the view must come from
    // inc_license_setting for this cast to hold.
    return (IncLicenseSettingBinding)bind(bindingComponent, view, R.layout.inc_license_setting);
  }

  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (IncLicenseSettingBinding)inflateInternal(inflater, R.layout.inc_license_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncLicenseSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent with attachToRoot false, so the root is returned detached.
    return (IncLicenseSettingBinding)inflateInternal(inflater, R.layout.inc_license_setting, null, false, bindingComponent);
  }
}
