/*
 * Gives typed access to the R.layout.webgnb_tipping view tree. Each overload without a component
 * argument forwards with DataBindingUtil.getDefaultComponent(), and the component overloads pass
 * this layout id to ViewDataBinding's inflateInternal or bind.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Binding for R.layout.webgnb_tipping: the header bar over the live TV web screen.
 */
public abstract class WebgnbTippingBinding extends ViewDataBinding {
  /**
   * The last argument is the number of observable local fields; WebgnbTippingBindingImpl passes
   * zero.
   */
  public WebgnbTippingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WebgnbTippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebgnbTippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebgnbTippingBinding>inflateInternal(inflater, R.layout.webgnb_tipping, root, attachToRoot, component);
  }

  public static WebgnbTippingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebgnbTippingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes ViewDataBinding produce the binding class for webgnb_tipping, so the
    // result is cast to this type.
    return (WebgnbTippingBinding)bind(component, view, R.layout.webgnb_tipping);
  }
}
