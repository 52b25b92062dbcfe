/*
 * Binds the private-settings layout, which has no data variables. The constructor maps the
 * inflated tree into 15 slots, hands the 14 views found by id to the superclass fields, and keeps
 * slot 0 as the root layout. A single dirty bit tracks a full refresh: invalidateAll sets it and
 * schedules a pass, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set. Every read and write of the bit is synchronized on the instance.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public class IncPrivateSettingBindingImpl extends IncPrivateSettingBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so the view with that id lands at that
     * index. For example, the back image button goes to slot 1 and the scroll view to slot 2; slot
     * 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.private_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.private_setting_time_onoff_imagebutton, 3);
        sViewsWithIds.put(R.id.private_setting_time_layout, 4);
        sViewsWithIds.put(R.id.appSettingPrivateTimeStart, 5);
        sViewsWithIds.put(R.id.appSettingPrivateStartTimeTxt, 6);
        sViewsWithIds.put(R.id.appSettingPrivateTimeEnd, 7);
        sViewsWithIds.put(R.id.appSettingPrivateEndTimeTxt, 8);
        sViewsWithIds.put(R.id.private_setting_date_onoff_imagebutton, 9);
        sViewsWithIds.put(R.id.private_setting_date_layout, 10);
        sViewsWithIds.put(R.id.appSettingPrivateDateStart, 11);
        sViewsWithIds.put(R.id.appSettingPrivateStartDateTxt, 12);
        sViewsWithIds.put(R.id.appSettingPrivateDateEnd, 13);
        sViewsWithIds.put(R.id.appSettingPrivateEndDateTxt, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IncPrivateSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root at slot 0 plus 14 id-mapped views at slots 1 to 14.
        // Adding a view with a higher slot in the table above also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private IncPrivateSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of the superclass constructor, not slot order; the
        // first argument is slot 13. The 0 means no observable local fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the inflated root carried, so setRootTag can store this binding on the
        // root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this class defines; it means "refresh everything".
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views, so clearing the flag is the whole pass;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
