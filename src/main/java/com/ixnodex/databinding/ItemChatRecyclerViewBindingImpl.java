/*
 * Binds a ChatPayloadBody to a chat row with a name text view and a message text view. No view has
 * an id in the mapping table, so mapBindings finds all three slots through binding tags: slot 0 is
 * the root LinearLayout, and slots 1 and 2 are the text views. setVo stores the message, sets bit
 * 0x1 and schedules a rebind. executeBindings takes and clears the bits under the lock, reads the
 * name, message and auth code once, and writes them to both text views.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemChatRecyclerViewBindingImpl extends ItemChatRecyclerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null, so no view is looked up by id; tags locate every slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemChatRecyclerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemChatRecyclerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view is stored; the root's tag is then replaced by
        // setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the refresh-all bit, separate from the 0x1L that setVo sets.
                mDirtyFlags = 0x2L;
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
        // 14 is the same id that setVo notifies. Any other id changes nothing and returns false.
        if (14 == variableId) {
            setVo((com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVo(@Nullable com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody Vo) {
        // The field is assigned before the bit is set, so the scheduled pass reads the new
        // message.
        this.mVo = Vo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A setVo during the pass sets its bit
            // again and requests another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String msgDscr = null;
        java.lang.String authCd = null;
        java.lang.String chatName = null;
        com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody vo = mVo;

        // The mask 0x3L accepts either the setVo bit 0x1 or the refresh bit 0x2; for example, 0x2
        // & 0x3 = 0x2 after construction.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null message, all three strings stay null and both text views receive
                // null text and a null auth code.
                if (vo != null) {
                    // read vo.msgDscr
                    msgDscr = vo.getMsgDscr();
                    // read vo.authCd
                    authCd = vo.getAuthCd();
                    // read vo.chatName
                    chatName = vo.getChatName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, chatName);
            // authCd sets the text color of both the name view and the message view.
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setChatAuthTextColor(this.mboundView1, authCd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, msgDscr);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setChatAuthTextColor(this.mboundView2, authCd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vo
        flag 1 (0x2L): null
    flag mapping end*/
}
