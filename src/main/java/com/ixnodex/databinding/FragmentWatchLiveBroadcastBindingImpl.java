/*
 * Binds the watch-live-broadcast fragment layout: it maps the inflated view tree into 70 slots,
 * keeps one dirty bit per bindable input, and on each pass pushes changed values into views and
 * five nested include bindings. Setters store a value, set its bit under the object lock, notify
 * listeners and ask for a rebind. executeBindings later takes and clears all bits at once and runs
 * only the blocks whose mask matches. Bit 0x4000, set by invalidateAll, is part of every mask, so
 * a full invalidation refreshes everything. Nested bindings share the lifecycle owner and are
 * executed after their inputs are set.
 */
package com.ixnodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.baseAdapters.BR;

import com.ixnodex.livebroadcast.utils.BindingAdapterKt;
import com.ixnodex.util.DeviceUtil;

public class FragmentWatchLiveBroadcastBindingImpl extends FragmentWatchLiveBroadcastBinding  {

    /**
     * Describes, for each host view slot, which layout is included there and which binding slot
     * receives its nested binding; handed to mapBindings in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that need a reference but carry no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 70 equals the total number of binding slots: 0 is the root, 1 to 15 hold views
        // with bindings, 16 to 20 the nested include bindings, and 21 to 69 the id-only views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(70);
        // The view in slot 1 hosts the header layout, and the nested binding created for it lands
        // in slot 16; the four calls below follow the same pattern, with slots 2, 11, 12 and 15
        // sending their bindings to 17 through 20.
        sIncludes.setIncludes(1, 
            new String[] {DeviceUtil.g("")},
            new int[] {16},
            new int[] {com.ixnodex.R.layout.watch_live_broadcast_header_view});
        sIncludes.setIncludes(2, 
            new String[] {BR.g("")},
            new int[] {17},
            new int[] {com.ixnodex.R.layout.event_img_view});
        sIncludes.setIncludes(11, 
            new String[] {DeviceUtil.g("")},
            new int[] {18},
            new int[] {com.ixnodex.R.layout.prod_view});
        sIncludes.setIncludes(12, 
            new String[] {BR.g("")},
            new int[] {19},
            new int[] {com.ixnodex.R.layout.prod_list_view});
        sIncludes.setIncludes(15, 
            new String[] {DeviceUtil.g("")},
            new int[] {20},
            new int[] {com.ixnodex.R.layout.lottie_view});
        // Slots 21 to 69 must stay consistent with the casts in the private constructor; adding a
        // view means raising the capacity passed to IncludedLayouts and to mapBindings together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixnodex.R.id.video_view, 21);
        sViewsWithIds.put(com.ixnodex.R.id.img_live_blank_view, 22);
        sViewsWithIds.put(com.ixnodex.R.id.btn_floating_close, 23);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_sharing, 24);
        sViewsWithIds.put(com.ixnodex.R.id.btn_sharing, 25);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_report, 26);
        sViewsWithIds.put(com.ixnodex.R.id.btn_report, 27);
        sViewsWithIds.put(com.ixnodex.R.id.layout_notice_live_time, 28);
        sViewsWithIds.put(com.ixnodex.R.id.layout_chat, 29);
        sViewsWithIds.put(com.ixnodex.R.id.layout_chat_ad_notice, 30);
        sViewsWithIds.put(com.ixnodex.R.id.layout_chat_notice_wrapper, 31);
        sViewsWithIds.put(com.ixnodex.R.id.recycler_view_chat, 32);
        sViewsWithIds.put(com.ixnodex.R.id.layout_chat_btns, 33);
        sViewsWithIds.put(com.ixnodex.R.id.btn_like, 34);
        sViewsWithIds.put(com.ixnodex.R.id.btn_chat_keyboard, 35);
        sViewsWithIds.put(com.ixnodex.R.id.layout_player_empty_view, 36);
        sViewsWithIds.put(com.ixnodex.R.id.exo_playback_controlview, 37);
        sViewsWithIds.put(com.ixnodex.R.id.layout_bottom, 38);
        sViewsWithIds.put(com.ixnodex.R.id.layout_chat_input_keyboard, 39);
        sViewsWithIds.put(com.ixnodex.R.id.edit_txt_chat, 40);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_chat_input, 41);
        sViewsWithIds.put(com.ixnodex.R.id.btn_chat_input, 42);
        sViewsWithIds.put(com.ixnodex.R.id.layout_temp_prod_view, 43);
        sViewsWithIds.put(com.ixnodex.R.id.layout_prod_detail, 44);
        sViewsWithIds.put(com.ixnodex.R.id.btn_prod_list_open, 45);
        sViewsWithIds.put(com.ixnodex.R.id.btn_prod_detail_close, 46);
        sViewsWithIds.put(com.ixnodex.R.id.viewPager, 47);
        sViewsWithIds.put(com.ixnodex.R.id.layout_live_broadcast_finish, 48);
        sViewsWithIds.put(com.ixnodex.R.id.txt_finish_tite, 49);
        sViewsWithIds.put(com.ixnodex.R.id.txt_finish_content_1, 50);
        sViewsWithIds.put(com.ixnodex.R.id.txt_finish_content_2, 51);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_go_live_main, 52);
        sViewsWithIds.put(com.ixnodex.R.id.layout_live_broadcast_error, 53);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_error_restart_live, 54);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_error_finish, 55);
        sViewsWithIds.put(com.ixnodex.R.id.img_banner_layout, 56);
        sViewsWithIds.put(com.ixnodex.R.id.img_vod_thumbnail_view, 57);
        sViewsWithIds.put(com.ixnodex.R.id.layout_banner_image, 58);
        sViewsWithIds.put(com.ixnodex.R.id.layout_btn_quality, 59);
        sViewsWithIds.put(com.ixnodex.R.id.txt_banner_label, 60);
        sViewsWithIds.put(com.ixnodex.R.id.txt_information_hidden, 61);
        sViewsWithIds.put(com.ixnodex.R.id.txt_information_player, 62);
        sViewsWithIds.put(com.ixnodex.R.id.txt_quality_auto, 63);
        sViewsWithIds.put(com.ixnodex.R.id.txt_quality_high, 64);
        sViewsWithIds.put(com.ixnodex.R.id.txt_quality_low, 65);
        sViewsWithIds.put(com.ixnodex.R.id.txt_quality_normal, 66);
        sViewsWithIds.put(com.ixnodex.R.id.view_information_player, 67);
        sViewsWithIds.put(com.ixnodex.R.id.view_quality_select, 68);
        sViewsWithIds.put(com.ixnodex.R.id.view_quality_tooltip, 69);
    }
    /**
     * Root and three inner views held only here, taken from slots 0, 11, 2 and 7 after the
     * superclass fields are assigned; they receive visibility and text in executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mRootFrameLayout;
    @NonNull
    private final android.widget.LinearLayout mLayoutChatContainer;
    @NonNull
    private final android.widget.RelativeLayout mLayoutFuncContainer;
    @NonNull
    private final android.widget.TextView mTxtProdBuyChat;

    /**
     * Maps the inflated tree once into the 70-slot array and hands it to the private constructor,
     * which casts each slot to the type the layout is expected to have.
     */
    public FragmentWatchLiveBroadcastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast assumes the view at that slot has the named type, so changing a widget class in
     * the layout without updating this list fails with a ClassCastException when the binding is
     * created.
     */
    private FragmentWatchLiveBroadcastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 is the number of local observable fields, one per nested binding, matching
        // cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[40]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[37]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[57]
            , (com.ixnodex.databinding.ProdViewBinding) bindings[18]
            , (com.melrorix.dfs.ec.common.databinding.LottieViewBinding) bindings[20]
            , (com.ixnodex.databinding.ProdListViewBinding) bindings[19]
            , (com.ixnodex.databinding.WatchLiveBroadcastHeaderViewBinding) bindings[16]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[31]
            , (com.ixnodex.databinding.EventImgViewBinding) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.view.View) bindings[36]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[67]
            , (androidx.viewpager.widget.ViewPager) bindings[47]
            , (com.ixnodex.livebroadcast.view.watchlive.cardviewpager.seekbar.CustomSeekbar) bindings[14]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[69]
            );
        this.chattingLayout.setTag(BR.g(""));
        // Clears the tags that were used to locate these views during mapping.
        this.layoutBottomInner.setTag(null);
        this.layoutBtnProdListOpen.setTag(null);
        this.layoutChatCart.setTag(null);
        this.layoutChatNotice.setTag(null);
        this.layoutFunc.setTag(null);
        this.layoutIncLottieView.setTag(null);
        this.layoutProdlist.setTag(null);
        this.layoutRootContents.setTag(null);
        // Fields owned by this subclass can only be assigned after super returns, since the
        // superclass constructor must run first in Java.
        this.mRootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootFrameLayout.setTag(null);
        this.mLayoutChatContainer = (android.widget.LinearLayout) bindings[11];
        this.mLayoutChatContainer.setTag(null);
        this.mLayoutFuncContainer = (android.widget.RelativeLayout) bindings[2];
        this.mLayoutFuncContainer.setTag(null);
        this.mTxtProdBuyChat = (android.widget.TextView) bindings[7];
        this.mTxtProdBuyChat.setTag(null);
        this.textNoticeLiveAlarm.setTag(null);
        this.txtNotice.setTag(null);
        this.viewPagerSeekbar.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views show their initial values
        // without any setter being called.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4000 rather than all bits; since every mask in executeBindings includes
     * 0x4000, this still runs every block. Each nested binding is invalidated too so its own views
     * refresh, and requestRebind schedules the pass instead of running it inline.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        includeWatchLiveBroadcastHeaderView.invalidateAll();
        layoutEventImage.invalidateAll();
        includeLayoutProdView.invalidateAll();
        includeProdListView.invalidateAll();
        includeLottieView.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding has any dirty bit or any of the five nested bindings still has
     * pending work; its own check uses the same lock as the setters and executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeWatchLiveBroadcastHeaderView.hasPendingBindings()) {
            return true;
        }
        if (layoutEventImage.hasPendingBindings()) {
            return true;
        }
        if (includeLayoutProdView.hasPendingBindings()) {
            return true;
        }
        if (includeProdListView.hasPendingBindings()) {
            return true;
        }
        if (includeLottieView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches a variable by its numeric id to the typed setter; unknown ids return false so the
     * caller knows the variable does not belong to this layout. A value of the wrong type throws
     * ClassCastException at the cast. Example: id 12 with the Integer 3 calls setProdItemCnt(3),
     * which sets bit 0x200.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setChattingVisible((Boolean) variable);
        }
        else if (13 == variableId) {
            setProdListRes((com.ixnodex.livebroadcast.model.network.response.ProdListResponse) variable);
        }
        else if (16 == variableId) {
            setVideoType((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setChatResponse((com.ixnodex.livebroadcast.model.network.response.ChatResponse) variable);
        }
        else if (12 == variableId) {
            setProdItemCnt((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setProdBuyChatName((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setIsShowLayout((java.lang.Boolean) variable);
        }
        else if (9 == variableId) {
            setLiveViewInfoRes((com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse) variable);
        }
        else if (11 == variableId) {
            setProdItem((com.ixnodex.livebroadcast.model.network.domain.ProdInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatResponse(@Nullable com.ixnodex.livebroadcast.model.network.response.ChatResponse ChatResponse) {
        this.mChatResponse = ChatResponse;
    }
    /**
     * Pattern shared by the setters below: store the value, OR its bit into mDirtyFlags under the
     * lock so it cannot be lost while executeBindings is clearing the flags, notify property
     * listeners with the variable's id, then request a rebind. Here bit 0x20 selects the chat
     * visibility block.
     */
    public void setChattingVisible(@Nullable java.lang.Boolean ChattingVisible) {
        this.mChattingVisible = ChattingVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x800 drives the header's layout flag and the visibility of both function views.
     */
    public void setIsShowLayout(@Nullable java.lang.Boolean IsShowLayout) {
        this.mIsShowLayout = IsShowLayout;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Passes the owner to every nested binding as well, so observers inside the included layouts
     * follow the same lifecycle as this one.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeWatchLiveBroadcastHeaderView.setLifecycleOwner(lifecycleOwner);
        layoutEventImage.setLifecycleOwner(lifecycleOwner);
        includeLayoutProdView.setLifecycleOwner(lifecycleOwner);
        includeProdListView.setLifecycleOwner(lifecycleOwner);
        includeLottieView.setLifecycleOwner(lifecycleOwner);
    }
    /**
     * Bit 0x1000, together with 0x4000, forms mask 0x5000, which both derives the notice, start
     * date and event info and pushes them to their views.
     */
    public void setLiveViewInfoRes(@Nullable com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse LiveViewInfoRes) {
        this.mLiveViewInfoRes = LiveViewInfoRes;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x400 updates both the cart layout's visibility and the purchase chat text.
     */
    public void setProdBuyChatName(@Nullable java.lang.String ProdBuyChatName) {
        this.mProdBuyChatName = ProdBuyChatName;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 feeds only the product view include through setVo.
     */
    public void setProdItem(@Nullable com.ixnodex.livebroadcast.model.network.domain.ProdInfo ProdItem) {
        this.mProdItem = ProdItem;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x200 feeds the count to both product includes and to two count-based visibility
     * adapters.
     */
    public void setProdItemCnt(@Nullable java.lang.Integer ProdItemCnt) {
        this.mProdItemCnt = ProdItemCnt;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x40 feeds only the product list include.
     */
    public void setProdListRes(@Nullable com.ixnodex.livebroadcast.model.network.response.ProdListResponse ProdListRes) {
        this.mProdListRes = ProdListRes;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x80 feeds only the header include.
     */
    public void setVideoType(@Nullable java.lang.String VideoType) {
        this.mVideoType = VideoType;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observed nested binding changes; localFieldId is the
     * include's position, 0 to 4, among the local fields, and any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeProdListView((com.ixnodex.databinding.ProdListViewBinding) object, fieldId);
            case 1 :
                return onChangeIncludeLottieView((com.melrorix.dfs.ec.common.databinding.LottieViewBinding) object, fieldId);
            case 2 :
                return onChangeIncludeWatchLiveBroadcastHeaderView((com.ixnodex.databinding.WatchLiveBroadcastHeaderViewBinding) object, fieldId);
            case 3 :
                return onChangeLayoutEventImage((com.ixnodex.databinding.EventImgViewBinding) object, fieldId);
            case 4 :
                return onChangeIncludeLayoutProdView((com.ixnodex.databinding.ProdViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 is acted on: it sets this include's bit and returns true, which tells the
     * base class a rebind is needed; other ids return false. The four handlers below do the same
     * with bits 0x2, 0x4, 0x8 and 0x10. These bits select no block in executeBindings, whose masks
     * test only 0x20 and higher, and are cleared on the next pass.
     */
    private boolean onChangeIncludeProdListView(com.ixnodex.databinding.ProdListViewBinding IncludeProdListView, int fieldId) {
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
    private boolean onChangeIncludeLottieView(com.melrorix.dfs.ec.common.databinding.LottieViewBinding IncludeLottieView, int fieldId) {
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
    private boolean onChangeIncludeWatchLiveBroadcastHeaderView(com.ixnodex.databinding.WatchLiveBroadcastHeaderViewBinding IncludeWatchLiveBroadcastHeaderView, int fieldId) {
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
    private boolean onChangeLayoutEventImage(com.ixnodex.databinding.EventImgViewBinding LayoutEventImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeLayoutProdView(com.ixnodex.databinding.ProdViewBinding IncludeLayoutProdView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter running during this pass
        // sets a fresh bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once so each block sees one consistent value even if a
        // setter replaces a field mid-pass.
        java.lang.Boolean chattingVisible = mChattingVisible;
        com.ixnodex.livebroadcast.model.network.response.ProdListResponse prodListRes = mProdListRes;
        java.lang.String videoType = mVideoType;
        java.lang.Integer prodItemCnt = mProdItemCnt;
        java.lang.String prodBuyChatName = mProdBuyChatName;
        java.lang.Boolean isShowLayout = mIsShowLayout;
        com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse liveViewInfoRes = mLiveViewInfoRes;
        com.ixnodex.livebroadcast.model.network.domain.ProdInfo prodItem = mProdItem;
        // Derived values start as null and remain null when the response or its live info is
        // missing; the adapters below then receive null.
        java.lang.String liveViewInfoResLiveInfoLivestDate = null;
        java.lang.String liveViewInfoResLiveInfoLiveNotice = null;
        com.ixnodex.livebroadcast.model.network.domain.EventInfo liveViewInfoResEventInfo = null;
        com.ixnodex.livebroadcast.model.network.domain.LiveInfo liveViewInfoResLiveInfo = null;

        // Mask 0x5000 matches a new response (0x1000) or a full invalidation (0x4000). Example:
        // after only setProdItem the flags are 0x2000, and 0x2000 & 0x5000 is 0, so this lookup is
        // skipped.
        if ((dirtyFlags & 0x5000L) != 0) {
            if (liveViewInfoRes != null) {
                liveViewInfoResEventInfo = liveViewInfoRes.getEventInfo();
                liveViewInfoResLiveInfo = liveViewInfoRes.getLiveInfo();
            }
            // Checked separately because a response may exist with no live info, in which case the
            // notice and start date stay null while the event info is still passed on.
            if (liveViewInfoResLiveInfo != null) {
                liveViewInfoResLiveInfoLiveNotice = liveViewInfoResLiveInfo.getLiveNotice();
                liveViewInfoResLiveInfoLivestDate = liveViewInfoResLiveInfo.getLivestDate();
            }
        }

        // One Boolean drives three views; a null Boolean is passed through to the adapter
        // unchanged.
        if ((dirtyFlags & 0x4020L) != 0) {
            BindingAdapterKt.viewVisibleNInVisible(this.chattingLayout, chattingVisible);
            BindingAdapterKt.viewVisibleNInVisible(this.layoutBottomInner, chattingVisible);
            BindingAdapterKt.viewVisibleNInVisible(this.mLayoutChatContainer, chattingVisible);
        }
        // Mask 0x4200 runs on a count change or a full invalidation. Example: setProdItemCnt(3)
        // sets 0x200, and 0x200 & 0x4200 is 0x200, so both includes get 3 and both count adapters
        // run, while the 0x6000 block below does not.
        if ((dirtyFlags & 0x4200L) != 0) {
            this.includeLayoutProdView.setProdItemCnt(prodItemCnt);
            this.includeProdListView.setProdItemCnt(prodItemCnt);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.countVisibility(this.layoutBtnProdListOpen, prodItemCnt);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.countVisibility(this.viewPagerSeekbar, prodItemCnt);
        }
        // Example: after setProdItem the flags are 0x2000, and 0x2000 & 0x6000 is nonzero, so
        // among the variable blocks only this one runs, followed by the nested passes at the end.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.includeLayoutProdView.setVo(prodItem);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            this.includeProdListView.setRes(prodListRes);
        }
        // The same live notice string decides the notice layout's visibility and also becomes the
        // notice text.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.includeWatchLiveBroadcastHeaderView.setRes(liveViewInfoRes);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setTextLayoutVisible(this.layoutChatNotice, liveViewInfoResLiveInfoLiveNotice);
            this.layoutEventImage.setEventInfo(liveViewInfoResEventInfo);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setLiveStartTimeFormat(this.textNoticeLiveAlarm, liveViewInfoResLiveInfoLivestDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtNotice, liveViewInfoResLiveInfoLiveNotice);
        }
        // Mask 0x4800: the header include and both function views follow the same isShowLayout
        // value.
        if ((dirtyFlags & 0x4800L) != 0) {
            this.includeWatchLiveBroadcastHeaderView.setIsShowLayout(isShowLayout);
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setLayoutFuncVisible(this.layoutFunc, isShowLayout);
            BindingAdapterKt.viewVisibleNInVisible(this.mLayoutFuncContainer, isShowLayout);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            this.includeWatchLiveBroadcastHeaderView.setVideoType(videoType);
        }
        // Mask 0x4400: the purchase chat name decides the cart layout's visibility and also
        // becomes its text.
        if ((dirtyFlags & 0x4400L) != 0) {
            com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastDatabindingAdapterKt.setTextLayoutVisible(this.layoutChatCart, prodBuyChatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTxtProdBuyChat, prodBuyChatName);
        }
        // Nested passes run last, after this pass has set their variables, so each include renders
        // the values just pushed; they run on every pass, whichever bits were set.
        executeBindingsOn(includeWatchLiveBroadcastHeaderView);
        executeBindingsOn(layoutEventImage);
        executeBindingsOn(includeLayoutProdView);
        executeBindingsOn(includeProdListView);
        executeBindingsOn(includeLottieView);
    }
    // all bits set so the first pass runs every binding block
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
