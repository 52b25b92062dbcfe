/*
 * Concrete binding for inc_new_star_push_setting: the constructor has mapBindings collect the
 * layout's views into an eight-slot array, hands seven of them to the parent constructor and keeps
 * the root LinearLayout from slot 0 itself. Because the layout declares no variables, dirty
 * tracking is a single bit that invalidateAll sets and executeBindings clears, with no views
 * updated in between.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

// No variables: the views of inc_new_star_push_setting are found by id.
public class IncNewStarPushSettingBindingImpl extends IncNewStarPushSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id maps to its slot in the array mapBindings fills; slot 0 is the root, so
        // these run 1 to 7 and the array size passed below is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.appSettingLoginOutTxt, 3);
        sViewsWithIds.put(R.id.star_push_all_btn, 4);
        sViewsWithIds.put(R.id.star_event_btn, 5);
        sViewsWithIds.put(R.id.star_point_btn, 6);
        sViewsWithIds.put(R.id.star_survey_btn, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncNewStarPushSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncNewStarPushSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange can simply
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and setRootTag then records this binding on root, so later
        // bind calls on that view can find it.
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
        boolean variableSet = true;
            // There are no variables, so nothing is stored and every id is reported as set.
            return variableSet;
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
