/*
 * Concrete binding for the activate layout. It walks the inflated tree once, collects the root and
 * six id-tagged views into numbered slots, and hands them to the abstract parent. The layout binds
 * no variables or observables, so its rebind cycle does nothing but mark and clear a dirty flag.
 * invalidateAll sets the flag and asks for a rebind, and executeBindings later clears it.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class IncNewAppSettingActivateBindingImpl extends IncNewAppSettingActivateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 6. For example, imgActivateSettingFollow sits in slot 4 and is
        // handed to the parent as bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnActivateSettingClose, 1);
        sViewsWithIds.put(R.id.imgActivateSettingGood, 2);
        sViewsWithIds.put(R.id.imgActivateSettingReply, 3);
        sViewsWithIds.put(R.id.imgActivateSettingFollow, 4);
        sViewsWithIds.put(R.id.imgActivateSettingGrade, 5);
        sViewsWithIds.put(R.id.viewNotifySettingLoading, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public IncNewAppSettingActivateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above. mapBindings runs first so that the filled
        // array exists before the super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncNewAppSettingActivateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain view tag once the mapping has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root under the library's own tag key, which is how the
        // library later finds the binding for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read or write of mDirtyFlags takes this object's lock, since rebinds and queries
        // can come from different threads.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This class has no variable fields, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is watched and no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, because no expression updates any view. After this,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
