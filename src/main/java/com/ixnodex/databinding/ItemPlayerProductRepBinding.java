/*
 * Abstract binding for item_player_product_rep exposing an image view, brand and title text views
 * and a plain View, viewGoProductDetail. The constructor stores the views the subclass passes in
 * field-name order. The static inflate and bind overloads create or attach the layout, and the
 * short ones add DataBindingUtil's default component.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Binding for R.layout.item_player_product_rep: the representative product of a short-form clip.
 */
public abstract class ItemPlayerProductRepBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgProductView;

  @NonNull
  public final TextView txtProductBrand;

  @NonNull
  public final TextView txtProductTitle;

  /**
   * Held as View, so no specific widget type is assumed.
   */
  @NonNull
  public final View viewGoProductDetail;

  public ItemPlayerProductRepBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgProductView, TextView txtProductBrand, TextView txtProductTitle, View viewGoProductDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProductView = imgProductView;
    this.txtProductBrand = txtProductBrand;
    this.txtProductTitle = txtProductTitle;
    this.viewGoProductDetail = viewGoProductDetail;
  }

  @NonNull
  public static ItemPlayerProductRepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlayerProductRepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_player_product_rep and returns the binding made for
    // it.
    return ViewDataBinding.<ItemPlayerProductRepBinding>inflateInternal(inflater, R.layout.item_player_product_rep, root, attachToRoot, component);
  }

  public static ItemPlayerProductRepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayerProductRepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of item_player_product_rep, whose layout id keys the
    // lookup.
    return (ItemPlayerProductRepBinding)bind(component, view, R.layout.item_player_product_rep);
  }
}
