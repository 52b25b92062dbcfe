/*
 * Builds the concrete binding for activity_vto_screen: a static table assigns each view id a slot,
 * mapBindings walks the inflated tree to fill a slot array, and the private constructor casts
 * those slots into the superclass fields. The layout has no variables or expressions, so the
 * dirty-flag bookkeeping only tracks whether a rebind was requested, and executeBindings has
 * nothing to apply beyond clearing it. Construction ends by tagging the root with this binding and
 * scheduling one bind pass.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public class ActivityVtoScreenBindingImpl extends ActivityVtoScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is kept for the root view; for example btnClosePreview
        // maps to 29, and bindings[29] becomes the first view argument of the superclass
        // constructor. Each id needs a distinct slot below the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewMakeUpContent, 1);
        sViewsWithIds.put(R.id.makeUpView, 2);
        sViewsWithIds.put(R.id.viewSliderIcon, 3);
        sViewsWithIds.put(R.id.btnSwitchCamera, 4);
        sViewsWithIds.put(R.id.btnCloseScreen, 5);
        sViewsWithIds.put(R.id.viewSelectColorContent, 6);
        sViewsWithIds.put(R.id.btnPhotoPreview, 7);
        sViewsWithIds.put(R.id.btnTakePreview, 8);
        sViewsWithIds.put(R.id.btnComparison, 9);
        sViewsWithIds.put(R.id.lstSelectColor, 10);
        sViewsWithIds.put(R.id.viewSelectedColorContent, 11);
        sViewsWithIds.put(R.id.viewSelectedColor, 12);
        sViewsWithIds.put(R.id.txtSelectedColor, 13);
        sViewsWithIds.put(R.id.viewColorListContent, 14);
        sViewsWithIds.put(R.id.btnColorListHide, 15);
        sViewsWithIds.put(R.id.lstColorList, 16);
        sViewsWithIds.put(R.id.viewErrorPopupContent, 17);
        sViewsWithIds.put(R.id.viewPopupContent, 18);
        sViewsWithIds.put(R.id.viewPopupGoCamera, 19);
        sViewsWithIds.put(R.id.viewPopupGoPhoto, 20);
        sViewsWithIds.put(R.id.viewPopupClose, 21);
        sViewsWithIds.put(R.id.viewPopupClick, 22);
        sViewsWithIds.put(R.id.viewFinishContent, 23);
        sViewsWithIds.put(R.id.btnFinishCancel, 24);
        sViewsWithIds.put(R.id.btnFinishConfirm, 25);
        sViewsWithIds.put(R.id.viewPreviewContent, 26);
        sViewsWithIds.put(R.id.imgPhotoPreview, 27);
        sViewsWithIds.put(R.id.btnSavePreview, 28);
        sViewsWithIds.put(R.id.btnClosePreview, 29);
        sViewsWithIds.put(R.id.viewSavedContent, 30);
        sViewsWithIds.put(R.id.btnSavedConfirm, 31);
        sViewsWithIds.put(R.id.viewTerminationContent, 32);
        sViewsWithIds.put(R.id.txtTerminationMessage, 33);
        sViewsWithIds.put(R.id.btnTerminationConfirm, 34);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityVtoScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 slots are the 34 id entries in the table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityVtoScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in this layout is observed, and each cast
        // index must agree with the table above; a wrong index gives a field the wrong view or
        // fails the cast.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[29]
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[15]
            , (ImageButton) bindings[9]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (ImageButton) bindings[7]
            , (TextView) bindings[28]
            , (TextView) bindings[31]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[8]
            , (TextView) bindings[34]
            , (ImageView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.ixnodex.vto.widgets.UIMakeupView) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[22]
            , (ImageButton) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[32]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout placed on the root for mapping, then setRootTag records this
        // binding on the root view so it can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so hasPendingBindings reports true until
        // the first executeBindings runs.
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
        // No variables exist in this layout; any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind pass, after which hasPendingBindings returns
            // false until invalidateAll sets bit 0x1 again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
