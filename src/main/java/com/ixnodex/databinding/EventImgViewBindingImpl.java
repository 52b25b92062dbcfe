/*
 * Fills the event_img_view binding from an EventInfo: setEventInfo stores the value, sets dirty
 * bit 0x1 and requests a rebind, and executeBindings later reads amount, evsignName and
 * eventShowYn and passes them to three binding adapters. The three views carry no ids, so
 * mapBindings finds them by their layout tags in slots 0 to 2. A full invalidate uses bit 0x2, and
 * either bit triggers the update through the mask 0x3.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EventImgViewBindingImpl extends EventImgViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView evsignNameView;
    @NonNull
    private final TextView amountView;

    public EventImgViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root FrameLayout at 0 and the two TextViews at 1 and 2; sViewsWithIds is
        // null because none is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EventImgViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tag each bound view carried for mapping now that it is held in a field.
        this.btnEventImg.setTag(null);
        this.evsignNameView = (TextView) bindings[1];
        this.evsignNameView.setTag(null);
        this.amountView = (TextView) bindings[2];
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding id of the eventInfo variable
        if (3 == variableId) {
            setEventInfo((com.ixnodex.livebroadcast.model.network.domain.EventInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEventInfo(@Nullable com.ixnodex.livebroadcast.model.network.domain.EventInfo EventInfo) {
        this.mEventInfo = EventInfo;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so a flag raised around a bind pass
            // is either taken by that pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(3) informs property listeners of the change; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags in one locked step, so a setEventInfo call that arrives
            // after this point leaves a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int eventInfoAmount = 0;
        java.lang.String eventInfoEvsignName = null;
        com.ixnodex.livebroadcast.model.network.domain.EventInfo eventInfo = mEventInfo;
        java.lang.String eventInfoEventShowYn = null;

        // Example: after setEventInfo the flags are 0x1 and 0x1 & 0x3 is nonzero, so the values
        // are read; after invalidateAll, 0x2 passes the same test.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null eventInfo the defaults stay: amount 0 and both strings null, and
                // these are still handed to the adapters below.
                if (eventInfo != null) {
                    // read eventInfo.amount
                    eventInfoAmount = eventInfo.getAmount();
                    // read eventInfo.evsignName
                    eventInfoEvsignName = eventInfo.getEvsignName();
                    // read eventInfo.eventShowYn
                    eventInfoEventShowYn = eventInfo.getEventShowYn();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ixnodex.livebroadcast.utils.BindingAdapterKt.viewVisibleNInVisible(this.btnEventImg, eventInfoEventShowYn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.evsignNameView, eventInfoEvsignName);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setNumberCommaFormat(this.amountView, eventInfoAmount);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
