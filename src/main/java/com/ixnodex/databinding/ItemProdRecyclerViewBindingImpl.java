/*
 * Binds one product record to a list row. setVo stores the record and raises a dirty bit, and the
 * base binding then schedules executeBindings. That method reads seven strings from the record and
 * pushes them into the row's text, image and visibility views through binding adapters. The
 * constructor finds the row's views once, clears their binding tags and forces a first full pass
 * through invalidateAll. One long of dirty bits, guarded by the instance lock, is shared by setVo,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class ItemProdRecyclerViewBindingImpl extends ItemProdRecyclerViewBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two id-only views slots 9 and 10 of the bindings array, after slots 0 to 8, which
     * are filled from the tags on views that carry binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_video_now_play_time, 9);
        sViewsWithIds.put(R.id.btn_video_now_play_time, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * These price views have no id and are reachable only through this class; executeBindings
     * fills them from salePrice, salePriceWon and discountRate.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public ItemProdRecyclerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 11 covers slots 0 to 10: nine tagged views plus the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemProdRecyclerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields because no field of the record is observed, which is
        // why onFieldChange has nothing to react to; the casts follow the parent constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag held its slot marker for mapBindings; once the view is stored, the
        // tag is cleared.
        this.contentTextView.setTag(null);
        this.imgLiveOnProd.setTag(null);
        this.layoutProdImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.prodImage.setTag(null);
        this.titleTextView.setTag(null);
        // Links the root view back to this binding so a later lookup on that view can find it.
        setRootTag(root);
        // Sets the full-redraw bit so the first pass runs even before any record is set; with vo
        // still null, every view is given null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because bit 1 alone already sends executeBindings
                // through its only branch, so an earlier bit 0 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the binding id of the "vo" variable
        if (14 == variableId) {
            setVo((com.ixnodex.livebroadcast.model.network.domain.ProdInfo) variable);
        }
        else {
            // Any other id returns false and stores nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVo(@Nullable com.ixnodex.livebroadcast.model.network.domain.ProdInfo Vo) {
        // The record is stored before the dirty bit is raised, so the pass that reads mVo after
        // taking the bits sees this record.
        this.mVo = Vo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of property 14 (vo) that it changed, then schedules a rebind instead of
        // binding at once; several setVo calls before the next pass fold into one pass with the
        // latest record.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock; a setVo that arrives while the views are
        // being updated raises a fresh bit and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String voProdShowYn = null;
        java.lang.String voProdImgUrl = null;
        java.lang.String voProdName = null;
        java.lang.String voBrandName = null;
        java.lang.String voSalePrice = null;
        java.lang.String voSalePriceWon = null;
        java.lang.String voDiscountRate = null;
        com.ixnodex.livebroadcast.model.network.domain.ProdInfo vo = mVo;

        // The mask 0x3 tests both bits, so a new record (0x1) or a full redraw (0x2) each triggers
        // the read; after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {


            // Without a record, every local stays null and the views below receive null.
            if (vo != null) {
                // read vo.prodShowYn
                voProdShowYn = vo.getProdShowYn();
                // read vo.prodImgUrl
                voProdImgUrl = vo.getProdImgUrl();
                // read vo.prodName
                voProdName = vo.getProdName();
                // read vo.brandName
                voBrandName = vo.getBrandName();
                // read vo.salePrice
                voSalePrice = vo.getSalePrice();
                // read vo.salePriceWon
                voSalePriceWon = vo.getSalePriceWon();
                // read vo.discountRate
                voDiscountRate = vo.getDiscountRate();
            }
        }
        // Uses the same test as the read above, so reading the record and writing the views always
        // happen together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTextView, voProdName);
            // prodShowYn drives two views: the marker on the product image and the image
            // container's background.
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setVisibleProdNow(this.imgLiveOnProd, voProdShowYn);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setProdImgBackground(this.layoutProdImage, voProdShowYn);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setSalesPrice(this.mboundView6, voSalePrice);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setPriceFormatBracketWon(this.mboundView7, voSalePriceWon);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setPriceFormatDiscount(this.mboundView8, voDiscountRate);
            com.ixnodex.livebroadcast.utils.BindingAdapterKt.loadUrlImage(this.prodImage, voProdImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, voBrandName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vo
        flag 1 (0x2L): null
    flag mapping end*/
}
