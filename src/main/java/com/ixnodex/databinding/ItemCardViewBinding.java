/*
 * Declares the product-card binding: nine view handles, the bound ProdInfo kept in mVo, and static
 * entry points that inflate or attach R.layout.item_card_view. A product is set through the
 * abstract setVo, which the subclass implements to mark the change and schedule a rebind. getVo
 * only reads the field back. Overloads that take no component fill in DataBindingUtil's default
 * component before delegating.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo;

public abstract class ItemCardViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoCart;

  @NonNull
  public final Button btnInterestItem;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final RelativeLayout layoutProdImage;

  @NonNull
  public final TextView priceUsd;

  @NonNull
  public final ImageView prodImage;

  @NonNull
  public final TextView titleTextView;

  /**
   * Writing mVo directly, instead of calling setVo, sets no dirty flag. The views then keep
   * showing the old product until some other change triggers a pass.
   */
  @Bindable
  public ProdInfo mVo;

  /**
   * The subclass passes 0 for _localFieldCount and gives the views in this parameter order.
   */
  public ItemCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGoCart, Button btnInterestItem, LinearLayout buttonLayout, CardView cardView,
      TextView contentTextView, RelativeLayout layoutProdImage, TextView priceUsd,
      ImageView prodImage, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoCart = btnGoCart;
    this.btnInterestItem = btnInterestItem;
    this.buttonLayout = buttonLayout;
    this.cardView = cardView;
    this.contentTextView = contentTextView;
    this.layoutProdImage = layoutProdImage;
    this.priceUsd = priceUsd;
    this.prodImage = prodImage;
    this.titleTextView = titleTextView;
  }

  /**
   * Implemented by the subclass. It is also reached through setVariable with variable id 14.
   */
  public abstract void setVo(@Nullable ProdInfo vo);

  @Nullable
  public ProdInfo getVo() {
    // Returns the last value stored, which is null before the first setVo.
    return mVo;
  }

  public static ItemCardViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the item_card_view layout id so the binding made for that layout is returned.
    return (ItemCardViewBinding)bind(component, view, R.layout.item_card_view);
  }

  @NonNull
  public static ItemCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null root and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return (ItemCardViewBinding)inflateInternal(inflater, R.layout.item_card_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view that the caller must add to a parent.
    return (ItemCardViewBinding)inflateInternal(inflater, R.layout.item_card_view, null, false, component);
  }
}
