/*
 * Binding base for the lottie_view layout. The static inflate methods inflate
 * R.layout.lottie_view, and the bind methods attach to a view already inflated from it. Both use
 * the default binding component when none is given, and the concrete view handling is left to a
 * subclass.
 */
package com.melrorix.dfs.ec.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Binding for R.layout.lottie_view: the like-star animations, found by their tags lottie_00 to lottie_17.
 */
public abstract class LottieViewBinding extends ViewDataBinding {
  public LottieViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LottieViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LottieViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag and returns its
    // binding, cast to this type.
    return ViewDataBinding.<LottieViewBinding>inflateInternal(inflater, R.layout.lottie_view, root, attachToRoot, component);
  }

  public static LottieViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LottieViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LottieViewBinding)bind(component, view, R.layout.lottie_view);
  }
}
