/*
 * Binds a layout whose root is a LinearLayout to ten typed view fields held by the parent binding
 * class, and carries no data variables. The static sViewsWithIds table gives each view id a slot
 * in the array that mapBindings fills by walking the root. The private constructor casts those
 * slots into the parent's fields and keeps slot 0 as the root. A single dirty bit tracks whether a
 * rebind is pending: invalidateAll sets it, and executeBindings only clears it.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class IncNewTpingPushSettingBindingImpl extends IncNewTpingPushSettingBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root view at index 0, and every slot here
        // must stay below the array size of 11 passed in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.appSettingLoginOutTxt, 3);
        sViewsWithIds.put(R.id.tping_push_all_btn, 4);
        sViewsWithIds.put(R.id.tping_push_like_btn, 5);
        sViewsWithIds.put(R.id.tping_push_rewrite_btn, 6);
        sViewsWithIds.put(R.id.tping_push_follow_btn, 7);
        sViewsWithIds.put(R.id.tping_push_reward_btn, 8);
        sViewsWithIds.put(R.id.tping_push_prod_review_btn, 9);
        sViewsWithIds.put(R.id.tping_push_creator_btn, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncNewTpingPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root at index 0 plus the ten ids at indices 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IncNewTpingPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not the slot numbers; for
        // example, slot 3 (appSettingLoginOutTxt) is passed before slot 2 (scrollView). The 0 is
        // the count of observable local fields, of which there are none.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setRootTag stores this binding on the root view so a later bind on that view can find
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind scheduled, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 (root) is defined, and writing it replaces the all-ones starting
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id is not checked and nothing is stored, so every call reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observables are registered, so there is never a change
        // to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step, because there are no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): root
    flag mapping end*/
}
