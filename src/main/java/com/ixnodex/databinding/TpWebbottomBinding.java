/*
 * Gives typed access to the views of the tp_webbottom layout: five relative layouts, two linear
 * layouts, a plain view and a text view. The static inflate and bind methods create a binding or
 * attach one to an existing view. The overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated ones, which do the cast to
 * this type. All fields are final and are set once in the constructor.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class TpWebbottomBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomWb01Tplatform;

  @NonNull
  public final RelativeLayout bottomWb02Tplatform;

  @NonNull
  public final RelativeLayout bottomWb03Tplatform;

  @NonNull
  public final RelativeLayout bottomWb04Tplatform;

  @NonNull
  public final RelativeLayout bottomWb05Tplatform;

  @NonNull
  public final LinearLayout bottomWbodyTplatform;

  /**
   * Plain View rather than a widget type, so it exposes only View methods.
   */
  @NonNull
  public final View icoMyNews;

  @NonNull
  public final LinearLayout layoutLalaBottomRoot;

  @NonNull
  public final TextView numMyNews;

  /**
   * Argument order, not name, decides which field each view lands in, and a subclass must keep to
   * that order.
   */
  public TpWebbottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomWb01Tplatform, RelativeLayout bottomWb02Tplatform,
      RelativeLayout bottomWb03Tplatform, RelativeLayout bottomWb04Tplatform,
      RelativeLayout bottomWb05Tplatform, LinearLayout bottomWbodyTplatform, View icoMyNews,
      LinearLayout layoutLalaBottomRoot, TextView numMyNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomWb01Tplatform = bottomWb01Tplatform;
    this.bottomWb02Tplatform = bottomWb02Tplatform;
    this.bottomWb03Tplatform = bottomWb03Tplatform;
    this.bottomWb04Tplatform = bottomWb04Tplatform;
    this.bottomWb05Tplatform = bottomWb05Tplatform;
    this.bottomWbodyTplatform = bottomWbodyTplatform;
    this.icoMyNews = icoMyNews;
    this.layoutLalaBottomRoot = layoutLalaBottomRoot;
    this.numMyNews = numMyNews;
  }

  public static TpWebbottomBinding bind(@NonNull View view) {
    // Wraps a view already inflated from tp_webbottom, using the default component, which may be
    // null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TpWebbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TpWebbottomBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the tp_webbottom layout id.
    return (TpWebbottomBinding)bind(component, view, R.layout.tp_webbottom);
  }

  @Deprecated
  @NonNull
  public static TpWebbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (TpWebbottomBinding)inflateInternal(inflater, R.layout.tp_webbottom, root, attachToRoot, component);
  }

  @NonNull
  public static TpWebbottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TpWebbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return (TpWebbottomBinding)inflateInternal(inflater, R.layout.tp_webbottom, null, false, component);
  }
}
