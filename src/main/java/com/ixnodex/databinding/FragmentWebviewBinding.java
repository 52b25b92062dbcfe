/*
 * Declares typed handles for the views of the fragment_webview layout, along with the static entry
 * points that produce them. Each public final field is set once at construction. It points either
 * at one view or at the nested binding of an included layout (lalaHeaderGnb, layoutLalaBottom).
 * Callers either inflate the layout with an inflate overload or attach to an already inflated view
 * with bind; both routes cast the library's result to this type. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to their @Deprecated counterparts, which do
 * the actual work.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrorix.dfs.ec.common.view.gnbservice.GnbServiceLayout;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.view.webhybrid.webview.SLWebview;

public abstract class FragmentWebviewBinding extends ViewDataBinding {

  @NonNull
  public final ImageView animWebViewLoading;

  @NonNull
  public final RelativeLayout animWebViewLoadingLayout;

  /**
   * This is a nested binding for the included header layout, not a plain view, so the header's own
   * views are reached through its fields.
   */
  @NonNull
  public final WebgnbTippingBinding lalaHeaderGnb;

  @NonNull
  public final TpWebbottomBinding layoutLalaBottom;

  @NonNull
  public final RelativeLayout layoutLalaHeader;

  @NonNull
  public final View tutorial;

  @NonNull
  public final GnbServiceLayout viewGnbServiceLayout;

  @NonNull
  public final View webgnbBg;

  @NonNull
  public final SLWebview webview;

  @NonNull
  public final SwipeRefreshLayout webviewSwipeLayout;

  /**
   * Only stores the handles; the subclass locates the views and passes them in, while
   * _localFieldCount tells the base class how many observed local fields it tracks.
   */
  public FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animWebViewLoading, RelativeLayout animWebViewLoadingLayout,
      WebgnbTippingBinding lalaHeaderGnb, TpWebbottomBinding layoutLalaBottom,
      RelativeLayout layoutLalaHeader, View tutorial, GnbServiceLayout viewGnbServiceLayout,
      View webgnbBg, SLWebview webview, SwipeRefreshLayout webviewSwipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animWebViewLoading = animWebViewLoading;
    this.animWebViewLoadingLayout = animWebViewLoadingLayout;
    this.lalaHeaderGnb = lalaHeaderGnb;
    this.layoutLalaBottom = layoutLalaBottom;
    this.layoutLalaHeader = layoutLalaHeader;
    this.tutorial = tutorial;
    this.viewGnbServiceLayout = viewGnbServiceLayout;
    this.webgnbBg = webgnbBg;
    this.webview = webview;
    this.webviewSwipeLayout = webviewSwipeLayout;
  }

  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the view having been inflated from fragment_webview, since the library
    // chooses the binding class by layout id.
    return (FragmentWebviewBinding)bind(bindingComponent, view, R.layout.fragment_webview);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentWebviewBinding)inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and the
    // XML root's layout params are not applied until the caller adds it to a parent.
    return (FragmentWebviewBinding)inflateInternal(inflater, R.layout.fragment_webview, null, false, bindingComponent);
  }
}
