/*
 * Concrete binding for item_player_product_detail: a static table maps twelve view ids to slots 1
 * to 12, and mapBindings fills a thirteen-slot array from it. The constructor casts and reorders
 * those slots into the parent's fields and keeps the root LinearLayout from slot 0. The layout
 * binds no variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear one dirty bit.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class ItemPlayerProductDetailBindingImpl extends ItemPlayerProductDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 13 passed to mapBindings is the highest slot here, 12, plus slot 0 for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_product_detail, 1);
        sViewsWithIds.put(R.id.txt_product_brand_detail, 2);
        sViewsWithIds.put(R.id.txt_product_title_detail, 3);
        sViewsWithIds.put(R.id.txt_product_detail_org_dollar, 4);
        sViewsWithIds.put(R.id.txt_product_detail_org_won, 5);
        sViewsWithIds.put(R.id.txt_product_detail_sale_dollar, 6);
        sViewsWithIds.put(R.id.txt_product_detail_sale_won, 7);
        sViewsWithIds.put(R.id.txt_product_detail_sale_percent, 8);
        sViewsWithIds.put(R.id.view_member_price, 9);
        sViewsWithIds.put(R.id.view_login_discount, 10);
        sViewsWithIds.put(R.id.layout_detail_close, 11);
        sViewsWithIds.put(R.id.txt_product_detail_buy, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPlayerProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemPlayerProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order: for example layout_detail_close sits
        // in slot 11 but is the second view, and view_member_price, slot 9, comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
                // There are no variables, so any id is reported as set and nothing is stored.
                return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; clearing the flags is all that makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
