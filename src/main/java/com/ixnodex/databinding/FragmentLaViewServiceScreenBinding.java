/*
 * Exposes typed references to nine views with ids in the fragment_la_view_service_screen layout,
 * with static factories that inflate that layout or wrap a view already inflated from it. Each
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, and
 * the concrete binding the library returns assigns the fields once through the constructor. There
 * are no bindable variables, so the binding only holds view references.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;

public abstract class FragmentLaViewServiceScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnLaViewPopupClose;

  @NonNull
  public final TextView txtLaViewPopupLabel;

  @NonNull
  public final TextView txtLaViewPopupTitle;

  @NonNull
  public final LinearLayout viewLaViewPopupContent;

  /**
   * Two web views are held: this one is a plain WebView, while viewServiceWebContent is declared
   * as ECWebView, so the layout must use that class for its id.
   */
  @NonNull
  public final WebView viewLaViewPopupWebView;

  @NonNull
  public final RelativeLayout viewServiceFloatingChat;

  @NonNull
  public final RelativeLayout viewServiceFloatingIcon;

  @NonNull
  public final RelativeLayout viewServiceFloatingLaView;

  @NonNull
  public final ECWebView viewServiceWebContent;

  /**
   * Parameter order is matched position by position by the concrete subclass; changing it in one
   * place alone mixes up views or throws ClassCastException.
   */
  public FragmentLaViewServiceScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnLaViewPopupClose, TextView txtLaViewPopupLabel,
      TextView txtLaViewPopupTitle, LinearLayout viewLaViewPopupContent,
      WebView viewLaViewPopupWebView, RelativeLayout viewServiceFloatingChat,
      RelativeLayout viewServiceFloatingIcon, RelativeLayout viewServiceFloatingLaView,
      ECWebView viewServiceWebContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLaViewPopupClose = btnLaViewPopupClose;
    this.txtLaViewPopupLabel = txtLaViewPopupLabel;
    this.txtLaViewPopupTitle = txtLaViewPopupTitle;
    this.viewLaViewPopupContent = viewLaViewPopupContent;
    this.viewLaViewPopupWebView = viewLaViewPopupWebView;
    this.viewServiceFloatingChat = viewServiceFloatingChat;
    this.viewServiceFloatingIcon = viewServiceFloatingIcon;
    this.viewServiceFloatingLaView = viewServiceFloatingLaView;
    this.viewServiceWebContent = viewServiceWebContent;
  }

  @NonNull
  public static FragmentLaViewServiceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component from DataBindingUtil.getDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaViewServiceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLaViewServiceScreenBinding>inflateInternal(inflater, R.layout.fragment_la_view_service_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLaViewServiceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLaViewServiceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is neither attached nor given layout parameters from
    // a container.
    return ViewDataBinding.<FragmentLaViewServiceScreenBinding>inflateInternal(inflater, R.layout.fragment_la_view_service_screen, null, false, component);
  }

  public static FragmentLaViewServiceScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLaViewServiceScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view should be the root of an inflated fragment_la_view_service_screen tree; the library
    // result is cast to this class.
    return (FragmentLaViewServiceScreenBinding)bind(component, view, R.layout.fragment_la_view_service_screen);
  }
}
