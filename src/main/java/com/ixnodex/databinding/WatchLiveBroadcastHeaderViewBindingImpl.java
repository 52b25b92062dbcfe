/*
 * Concrete header binding: the constructor has mapBindings fill a twelve-slot array, passes eleven
 * views to the parent and keeps slot 2, the nick-name TextView, itself. Each setter stores its
 * variable, ORs in its dirty bit, notifies the property and requests a rebind. executeBindings
 * then swaps the dirty bits out under the lock and uses masks to update only the views whose
 * inputs changed. invalidateAll sets the extra bit 0x8, which every mask includes, so a full
 * rebind touches every bound view.
 */
package com.ixnodex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.LiveInfo;
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse;

/**
 * Binds the live header: the broadcaster's profile image and nick name from res.liveInfo, the
 * broadcast state icon and the live-count badge from videoType, and hides the whole header when
 * isShowLayout is false.
 */
public class WatchLiveBroadcastHeaderViewBindingImpl extends WatchLiveBroadcastHeaderViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without bindings appear here, at slots 5 to 11; slots 0 to 4 hold the views
        // whose tags the constructor clears below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cast_close, 5);
        sViewsWithIds.put(R.id.btn_cast_func, 6);
        sViewsWithIds.put(R.id.btn_cast_min, 7);
        sViewsWithIds.put(R.id.layout_bllt_count_cart, 8);
        sViewsWithIds.put(R.id.layout_bllt_count_view, 9);
        sViewsWithIds.put(R.id.layout_broadcast_info, 10);
        sViewsWithIds.put(R.id.layout_cast_btns, 11);
    }
    @NonNull
    private final TextView mboundView2;

    public WatchLiveBroadcastHeaderViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WatchLiveBroadcastHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.ixnodex.livebroadcast.utils.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // These views were placed into slots by their tags, so the tags are reset to null once
        // mapping is done.
        this.imgBroadcastState.setTag(null);
        this.imgProfile.setTag(null);
        this.layoutBlltCountLive.setTag(null);
        this.layoutRootHeader.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops any pending bits, but 0x8 alone passes every
                // mask in executeBindings (0x9, 0xa and 0xc), so all views rebind.
                mDirtyFlags = 0x8L;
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
        // 8 is the binding id of isShowLayout, 12 of res and 16 of videoType
        if (8 == variableId) {
            setIsShowLayout((Boolean) variable);
        }
        else if (12 == variableId) {
            setRes((LiveViewInfoResponse) variable);
        }
        else if (16 == variableId) {
            setVideoType((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsShowLayout(@Nullable Boolean IsShowLayout) {
        // The field is written before the lock and the dirty bit under it;
        // notifyPropertyChanged(8) informs observers and requestRebind schedules executeBindings.
        this.mIsShowLayout = IsShowLayout;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setRes(@Nullable LiveViewInfoResponse Res) {
        this.mRes = Res;
        synchronized(this) {
            // Bit 0x2 feeds mask 0xa, so setting res reloads the profile image and nick name but
            // leaves visibility and the state icon alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setVideoType(@Nullable String VideoType) {
        this.mVideoType = VideoType;
        synchronized(this) {
            // Bit 0x4 feeds mask 0xc, which updates imgBroadcastState and layoutBlltCountLive.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means that a setter running during the
        // update adds its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals, so one pass works from a consistent set even if a
        // setter changes a field meanwhile.
        Boolean isShowLayout = mIsShowLayout;
        LiveViewInfoResponse res = mRes;
        String videoType = mVideoType;
        LiveInfo resLiveInfo = null;
        String resLiveInfoProfilePath = null;
        String resLiveInfoNickName = null;

        if ((dirtyFlags & 0xaL) != 0) {
                // A null res or a null liveInfo leaves both the path and the name null, and those
                // nulls are still passed to the adapters below.
                if (res != null) {
                    // read res.liveInfo
                    resLiveInfo = res.getLiveInfo();
                }
                if (resLiveInfo != null) {
                    // read res.liveInfo.profilePath
                    resLiveInfoProfilePath = resLiveInfo.getProfilePath();
                    // read res.liveInfo.nickName
                    resLiveInfoNickName = resLiveInfo.getNickName();
                }
        }
        // Trace: after setIsShowLayout alone, dirtyFlags is 0x1; 0x1 & 0x9 is non-zero, so
        // visibility updates, while 0x1 & 0xa and 0x1 & 0xc are zero, so the other views keep
        // their values.
        if ((dirtyFlags & 0x9L) != 0) {
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setLayoutFuncVisible(this.layoutRootHeader, isShowLayout);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.ixnodex.livebroadcast.utils.BindingAdapterKt.loadUrlImage(this.imgProfile, resLiveInfoProfilePath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, resLiveInfoNickName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setVideoTypeImg(this.imgBroadcastState, videoType);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setVideoTypeVisibleGone(this.layoutBlltCountLive, videoType);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x8 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowLayout
        flag 1 (0x2L): res
        flag 2 (0x4L): videoType
        flag 3 (0x8L): null
    flag mapping end*/
}
