/*
 * Concrete binding for the contents translate layout. It collects the root and seven id-tagged
 * views into numbered slots in one pass over the tree, then passes them to the abstract parent in
 * that class's parameter order. No variables or observables exist here, so a rebind only sets and
 * clears a single dirty flag.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class IncNewContentsTranslateSettingBindingImpl extends IncNewContentsTranslateSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 7, with slot 0 kept for the root. The slot numbers do not follow the
        // constructor's order: contents_translate_jp_btn is slot 5, yet it is the sixth view
        // argument.
        sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.contents_translate_all_btn, 3);
        sViewsWithIds.put(R.id.contents_translate_cn_btn, 4);
        sViewsWithIds.put(R.id.contents_translate_jp_btn, 5);
        sViewsWithIds.put(R.id.contents_translate_en_btn, 6);
        sViewsWithIds.put(R.id.contents_translate_guide, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncNewContentsTranslateSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncNewContentsTranslateSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ScrollView) bindings[2]
            );
        // The root is a LinearLayout. It is held only in this private field, because the parent
        // class declares no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so the library can look it up from that view later.
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Each access to mDirtyFlags takes this object's lock, so a flag set here is not
                // lost if another thread clears it at the same moment.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This class has no variables, so every id is reported as set and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so a field change never asks for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no expression writes to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
