/*
 * Declares the product-list panel's binding: five final view references set once by the
 * constructor, two bindable variables with getters, and abstract setters that the subclass
 * overrides to record changes. Every static inflate and bind overload ends in inflateInternal or
 * the superclass bind with the prod_list_view layout. The overloads without a component argument
 * supply DataBindingUtil's default component.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse;

public abstract class ProdListViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnProdListClose;

  @NonNull
  public final LinearLayout layoutProdListHeader;

  @NonNull
  public final RecyclerView recyclerViewProdList;

  @NonNull
  public final TextView txtProdListCount;

  @NonNull
  public final TextView txtProdListName;

  /**
   * Nullable item count, read through getProdItemCnt and changed through setProdItemCnt, which the
   * subclass overrides to mark it dirty.
   */
  @Bindable
  public Integer mProdItemCnt;

  @Bindable
  public ProdListResponse mRes;

  public ProdListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnProdListClose, LinearLayout layoutProdListHeader,
      RecyclerView recyclerViewProdList, TextView txtProdListCount, TextView txtProdListName) {
    // The local field count goes to ViewDataBinding, which sizes its field observers by it; the
    // subclass passes 0 because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProdListClose = btnProdListClose;
    this.layoutProdListHeader = layoutProdListHeader;
    this.recyclerViewProdList = recyclerViewProdList;
    this.txtProdListCount = txtProdListCount;
    this.txtProdListName = txtProdListName;
  }


  @Nullable
  public Integer getProdItemCnt() {
    return mProdItemCnt;
  }

  public abstract void setProdItemCnt(@Nullable Integer mProdItemCnt);

  @Nullable
  public ProdListResponse getRes() {
    return mRes;
  }

  public abstract void setRes(@Nullable ProdListResponse mRes);

  @NonNull
  public static ProdListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProdListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProdListViewBinding>inflateInternal(inflater, R.layout.prod_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static ProdListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProdListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProdListViewBinding>inflateInternal(inflater, R.layout.prod_list_view, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes the view came from prod_list_view.
   */
  public static ProdListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProdListViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProdListViewBinding)bind(component, view, R.layout.prod_list_view);
  }
}
