/*
 * Concrete binding for the short-form controls layout that resolves its views once and has no
 * variables or observed fields to keep in sync. The public constructor collects the views through
 * mapBindings using the id table. The private constructor then hands them to the parent by array
 * index, registers itself on the root and marks itself dirty. The dirty flag is the only mutable
 * state: invalidateAll sets it, executeBindings clears it without touching any view, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class ShortFormPlayerControlsBindingImpl extends ShortFormPlayerControlsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ids take slots 1 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.controlsLayout, 1);
        sViewsWithIds.put(R.id.exo_prev, 2);
        sViewsWithIds.put(R.id.exo_rew, 3);
        sViewsWithIds.put(R.id.exo_ffwd, 4);
        sViewsWithIds.put(R.id.exo_next, 5);
        sViewsWithIds.put(R.id.layout_play_btn, 6);
        sViewsWithIds.put(R.id.exo_play, 7);
        sViewsWithIds.put(R.id.exo_pause, 8);
        sViewsWithIds.put(R.id.exo_position, 9);
        sViewsWithIds.put(R.id.txt_sep, 10);
        sViewsWithIds.put(R.id.exo_duration, 11);
        sViewsWithIds.put(R.id.txt_remainig_time, 12);
        sViewsWithIds.put(R.id.btn_mute, 13);
        sViewsWithIds.put(R.id.btn_screen, 14);
        sViewsWithIds.put(R.id.exo_progress, 15);
        sViewsWithIds.put(R.id.previewFrameLayout, 16);
        sViewsWithIds.put(R.id.img_vod_thumb, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ShortFormPlayerControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 18 covers root slot 0 plus the 17 id slots, so a slot index above 17 would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ShortFormPlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 agrees with onFieldChange, which has no fields to react to.
        // Each index must match sViewsWithIds: btn_mute maps to 13, so bindings[13] becomes
        // btnMute.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[2]
            , (com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerPreviewTimeBar) bindings[15]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field and the root tag are in place, because requestRebind
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 only; hasPendingBindings treats any non-zero value as pending.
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
                // Ignores both arguments and returns true for every id.
                return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the same lock as invalidateAll stops the two from
            // interleaving on it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
