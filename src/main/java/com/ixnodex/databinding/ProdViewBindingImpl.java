/*
 * Fills the product row from its two variables. setVo marks bit 0x2 and setProdItemCnt marks bit
 * 0x1, and each setter notifies observers and requests a rebind. executeBindings reads and clears
 * the bits. It updates the name, brand and image when the product or a full refresh is pending,
 * and it updates the count visibility and count text when the count or a full refresh is pending.
 * The root here is layoutProdView itself, taken from slot 0.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo;

public class ProdViewBindingImpl extends ProdViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the detail button and the image frame are looked up by id; the other six slots hold
        // views located by their binding tags, and the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_go_layout_prod_detail, 6);
        sViewsWithIds.put(R.id.layout_prod_image, 7);
    }

    public ProdViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexed 0 to 7, which covers the highest index used in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProdViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.contentTextView.setTag(null);
        this.layoutProdCount.setTag(null);
        this.layoutProdView.setTag(null);
        this.prodCount.setTag(null);
        this.prodImage.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and both masks in executeBindings include it, so
                // the first pass binds every view.
                mDirtyFlags = 0x4L;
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
        // Id 9 goes to the count setter and 14 to the product setter; any other id returns false.
        if (9 == variableId) {
            setProdItemCnt((Integer) variable);
        }
        else if (14 == variableId) {
            setVo((ProdInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProdItemCnt(@Nullable Integer ProdItemCnt) {
        this.mProdItemCnt = ProdItemCnt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setVo(@Nullable ProdInfo Vo) {
        this.mVo = Vo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer prodItemCnt = mProdItemCnt;
        java.lang.String voProdImgUrl = null;
        com.ixnodex.livebroadcast.model.network.domain.ProdInfo vo = mVo;
        java.lang.String voProdName = null;
        java.lang.String voBrandName = null;

        // Product fields are read only when bit 0x2 or the full-refresh bit is set, and only for a
        // non-null product, so a null product leaves all three strings null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (vo != null) {
                    voProdImgUrl = vo.getProdImgUrl();
                    voProdName = vo.getProdName();
                    voBrandName = vo.getBrandName();
                }
        }
        // Example: after setVo alone the flags are 0x2. 0x2 & 0x6 is nonzero, so name, image and
        // brand are rebound, while 0x2 & 0x5 is zero, so the count views are left as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTextView, voProdName);
            com.ixnodex.livebroadcast.utils.BindingAdapterKt.loadUrlImage(this.prodImage, voProdImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, voBrandName);
        }
        // Visibility and count text share one mask, so they always update together from the same
        // count value.
        if ((dirtyFlags & 0x5L) != 0) {
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.countVisibility(this.layoutProdCount, prodItemCnt);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setProdTotalPlus(this.prodCount, prodItemCnt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prodItemCnt
        flag 1 (0x2L): vo
        flag 2 (0x4L): null
    flag mapping end*/
}
