/*
 * Holds the player screen's views and its three included product panels in one binding that has no
 * variables of its own. The static tables tell mapBindings where each of the 40 slots lies. Slots
 * 1 to 3 are container views, slots 4 to 6 are the included bindings inside them, and slots 7 to
 * 39 are views found by id. The constructor hands the mapped slots to the superclass, attaches the
 * includes and invalidates everything. After that, a change reported by any include sets its dirty
 * bit through onFieldChange, and executeBindings clears the bits and runs each include's pending
 * bindings.
 */
package com.ixnodex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

import app.core.UrlParser;
import app.core.UrlTitleFetcher;

public class PlayerViewFragmentBindingImpl extends PlayerViewFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 40 here must match the slot count passed to mapBindings in the public constructor,
        // so every slot index used below stays inside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        // Container slot 1 holds one included layout, which lands in slot 4 and is inflated from
        // the representative-product layout; the constructor reads slot 4 back as that include's
        // binding.
        sIncludes.setIncludes(1, 
            new String[] {UrlTitleFetcher.decodeXor("")}, 
            new int[] {4}, 
            new int[] {R.layout.item_player_product_rep});
        sIncludes.setIncludes(2, 
            new String[] {UrlParser.decodeText("")}, 
            new int[] {5}, 
            new int[] {R.layout.item_player_product_detail});
        sIncludes.setIncludes(3, 
            new String[] {UrlTitleFetcher.decodeXor("")}, 
            new int[] {6}, 
            new int[] {R.layout.item_player_product_all});
        // Each entry ties a view id to the slot where mapBindings stores that view; these slot
        // numbers are the indices the private constructor casts, so changing one side without the
        // other passes the wrong view to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 7);
        sViewsWithIds.put(R.id.posting_tag_layout, 8);
        sViewsWithIds.put(R.id.imgLoadingView, 9);
        sViewsWithIds.put(R.id.viewContentLayout, 10);
        sViewsWithIds.put(R.id.layoutTop, 11);
        sViewsWithIds.put(R.id.viewTopLayout, 12);
        sViewsWithIds.put(R.id.imgProfile, 13);
        sViewsWithIds.put(R.id.txtTitle, 14);
        sViewsWithIds.put(R.id.txtWriter, 15);
        sViewsWithIds.put(R.id.txtWriteDate, 16);
        sViewsWithIds.put(R.id.layoutPlace, 17);
        sViewsWithIds.put(R.id.txtPlace, 18);
        sViewsWithIds.put(R.id.btnTitleExpand, 19);
        sViewsWithIds.put(R.id.imgTitleExpand, 20);
        sViewsWithIds.put(R.id.btnViewClose, 21);
        sViewsWithIds.put(R.id.btnReportUser, 22);
        sViewsWithIds.put(R.id.viewCommentMore, 23);
        sViewsWithIds.put(R.id.scrollView, 24);
        sViewsWithIds.put(R.id.txtCommentMore, 25);
        sViewsWithIds.put(R.id.btnCommentReport, 26);
        sViewsWithIds.put(R.id.txtCommentReport, 27);
        sViewsWithIds.put(R.id.viewShadow, 28);
        sViewsWithIds.put(R.id.viewFloatingButton, 29);
        sViewsWithIds.put(R.id.btnLike, 30);
        sViewsWithIds.put(R.id.txtLikeCount, 31);
        sViewsWithIds.put(R.id.btnReply, 32);
        sViewsWithIds.put(R.id.txtReplyCount, 33);
        sViewsWithIds.put(R.id.viewBottom, 34);
        sViewsWithIds.put(R.id.controlView, 35);
        sViewsWithIds.put(R.id.viewInformationPlayer, 36);
        sViewsWithIds.put(R.id.txtInformationHidden, 37);
        sViewsWithIds.put(R.id.txtInformationPlayer, 38);
        sViewsWithIds.put(R.id.img_sound, 39);
    }

    @NonNull
    private final FrameLayout mboundView0;

    public PlayerViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 40-entry array of views and include
        // bindings, which the private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private PlayerViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one per included binding; local field ids 0 to 2 are
        // what onFieldChange switches on.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.ixnodex.player.CustomPlayerControlView) bindings[35]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[20]
            , (com.ixnodex.databinding.ItemPlayerProductAllBinding) bindings[6]
            , (com.ixnodex.databinding.ItemPlayerProductDetailBinding) bindings[5]
            , (com.ixnodex.databinding.ItemPlayerProductRepBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[7]
            , (zenridor.beauty.widget.PostingTagLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Each include is attached to this binding as its container before the first
        // invalidateAll, so the includes' rebind requests are routed through this binding.
        setContainedBinding(this.includeProdListView);
        setContainedBinding(this.includeProductDetailView);
        setContainedBinding(this.includeRepresentativeProductView);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root and the three container views have their mapping tags cleared once their
        // references are held.
        this.mboundView0.setTag(null);
        this.viewProductAll.setTag(null);
        this.viewProductDetail.setTag(null);
        this.viewRepresentative.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 belongs to no variable and stands for a full refresh; assigning instead
                // of OR-ing drops the per-include bits, which the include calls below make
                // redundant.
                mDirtyFlags = 0x8L;
        }
        // Each include is invalidated too, because this binding's executeBindings only forwards to
        // them and binds nothing of its own.
        includeRepresentativeProductView.invalidateAll();
        includeProductDetailView.invalidateAll();
        includeProdListView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the 0x8 full-refresh bit included, means work is pending; otherwise the
            // answer depends on whether some include still has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeRepresentativeProductView.hasPendingBindings()) {
            return true;
        }
        if (includeProductDetailView.hasPendingBindings()) {
            return true;
        }
        if (includeProdListView.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is pushed into every include as well, so observers inside them follow the same
        // lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        includeRepresentativeProductView.setLifecycleOwner(lifecycleOwner);
        includeProductDetailView.setLifecycleOwner(lifecycleOwner);
        includeProdListView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which include reported the change: 0 is the detail panel, 1 the
        // representative panel and 2 the full list; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeProductDetailView((com.ixnodex.databinding.ItemPlayerProductDetailBinding) object, fieldId);
            case 1 :
                return onChangeIncludeRepresentativeProductView((com.ixnodex.databinding.ItemPlayerProductRepBinding) object, fieldId);
            case 2 :
                return onChangeIncludeProdListView((com.ixnodex.databinding.ItemPlayerProductAllBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeProdListView(com.ixnodex.databinding.ItemPlayerProductAllBinding IncludeProdListView, int fieldId) {
        // Only fieldId 0, the catch-all property id, marks this binding dirty. For example, a
        // whole-object change in the list include ORs in 0x4 and returns true, so
        // hasPendingBindings then reports work; other field ids return false and leave the flags
        // alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeProductDetailView(com.ixnodex.databinding.ItemPlayerProductDetailBinding IncludeProductDetailView, int fieldId) {
        // Same rule as above, with bit 0x1 for the detail include.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeRepresentativeProductView(com.ixnodex.databinding.ItemPlayerProductRepBinding IncludeRepresentativeProductView, int fieldId) {
        // Same rule again, with bit 0x2 for the representative include.
        switch (fieldId) {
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
            // Flags are cleared under the lock before the includes run, so a change reported
            // during their execution sets a fresh bit and leads to another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each include's own pending bindings; no view in this layout is
        // bound directly, so this forwarding is the whole rebind.
        executeBindingsOn(includeRepresentativeProductView);
        executeBindingsOn(includeProductDetailView);
        executeBindingsOn(includeProdListView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeProductDetailView
        flag 1 (0x2L): includeRepresentativeProductView
        flag 2 (0x4L): includeProdListView
        flag 3 (0x8L): null
    flag mapping end*/
}
