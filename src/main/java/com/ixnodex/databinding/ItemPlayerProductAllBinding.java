/*
 * Abstract binding for item_player_product_all with no view fields: its inflate overloads build
 * the layout and its bind overloads wrap an already inflated root view. The shorter overloads add
 * DataBindingUtil's default component and delegate to the deprecated ones, which name the layout
 * id.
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
 * Binding for R.layout.item_player_product_all: the all-products panel of a short-form clip.
 */
public abstract class ItemPlayerProductAllBinding extends ViewDataBinding {
  /**
   * Adds no fields of its own; the subclass supplies the count of observable fields.
   */
  public ItemPlayerProductAllBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPlayerProductAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlayerProductAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<ItemPlayerProductAllBinding>inflateInternal(inflater, R.layout.item_player_product_all, root, attachToRoot, component);
  }

  public static ItemPlayerProductAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayerProductAllBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlayerProductAllBinding)bind(component, view, R.layout.item_player_product_all);
  }
}
