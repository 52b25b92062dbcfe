/*
 * Concrete binding for tp_webbottom that resolves its nine views once and binds no data. The
 * public constructor walks the tree with mapBindings using the id table. The private constructor
 * passes the array slots to the parent, then registers on the root and requests a rebind. A single
 * dirty flag, guarded by this object's lock, records whether a rebind is pending, and
 * executeBindings only clears it.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class TpWebbottomBindingImpl extends TpWebbottomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Uses slots 1 to 8; slot 0 is kept for the root view, which has no entry in this table.
        sViewsWithIds.put(R.id.bottom_wbody_tplatform, 1);
        sViewsWithIds.put(R.id.bottom_wb01_tplatform, 2);
        sViewsWithIds.put(R.id.bottom_wb02_tplatform, 3);
        sViewsWithIds.put(R.id.bottom_wb03_tplatform, 4);
        sViewsWithIds.put(R.id.bottom_wb04_tplatform, 5);
        sViewsWithIds.put(R.id.ico_my_news, 6);
        sViewsWithIds.put(R.id.num_my_news, 7);
        sViewsWithIds.put(R.id.bottom_wb05_tplatform, 8);
    }

    public TpWebbottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root at 0 plus eight id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TpWebbottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's fields, not the slots. bottom_wb05 is slot 8 in the
        // table, so bindings[8] is passed fifth, and the root itself, bindings[0], becomes
        // layoutLalaBottomRoot.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // The root's tag is cleared through this field, since the root is layoutLalaBottomRoot,
        // before setRootTag stores the binding on it.
        this.layoutLalaBottomRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value reads as pending in hasPendingBindings.
                mDirtyFlags = 0x1L;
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
                // Accepts any id and stores nothing, since this class declares no variables.
                return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
