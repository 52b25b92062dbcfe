/*
 * Gives typed access to the player_view_fragment screen through public final references: the video
 * player and its control view, the header, title, writer and comment views, the like and reply
 * buttons, the posting tag layout, and three product panels. The three panels are child bindings
 * of included layouts rather than plain views, so their own views are reached through those
 * bindings. One constructor receives every view at once and stores each in its field. Static
 * inflate and bind entry points build or attach the binding through the base class using this
 * layout's id.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnodex.R;
import com.ixnodex.player.CustomPlayerControlView;

import zenridor.beauty.widget.PostingTagLayout;

public abstract class PlayerViewFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout btnCommentReport;
    @NonNull
    public final ImageButton btnLike;
    @NonNull
    public final ImageButton btnReply;
    @NonNull
    public final RelativeLayout btnReportUser;
    @NonNull
    public final RelativeLayout btnTitleExpand;
    @NonNull
    public final RelativeLayout btnViewClose;
    /**
     * Control view held apart from playerView, in its own field.
     */
    @NonNull
    public final CustomPlayerControlView controlView;
    @NonNull
    public final ImageView imgLoadingView;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final ImageView imgSound;
    @NonNull
    public final ImageView imgTitleExpand;
    /**
     * Child binding of an included layout; the views inside the product list panel are reached
     * through it, not through this class.
     */
    @NonNull
    public final ItemPlayerProductAllBinding includeProdListView;
    /**
     * Child binding for the included product detail panel; its views are reached through it.
     */
    @NonNull
    public final ItemPlayerProductDetailBinding includeProductDetailView;
    /**
     * Child binding for the included representative product panel; its views are reached through
     * it.
     */
    @NonNull
    public final ItemPlayerProductRepBinding includeRepresentativeProductView;
    @NonNull
    public final LinearLayout layoutPlace;
    @NonNull
    public final RelativeLayout layoutTop;
    /**
     * ExoPlayer view; this class only holds the reference and never attaches a player itself.
     */
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final PostingTagLayout postingTagLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView txtCommentMore;
    @NonNull
    public final TextView txtCommentReport;
    @NonNull
    public final TextView txtInformationHidden;
    @NonNull
    public final TextView txtInformationPlayer;
    @NonNull
    public final TextView txtLikeCount;
    @NonNull
    public final TextView txtPlace;
    @NonNull
    public final TextView txtReplyCount;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final TextView txtWriteDate;
    @NonNull
    public final TextView txtWriter;
    @NonNull
    public final LinearLayout viewBottom;
    @NonNull
    public final RelativeLayout viewCommentMore;
    @NonNull
    public final RelativeLayout viewContentLayout;
    @NonNull
    public final LinearLayout viewFloatingButton;
    @NonNull
    public final RelativeLayout viewInformationPlayer;
    @NonNull
    public final RelativeLayout viewProductAll;
    @NonNull
    public final RelativeLayout viewProductDetail;
    @NonNull
    public final RelativeLayout viewRepresentative;
    @NonNull
    public final RelativeLayout viewShadow;
    @NonNull
    public final LinearLayout viewTopLayout;


    /**
     * Parameters follow the field order exactly. Many of them share a type, such as
     * RelativeLayout, TextView and ImageView, so a swapped argument still compiles and silently
     * stores the wrong view in a field.
     */
    public PlayerViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout btnCommentReport, ImageButton btnLike, ImageButton btnReply, RelativeLayout btnReportUser, RelativeLayout btnTitleExpand, RelativeLayout btnViewClose, CustomPlayerControlView controlView, ImageView imgLoadingView, ImageView imgProfile, ImageView imgSound, ImageView imgTitleExpand, ItemPlayerProductAllBinding includeProdListView, ItemPlayerProductDetailBinding includeProductDetailView, ItemPlayerProductRepBinding includeRepresentativeProductView, LinearLayout layoutPlace, RelativeLayout layoutTop, PlayerView playerView, PostingTagLayout postingTagLayout, NestedScrollView scrollView, TextView txtCommentMore, TextView txtCommentReport, TextView txtInformationHidden, TextView txtInformationPlayer, TextView txtLikeCount, TextView txtPlace, TextView txtReplyCount, TextView txtTitle, TextView txtWriteDate, TextView txtWriter, LinearLayout viewBottom, RelativeLayout viewCommentMore, RelativeLayout viewContentLayout, LinearLayout viewFloatingButton, RelativeLayout viewInformationPlayer, RelativeLayout viewProductAll, RelativeLayout viewProductDetail, RelativeLayout viewRepresentative, RelativeLayout viewShadow, LinearLayout viewTopLayout) {
        // Only the root and the local field count go to the base class; every view is kept in its
        // own final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCommentReport = btnCommentReport;
        this.btnLike = btnLike;
        this.btnReply = btnReply;
        this.btnReportUser = btnReportUser;
        this.btnTitleExpand = btnTitleExpand;
        this.btnViewClose = btnViewClose;
        this.controlView = controlView;
        this.imgLoadingView = imgLoadingView;
        this.imgProfile = imgProfile;
        this.imgSound = imgSound;
        this.imgTitleExpand = imgTitleExpand;
        this.includeProdListView = includeProdListView;
        this.includeProductDetailView = includeProductDetailView;
        this.includeRepresentativeProductView = includeRepresentativeProductView;
        this.layoutPlace = layoutPlace;
        this.layoutTop = layoutTop;
        this.playerView = playerView;
        this.postingTagLayout = postingTagLayout;
        this.scrollView = scrollView;
        this.txtCommentMore = txtCommentMore;
        this.txtCommentReport = txtCommentReport;
        this.txtInformationHidden = txtInformationHidden;
        this.txtInformationPlayer = txtInformationPlayer;
        this.txtLikeCount = txtLikeCount;
        this.txtPlace = txtPlace;
        this.txtReplyCount = txtReplyCount;
        this.txtTitle = txtTitle;
        this.txtWriteDate = txtWriteDate;
        this.txtWriter = txtWriter;
        this.viewBottom = viewBottom;
        this.viewCommentMore = viewCommentMore;
        this.viewContentLayout = viewContentLayout;
        this.viewFloatingButton = viewFloatingButton;
        this.viewInformationPlayer = viewInformationPlayer;
        this.viewProductAll = viewProductAll;
        this.viewProductDetail = viewProductDetail;
        this.viewRepresentative = viewRepresentative;
        this.viewShadow = viewShadow;
        this.viewTopLayout = viewTopLayout;
    }

    @NonNull
    public static PlayerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component and forwards to the deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static PlayerViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attach false inflate the screen detached, so the caller decides where it
        // goes.
        return ViewDataBinding.<PlayerViewFragmentBinding>inflateInternal(inflater, R.layout.player_view_fragment,
                null, false, component);
    }


    @NonNull
    public static PlayerViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static PlayerViewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here, or in the detached variant, with the player_view_fragment
        // layout id.
        return ViewDataBinding.<PlayerViewFragmentBinding>inflateInternal(inflater, R.layout.player_view_fragment,
                root, attachToRoot, component);
    }


    public static PlayerViewFragmentBinding bind(@NonNull View view) {
        // Attaches a binding to an existing view tree instead of inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static PlayerViewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from player_view_fragment.
        return (PlayerViewFragmentBinding)bind(component, view, R.layout.player_view_fragment);
    }

}
