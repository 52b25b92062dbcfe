/*
 * Concrete binding for inc_new_srewards_push_setting. mapBindings fills nine slots in one walk of
 * the view tree: slot 0 is the LinearLayout root and slots 1 to 8 come from sViewsWithIds. The
 * constructor passes eight of them to the superclass. invalidateAll and executeBindings only set
 * and clear mDirtyFlags, because there are no variables to write into views.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

public class IncNewSrewardsPushSettingBindingImpl extends IncNewSrewardsPushSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.appSettingLoginOutTxt, 3);
        sViewsWithIds.put(R.id.srw_push_all_btn, 4);
        sViewsWithIds.put(R.id.srw_change_noti_btn, 5);
        sViewsWithIds.put(R.id.srw_benefits_btn, 6);
        sViewsWithIds.put(R.id.srw_points_btn, 7);
        sViewsWithIds.put(R.id.srw_events_btn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IncNewSrewardsPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root slot plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private IncNewSrewardsPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes srwBenefitsBtn, srwChangeNotiBtn, srwEventsBtn, srwPointsBtn and
        // srwPushAllBtn in that order, so the slots go 6, 5, 8, 7, 4. Checked against the id map,
        // slot 6 is srw_benefits_btn and slot 4 is srw_push_all_btn.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for every variable id and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the whole binding step. After it, hasPendingBindings returns false
            // until invalidateAll sets bit 0 again.
            mDirtyFlags = 0;
        }
        return;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
