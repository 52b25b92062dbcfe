/*
 * Abstract binding for item_player_product_detail holding twelve views: an image, a close view,
 * eight text views for brand, title, buy and the original and sale prices, and two LinearLayouts.
 * The constructor just stores the views the concrete subclass passes in. The static inflate and
 * bind overloads create or attach the layout, and the shorter ones add DataBindingUtil's default
 * component before delegating to the deprecated ones.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Binding for R.layout.item_player_product_detail: the product detail panel of a short-form clip (prices, buy button).
 */
public abstract class ItemPlayerProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgProductDetail;

  /**
   * Held as a plain View, so only View methods such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View layoutDetailClose;

  @NonNull
  public final TextView txtProductBrandDetail;

  @NonNull
  public final TextView txtProductDetailBuy;

  /**
   * Original and sale prices each have a dollar and a won text view, four price views in all, plus
   * a separate sale percent view.
   */
  @NonNull
  public final TextView txtProductDetailOrgDollar;

  @NonNull
  public final TextView txtProductDetailOrgWon;

  @NonNull
  public final TextView txtProductDetailSaleDollar;

  @NonNull
  public final TextView txtProductDetailSalePercent;

  @NonNull
  public final TextView txtProductDetailSaleWon;

  @NonNull
  public final TextView txtProductTitleDetail;

  @NonNull
  public final LinearLayout viewLoginDiscount;

  @NonNull
  public final LinearLayout viewMemberPrice;

  /**
   * Parameters follow field-name order, not the layout's slot order; the subclass reorders its
   * mapped views to match.
   */
  public ItemPlayerProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgProductDetail, View layoutDetailClose, TextView txtProductBrandDetail, TextView txtProductDetailBuy, TextView txtProductDetailOrgDollar, TextView txtProductDetailOrgWon, TextView txtProductDetailSaleDollar, TextView txtProductDetailSalePercent, TextView txtProductDetailSaleWon, TextView txtProductTitleDetail, LinearLayout viewLoginDiscount, LinearLayout viewMemberPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgProductDetail = imgProductDetail;
    this.layoutDetailClose = layoutDetailClose;
    this.txtProductBrandDetail = txtProductBrandDetail;
    this.txtProductDetailBuy = txtProductDetailBuy;
    this.txtProductDetailOrgDollar = txtProductDetailOrgDollar;
    this.txtProductDetailOrgWon = txtProductDetailOrgWon;
    this.txtProductDetailSaleDollar = txtProductDetailSaleDollar;
    this.txtProductDetailSalePercent = txtProductDetailSalePercent;
    this.txtProductDetailSaleWon = txtProductDetailSaleWon;
    this.txtProductTitleDetail = txtProductTitleDetail;
    this.viewLoginDiscount = viewLoginDiscount;
    this.viewMemberPrice = viewMemberPrice;
  }

  @NonNull
  public static ItemPlayerProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlayerProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_player_product_detail and returns its binding;
    // attachToRoot decides whether the view joins root.
    return ViewDataBinding.<ItemPlayerProductDetailBinding>inflateInternal(inflater, R.layout.item_player_product_detail, root, attachToRoot, component);
  }

  public static ItemPlayerProductDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlayerProductDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by item_player_product_detail's layout id, so view should be that
    // layout's root.
    return (ItemPlayerProductDetailBinding)bind(component, view, R.layout.item_player_product_detail);
  }
}
