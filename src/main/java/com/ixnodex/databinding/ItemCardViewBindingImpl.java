/*
 * Binds one ProdInfo to a product card. The constructor maps the view tree into 13 slots, hands
 * nine to the superclass fields, keeps four privately, and requests a first pass. setVo, or
 * setVariable with id 14, stores the product, sets dirty bit 0x1 and schedules a rebind;
 * invalidateAll sets bit 0x2 for a full refresh. executeBindings takes and clears the bits under
 * the lock, reads seven string properties from the product once, and passes them to the text,
 * image, price and visibility adapters.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public class ItemCardViewBindingImpl extends ItemCardViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 10 to 12 are found by id. Slots 1 to 9 come from binding tags on views that
        // receive expressions, and slot 0 is the card view root.
        sViewsWithIds.put(R.id.button_layout, 10);
        sViewsWithIds.put(R.id.btn_interest_item, 11);
        sViewsWithIds.put(R.id.btn_go_cart, 12);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ItemCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 to 12; the highest index used, 12, comes from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order. Slot 0, the root, becomes cardView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Each view found by its tag has that tag cleared once it is stored; the root's tag is
        // then replaced by setRootTag.
        this.cardView.setTag(null);
        this.contentTextView.setTag(null);
        this.layoutProdImage.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.priceUsd.setTag(null);
        this.prodImage.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the refresh-all bit, separate from the 0x1L that setVo sets. The 0x3L
                // mask in executeBindings accepts either one.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the variable id also passed to notifyPropertyChanged in setVo. Any other id leaves
        // state untouched and returns false.
        if (14 == variableId) {
            // The cast throws ClassCastException when variable is not a ProdInfo; null passes
            // through.
            setVo((com.ixnodex.livebroadcast.model.network.domain.ProdInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVo(@Nullable com.ixnodex.livebroadcast.model.network.domain.ProdInfo Vo) {
        // The field is assigned before the bit is set, so the pass scheduled below reads the new
        // product.
        this.mVo = Vo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding about property 14 before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setVo that runs during the pass
            // sets its bit again and requests another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String salePriceWon = null;
        // Reads mVo once, so every property in this pass comes from the same product even if mVo
        // is replaced meanwhile.
        com.ixnodex.livebroadcast.model.network.domain.ProdInfo vo = mVo;
        java.lang.String prodShowYn = null;
        java.lang.String prodName = null;
        java.lang.String brandName = null;
        java.lang.String salePrice = null;
        java.lang.String prodImgUrl = null;
        java.lang.String discountRate = null;

        // After setVo, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the properties are read. After
        // the constructor it is 0x2, and 0x2 & 0x3 = 0x2, so they are read as well.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null product, all seven strings stay null and the adapters below receive
                // null.
                if (vo != null) {
                    // read vo.prodShowYn
                    prodShowYn = vo.getProdShowYn();
                    // read vo.prodImgUrl
                    prodImgUrl = vo.getProdImgUrl();
                    // read vo.prodName
                    prodName = vo.getProdName();
                    // read vo.brandName
                    brandName = vo.getBrandName();
                    // read vo.salePrice
                    salePrice = vo.getSalePrice();
                    // read vo.salePriceWon
                    salePriceWon = vo.getSalePriceWon();
                    // read vo.discountRate
                    discountRate = vo.getDiscountRate();
                }
        }
        // The views are written only when a bit was pending. A pass with dirtyFlags 0 leaves them
        // as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTextView, prodName);
            // prodShowYn drives two adapters: the background of layoutProdImage and, on the next
            // line, mboundView3.
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setProdImgBackground(this.layoutProdImage, prodShowYn);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setVisibleProdNow(this.mboundView3, prodShowYn);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setPriceFormatBracketWon(this.mboundView7, salePriceWon);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setPriceFormatDiscount(this.mboundView8, discountRate);
            // This adapter receives the whole product, which may be null, not a single property.
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setProdRealPrice(this.mboundView9, vo);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setSalesPrice(this.priceUsd, salePrice);
            com.ixnodex.livebroadcast.utils.BindingAdapterKt.loadUrlImage(this.prodImage, prodImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, brandName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vo
        flag 1 (0x2L): null
    flag mapping end*/
}
