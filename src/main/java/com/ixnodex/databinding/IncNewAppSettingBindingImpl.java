/*
 * Concrete binding for inc_new_app_setting with no variables. A static map gives 31 view ids slots
 * 1 to 31, mapBindings fills a 32-slot array from the root RelativeLayout, and the constructor
 * casts each slot and passes it to the base class. The dirty flag has one bit that invalidateAll
 * sets and executeBindings clears without touching any view.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

// No variables: the views of inc_new_app_setting are found by id.
public class IncNewAppSettingBindingImpl extends IncNewAppSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings only searches by id.
        sIncludes = null;
        // Put order sets each id's slot, from btnNotifySettingClose at 1 to
        // viewNotifySettingLoading at 31; these are the indexes the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnNotifySettingClose, 1);
        sViewsWithIds.put(R.id.viewNotifySettingContent, 2);
        sViewsWithIds.put(R.id.txtNotifySettingPushTitle, 3);
        sViewsWithIds.put(R.id.viewNotifySettingPushUpdate, 4);
        sViewsWithIds.put(R.id.txtNotifySettingPushLabel, 5);
        sViewsWithIds.put(R.id.txtNotifySettingPushUpdate, 6);
        sViewsWithIds.put(R.id.txtNotifySettingShoppingTitle, 7);
        sViewsWithIds.put(R.id.imgNotifySettingShopping, 8);
        sViewsWithIds.put(R.id.txtNotifySettingLive, 9);
        sViewsWithIds.put(R.id.imgNotifySettingLive, 10);
        sViewsWithIds.put(R.id.txtNotifySettingNightAlert, 11);
        sViewsWithIds.put(R.id.txtNotifySettingNightAlertInfo, 12);
        sViewsWithIds.put(R.id.imgNotifySettingNightAlert, 13);
        sViewsWithIds.put(R.id.txtNotifySettingWiFi, 14);
        sViewsWithIds.put(R.id.imgNotifySettingWiFi, 15);
        sViewsWithIds.put(R.id.imgNotifySettingReward, 16);
        sViewsWithIds.put(R.id.viewNotifySettingTicket, 17);
        sViewsWithIds.put(R.id.txtNotifySettingTicket, 18);
        sViewsWithIds.put(R.id.imgNotifySettingTicket, 19);
        sViewsWithIds.put(R.id.viewNotifySettingActivity, 20);
        sViewsWithIds.put(R.id.txtNotifySettingActivity, 21);
        sViewsWithIds.put(R.id.imgNotifySettingActivity, 22);
        sViewsWithIds.put(R.id.viewNotifySettingDivider, 23);
        sViewsWithIds.put(R.id.viewNotifySettingPermission, 24);
        sViewsWithIds.put(R.id.txtNotifySettingPermission, 25);
        sViewsWithIds.put(R.id.viewNotifySettingLicense, 26);
        sViewsWithIds.put(R.id.txtNotifySettingLicense, 27);
        sViewsWithIds.put(R.id.txtNotifySettingVersion, 28);
        sViewsWithIds.put(R.id.txtNotifySettingVersionLatest, 29);
        sViewsWithIds.put(R.id.txtNotifySettingVersionUpdate, 30);
        sViewsWithIds.put(R.id.viewNotifySettingLoading, 31);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public IncNewAppSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 slots: slot 0 for the root and one for each of the 31 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private IncNewAppSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come in alphabetical order of id name, not slot order: the close button from
        // slot 1 comes first, then the image views, text views and plain views in name order, so
        // txtNotifySettingLive from slot 9 is the eleventh argument. Each cast must match the
        // layout, for example a RelativeLayout for the close button and a LinearLayout for the
        // content view, or ClassCastException is thrown. Adding or renaming a view means updating
        // its slot above and its place in this list.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[20]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[17]
            );
        // Slot 0 is the root itself; its layout tag is cleared before setRootTag records this
        // binding on it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that guards every write to mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is reported as set, though nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library that a field change needs no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so only the flag is reset.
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
