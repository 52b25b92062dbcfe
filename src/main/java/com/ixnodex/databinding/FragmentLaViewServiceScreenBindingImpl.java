/*
 * Wires the views of a screen that holds a web content view, floating overlay views and a popup
 * with its own WebView to typed references, with no data variables behind them. The public
 * constructor has mapBindings walk the root view once and fill a ten-slot array: the root
 * RelativeLayout goes in slot 0, and the nine id-keyed views go in the slots set in sViewsWithIds.
 * The private constructor then passes those slots to the superclass. Rebinding sets no view
 * property and only clears the dirty flag.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public class FragmentLaViewServiceScreenBindingImpl extends FragmentLaViewServiceScreenBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and each slot must match the index the
     * private constructor reads. For example, btnLaViewPopupClose is put at 6 and comes back as
     * bindings[6], the first view argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewServiceWebContent, 1);
        sViewsWithIds.put(R.id.viewServiceFloatingChat, 2);
        sViewsWithIds.put(R.id.viewServiceFloatingIcon, 3);
        sViewsWithIds.put(R.id.viewServiceFloatingLaView, 4);
        sViewsWithIds.put(R.id.viewLaViewPopupContent, 5);
        sViewsWithIds.put(R.id.btnLaViewPopupClose, 6);
        sViewsWithIds.put(R.id.txtLaViewPopupTitle, 7);
        sViewsWithIds.put(R.id.txtLaViewPopupLabel, 8);
        sViewsWithIds.put(R.id.viewLaViewPopupWebView, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentLaViewServiceScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the highest slot, 9, plus one. The null includes argument means no nested
        // layout bindings are created.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLaViewServiceScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.webkit.WebView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.melrorix.dfs.ec.common.webview.ECWebView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root view's tag drops the marker that mapBindings matched. setRootTag then
        // ties this binding to the root, so a later lookup on that root finds this instance.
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
        // Reports true for every id without storing the value, so no variable ever reaches a view.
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
}
