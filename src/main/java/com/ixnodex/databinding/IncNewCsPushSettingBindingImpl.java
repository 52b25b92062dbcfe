/*
 * Concrete binding for the layout behind IncNewCsPushSettingBinding. It finds twelve views in one
 * pass over the inflated tree, passes eleven of them to the superclass as typed fields and keeps
 * the LinearLayout root for itself. There are no variables or observed fields, so the dirty-flag
 * cycle writes nothing to any view. invalidateAll sets a bit and executeBindings clears it, and
 * the flag only decides what hasPendingBindings reports.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class IncNewCsPushSettingBindingImpl extends IncNewCsPushSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a fixed slot in the array that mapBindings returns, and numbering starts
        // at 1 because slot 0 holds the root view.
        sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.appSettingLoginOutTxt, 3);
        sViewsWithIds.put(R.id.cs_push_all_btn, 4);
        sViewsWithIds.put(R.id.cs_push_question_answer_btn, 5);
        sViewsWithIds.put(R.id.cs_push_know_answer_btn, 6);
        sViewsWithIds.put(R.id.cs_push_know_like_btn, 7);
        sViewsWithIds.put(R.id.cs_push_know_reply_btn, 8);
        sViewsWithIds.put(R.id.cs_push_suggestion_answer_btn, 9);
        sViewsWithIds.put(R.id.cs_push_suggestion_like_btn, 10);
        sViewsWithIds.put(R.id.cs_push_suggestion_reply_btn, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IncNewCsPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is the root plus the eleven mapped ids, so it must stay one above the
        // highest slot number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncNewCsPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. The
        // fourth view argument is slot 6 (cs_push_know_answer_btn) and slot 5 is passed seventh.
        // Since all these casts are to ImageButton, reordering either side still compiles and runs
        // but wires the wrong button.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ScrollView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on its root view, after which setRootTag records this
        // binding on root so a later bind on the same view can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Begins with a pending rebind, in line with the all-ones starting value of mDirtyFlags.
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
            // Reports true from construction, and after any invalidateAll, until executeBindings
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing anything, since this binding has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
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
