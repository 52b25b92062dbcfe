/*
 * Declares the typed binding for layout inc_smart_store_service_agree, exposing two buttons, a
 * header and a footer layout, and two terms rows as public final fields set once by the
 * constructor. Every inflate overload ends in inflateInternal with that layout resource, and bind
 * ends in ViewDataBinding's bind for the same id. Both use DataBindingUtil's default component
 * when the caller gives none. A concrete subclass supplies the views in the constructor's
 * parameter order.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class IncSmartStoreServiceAgreeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout footerBtnLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout locationTermsOfUse;

  @NonNull
  public final RelativeLayout privacyTermsOfUse;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * implementation passes 0.
   */
  public IncSmartStoreServiceAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnOk, LinearLayout footerBtnLayout, LinearLayout headerLayout,
      RelativeLayout locationTermsOfUse, RelativeLayout privacyTermsOfUse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.footerBtnLayout = footerBtnLayout;
    this.headerLayout = headerLayout;
    this.locationTermsOfUse = locationTermsOfUse;
    this.privacyTermsOfUse = privacyTermsOfUse;
  }

  @NonNull
  public static IncSmartStoreServiceAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers without one take the same path as the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncSmartStoreServiceAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncSmartStoreServiceAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent (root null, attachToRoot false), so the returned root view is not
    // added to any view group.
    return ViewDataBinding.<IncSmartStoreServiceAgreeBinding>inflateInternal(inflater, R.layout.inc_smart_store_service_agree, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IncSmartStoreServiceAgreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<IncSmartStoreServiceAgreeBinding>inflateInternal(inflater, R.layout.inc_smart_store_service_agree, root, attachToRoot, component);
  }

  public static IncSmartStoreServiceAgreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncSmartStoreServiceAgreeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from inc_smart_store_service_agree, whose layout id
    // selects the binding class.
    return (IncSmartStoreServiceAgreeBinding)bind(component, view, R.layout.inc_smart_store_service_agree);
  }
}
