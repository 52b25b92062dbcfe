/*
 * Runs the product-list binding. mapBindings fills six slots, the constructor passes them to the
 * superclass, and invalidateAll schedules the first bind. Setting the item count marks bit 0x1 and
 * requests a rebind, and executeBindings then hands the count to setProdTotalKR for the count
 * text.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse;

public class ProdListViewBindingImpl extends ProdListViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only four views are found by id; slot 1, the count text, is located through its binding
        // tag during mapping, which is why its tag is cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_prod_list_header, 2);
        sViewsWithIds.put(R.id.txt_prod_list_name, 3);
        sViewsWithIds.put(R.id.btn_prod_list_close, 4);
        sViewsWithIds.put(R.id.recycler_view_prod_list, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ProdListViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProdListViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtProdListCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; because executeBindings tests 0x5, it makes the
                // first pass set the count text even when no count was given.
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
        // Variable id 9 goes to the count setter and 12 to the response setter; any other id
        // returns false, so the caller can tell it was not accepted.
        if (9 == variableId) {
            setProdItemCnt((Integer) variable);
        }
        else if (12 == variableId) {
            setRes((ProdListResponse) variable);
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
            // Marking bit 0x1 before notifying and requesting a rebind makes the next
            // executeBindings refresh the count text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setRes(@Nullable ProdListResponse Res) {
        this.mRes = Res;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a setter that runs meanwhile sets a
            // new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer prodItemCnt = mProdItemCnt;

        // 0x5 joins the count bit and the full-refresh bit. For example, after setProdItemCnt(3)
        // alone the flags are 0x1, 0x1 & 0x5 is nonzero, and the count text is rebound with 3; a
        // null count is passed to the adapter as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setProdTotalKR(this.txtProdListCount, prodItemCnt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prodItemCnt
        flag 1 (0x2L): res
        flag 2 (0x4L): null
    flag mapping end*/
}
