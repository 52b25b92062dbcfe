/*
 * Declares the view handles for the push-notification list layout and the static entry points that
 * create a binding for it. Each inflate or bind overload that takes no component fills in
 * DataBindingUtil's default component. All of them end in inflateInternal or bind with
 * R.layout.inc_push_notified, and the result is cast to this type. The constructor only stores the
 * five views it is given; the implementation subclass finds them and passes them in.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

public abstract class IncPushNotifiedBinding extends ViewDataBinding {
  @NonNull
  public final TextView imptyNotified;

  @NonNull
  public final RecyclerView notifiedRecyclerview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton pushSettiingNaviBackImagebutton;

  @NonNull
  public final TextView pushSettiingNaviTitleTextview;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  public IncPushNotifiedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imptyNotified, RecyclerView notifiedRecyclerview, ProgressBar progressBar,
      ImageButton pushSettiingNaviBackImagebutton, TextView pushSettiingNaviTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imptyNotified = imptyNotified;
    this.notifiedRecyclerview = notifiedRecyclerview;
    this.progressBar = progressBar;
    this.pushSettiingNaviBackImagebutton = pushSettiingNaviBackImagebutton;
    this.pushSettiingNaviTitleTextview = pushSettiingNaviTitleTextview;
  }

  public static IncPushNotifiedBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, instead of creating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncPushNotifiedBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncPushNotifiedBinding)bind(component, view, R.layout.inc_push_notified);
  }

  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return (IncPushNotifiedBinding)inflateInternal(inflater, R.layout.inc_push_notified, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncPushNotifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false, so the returned view is detached and the caller must
    // add it to a parent.
    return (IncPushNotifiedBinding)inflateInternal(inflater, R.layout.inc_push_notified, null, false, component);
  }
}
