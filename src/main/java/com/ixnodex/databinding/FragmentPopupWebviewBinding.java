/*
 * Declares typed access to a popup layout holding an SLWebview and a SwipeRefreshLayout, and
 * leaves the view lookup to a subclass that passes both views to the constructor. Every inflate
 * overload ends in inflateInternal with fragment_popup_webview, and both bind overloads go through
 * the base bind with that same layout id. The overloads without a component supply
 * DataBindingUtil's default one.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.view.webhybrid.webview.SLWebview;

public abstract class FragmentPopupWebviewBinding extends ViewDataBinding {
  @NonNull
  public final SLWebview webview;

  @NonNull
  public final SwipeRefreshLayout webviewSwipeLayout;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * FragmentPopupWebviewBindingImpl passes 0.
   */
  public FragmentPopupWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SLWebview webview, SwipeRefreshLayout webviewSwipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
    this.webviewSwipeLayout = webviewSwipeLayout;
  }

  @NonNull
  public static FragmentPopupWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPopupWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPopupWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Under LayoutInflater rules, root only lends its layout params when attachToRoot is false,
    // and the view is added to root when attachToRoot is true.
    return ViewDataBinding.<FragmentPopupWebviewBinding>inflateInternal(inflater, R.layout.fragment_popup_webview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPopupWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag leave the inflated view without parent layout params and
    // unattached, so the caller must add it somewhere.
    return ViewDataBinding.<FragmentPopupWebviewBinding>inflateInternal(inflater, R.layout.fragment_popup_webview, null, false, component);
  }

  public static FragmentPopupWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPopupWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an already inflated fragment_popup_webview, and the base result
    // is cast to this abstract type.
    return (FragmentPopupWebviewBinding)bind(component, view, R.layout.fragment_popup_webview);
  }
}
