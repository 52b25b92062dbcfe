/*
 * Finds every view of the inflated fragment_webview hierarchy into a 12-slot array, passes typed
 * handles to the parent and wires in the bindings of two included layouts. One long, mDirtyFlags,
 * read and written under the instance lock, records pending work: 0x1 for the header binding, 0x2
 * for the bottom one and 0x4 for a full refresh. executeBindings sets nothing on this layout's own
 * views. It clears the flags and then runs the nested bindings, header first.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixnodex.R;

import app.core.ApiService;
import app.core.XorStrings;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots, matching the size passed to mapBindings. Slot 1 is the inner
        // RelativeLayout that includes tp_webbottom into slot 5, and slot 2 is the header
        // container that includes webgnb_tipping into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {ApiService.xorDecode("")},
            new int[] {5},
            new int[] {R.layout.tp_webbottom});
        sIncludes.setIncludes(2, 
            new String[] {XorStrings.decode("")},
            new int[] {4},
            new int[] {R.layout.webgnb_tipping});
        // Views found by id; R.id.webview, for example, fills slot 8, which the constructor casts
        // to SLWebview, so an index here and its cast must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tutorial, 3);
        sViewsWithIds.put(R.id.webgnb_bg, 6);
        sViewsWithIds.put(R.id.webview_swipe_layout, 7);
        sViewsWithIds.put(R.id.webview, 8);
        sViewsWithIds.put(R.id.animWebViewLoadingLayout, 9);
        sViewsWithIds.put(R.id.animWebViewLoading, 10);
        sViewsWithIds.put(R.id.viewGnbServiceLayout, 11);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public FragmentWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, namely the two nested bindings, which
        // onFieldChange addresses as ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.ixnodex.databinding.WebgnbTippingBinding) bindings[4]
            , (com.ixnodex.databinding.TpWebbottomBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (com.melrorix.dfs.ec.common.view.gnbservice.GnbServiceLayout) bindings[11]
            , (android.view.View) bindings[6]
            , (com.ixnodex.livebroadcast.view.webhybrid.webview.SLWebview) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            );
        // Registers both nested bindings as contained in this one, so their rebind requests are
        // routed through this binding.
        setContainedBinding(this.lalaHeaderGnb);
        setContainedBinding(this.layoutLalaBottom);
        this.layoutLalaHeader.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later lookup on that root finds it, then
        // schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit; the nested bindings are invalidated by the
                // calls below rather than through bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        lalaHeaderGnb.invalidateAll();
        layoutLalaBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, because executeBindings is
        // what runs it.
        if (lalaHeaderGnb.hasPendingBindings()) {
            return true;
        }
        if (layoutLalaBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lalaHeaderGnb.setLifecycleOwner(lifecycleOwner);
        layoutLalaBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is lalaHeaderGnb and 1 is layoutLalaBottom; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLalaHeaderGnb((com.ixnodex.databinding.WebgnbTippingBinding) object, fieldId);
            case 1 :
                return onChangeLayoutLalaBottom((com.ixnodex.databinding.TpWebbottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLalaHeaderGnb(com.ixnodex.databinding.WebgnbTippingBinding LalaHeaderGnb, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty, by setting bit 0x1; returning true lets
            // the library schedule a rebind, while any other id changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutLalaBottom(com.ixnodex.databinding.TpWebbottomBinding LayoutLalaBottom, int fieldId) {
        switch (fieldId) {
            // Same rule for the bottom binding, using bit 0x2.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested bindings run, so a change reported during that
            // run sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lalaHeaderGnb);
        executeBindingsOn(layoutLalaBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lalaHeaderGnb
        flag 1 (0x2L): layoutLalaBottom
        flag 2 (0x4L): null
    flag mapping end*/
}
