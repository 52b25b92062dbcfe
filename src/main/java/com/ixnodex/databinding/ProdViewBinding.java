/*
 * Declares the single-product row binding: eight final views set once in the constructor, a
 * nullable item count and a ProdInfo variable with getters, and abstract setters left to the
 * subclass. Every inflate and bind overload resolves to the prod_view layout. Those without a
 * component argument use DataBindingUtil's default one.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo;

public abstract class ProdViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnGoLayoutProdDetail;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LinearLayout layoutProdCount;

  @NonNull
  public final RelativeLayout layoutProdImage;

  @NonNull
  public final RelativeLayout layoutProdView;

  @NonNull
  public final TextView prodCount;

  @NonNull
  public final ImageView prodImage;

  @NonNull
  public final TextView titleTextView;

  /**
   * Item count for this row; the subclass uses it both to show or hide the count layout and to
   * fill the count text.
   */
  @Bindable
  public Integer mProdItemCnt;

  /**
   * Product shown in the row; when it is null the subclass binds a null image URL, name and brand.
   */
  @Bindable
  public ProdInfo mVo;

  public ProdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnGoLayoutProdDetail, TextView contentTextView, LinearLayout layoutProdCount,
      RelativeLayout layoutProdImage, RelativeLayout layoutProdView, TextView prodCount,
      ImageView prodImage, TextView titleTextView) {
    // The view fields are assigned right after the superclass constructor, so they are set before
    // the subclass constructor uses them, for example when it clears tags and calls invalidateAll.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoLayoutProdDetail = btnGoLayoutProdDetail;
    this.contentTextView = contentTextView;
    this.layoutProdCount = layoutProdCount;
    this.layoutProdImage = layoutProdImage;
    this.layoutProdView = layoutProdView;
    this.prodCount = prodCount;
    this.prodImage = prodImage;
    this.titleTextView = titleTextView;
  }


  @Nullable
  public Integer getProdItemCnt() {
    return mProdItemCnt;
  }

  public abstract void setProdItemCnt(@Nullable Integer mProdItemCnt);

  @Nullable
  public ProdInfo getVo() {
    return mVo;
  }

  public abstract void setVo(@Nullable ProdInfo mVo);

  @NonNull
  public static ProdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProdViewBinding>inflateInternal(inflater, R.layout.prod_view, root, attachToRoot, component);
  }

  @NonNull
  public static ProdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent by passing null and false, so no container is involved.
    return ViewDataBinding.<ProdViewBinding>inflateInternal(inflater, R.layout.prod_view, null, false, component);
  }

  public static ProdViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProdViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProdViewBinding)bind(component, view, R.layout.prod_view);
  }
}
