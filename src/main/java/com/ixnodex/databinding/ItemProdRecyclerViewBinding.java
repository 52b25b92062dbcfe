/*
 * Abstract binding for item_prod_recycler_view that exposes seven views and one bindable ProdInfo
 * variable, mVo. setVo is left to a subclass, while getVo returns mVo as last stored. The static
 * inflate and bind overloads create or attach the layout, and the short ones add DataBindingUtil's
 * default component before delegating.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo;

/**
 * One product row of the live broadcast's product list, bound from a ProdInfo "vo".
 */
public abstract class ItemProdRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnVideoNowPlayTime;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final ImageView imgLiveOnProd;

  @NonNull
  public final RelativeLayout layoutProdImage;

  @NonNull
  public final RelativeLayout layoutVideoNowPlayTime;

  @NonNull
  public final ImageView prodImage;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  public ProdInfo mVo;

  public ItemProdRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnVideoNowPlayTime, TextView contentTextView, ImageView imgLiveOnProd,
      RelativeLayout layoutProdImage, RelativeLayout layoutVideoNowPlayTime, ImageView prodImage,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVideoNowPlayTime = btnVideoNowPlayTime;
    this.contentTextView = contentTextView;
    this.imgLiveOnProd = imgLiveOnProd;
    this.layoutProdImage = layoutProdImage;
    this.layoutVideoNowPlayTime = layoutVideoNowPlayTime;
    this.prodImage = prodImage;
    this.titleTextView = titleTextView;
  }

  /**
   * Abstract: the concrete binding decides how storing vo marks the views for rebinding.
   */
  public abstract void setVo(@Nullable ProdInfo vo);

  @Nullable
  public ProdInfo getVo() {
    // Returns the field directly, so the value may be null if setVo has not run.
    return mVo;
  }

  public static ItemProdRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProdRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks the binding up by this layout id, so view should be the root of
    // item_prod_recycler_view.
    return (ItemProdRecyclerViewBinding)bind(component, view, R.layout.item_prod_recycler_view);
  }

  @NonNull
  public static ItemProdRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemProdRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProdRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes inflateInternal built a binding for R.layout.item_prod_recycler_view, the
    // id passed here.
    return (ItemProdRecyclerViewBinding)inflateInternal(inflater, R.layout.item_prod_recycler_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemProdRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated row unattached to any view group.
    return (ItemProdRecyclerViewBinding)inflateInternal(inflater, R.layout.item_prod_recycler_view, null, false, component);
  }
}
