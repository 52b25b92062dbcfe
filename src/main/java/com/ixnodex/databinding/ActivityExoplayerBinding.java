/*
 * Abstract data binding for the activity_exoplayer layout. Its static inflate and bind factories
 * pass either DataBindingUtil's default component or one the caller supplies on to the library's
 * inflateInternal and bind.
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
 * Binding for R.layout.activity_exoplayer: the frame (root_view) that TempFragParentActivity puts its fragment in.
 */
public abstract class ActivityExoplayerBinding extends ViewDataBinding {
  public ActivityExoplayerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_exoplayer into root, attaching it only if attachToRoot is
    // true, and returns the binding generated for that layout.
    return ViewDataBinding.<ActivityExoplayerBinding>inflateInternal(inflater, R.layout.activity_exoplayer, root, attachToRoot, component);
  }

  public static ActivityExoplayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExoplayerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class by layout id, so the cast holds only when view
    // was inflated from activity_exoplayer.
    return (ActivityExoplayerBinding)bind(component, view, R.layout.activity_exoplayer);
  }
}
