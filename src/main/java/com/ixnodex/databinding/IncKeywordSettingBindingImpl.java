/*
 * Concrete binding for inc_keyword_setting. The static map gives seven ids slots 1 to 7,
 * mapBindings fills an eight-slot array from the root, and the constructor casts each slot to its
 * view type before handing the views to the base fields.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * Binding for the keyword push settings layout: a RelativeLayout root and seven views looked up
 * by id. There are no variables, so rebinding only clears the dirty flag.
 */
public class IncKeywordSettingBindingImpl extends IncKeywordSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow put order and are the indexes the private constructor reads; adding
        // a view means a new slot here, a bigger array below and a new argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.keyword_message_use_txt, 1);
        sViewsWithIds.put(R.id.keyword_benefit_chg_all_button, 2);
        sViewsWithIds.put(R.id.keyword_benefit_chg_layout, 3);
        sViewsWithIds.put(R.id.keyword_benefit_fix_all_button, 4);
        sViewsWithIds.put(R.id.keyword_benefit_fix_layout, 5);
        sViewsWithIds.put(R.id.keyword_setting_tooltip_layout, 6);
        sViewsWithIds.put(R.id.keyword_setting_tooltip_txt, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public IncKeywordSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncKeywordSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come in the base constructor's name-sorted order, so keyword_message_use_txt,
        // mapped to slot 1, is the fifth argument while the button from slot 2 comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root is slot 0; its layout tag is cleared so that setRootTag can mark this binding
        // on it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since no variable or field can change.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a change is never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
