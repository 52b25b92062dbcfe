/*
 * Gives typed access to the watch_live_broadcast_header_view layout's relative and linear layouts,
 * image views and root, and carries three bindable values: a Boolean flag, a LiveViewInfoResponse
 * and a video type string. Each value sits in a public @Bindable field with a getter here, while
 * its setter is abstract. A concrete subclass therefore decides how setting a value stores it and
 * makes the views refresh. Instances come from the static inflate and bind methods, which cast the
 * binding found for this layout. Overloads without a component use DataBindingUtil's default one.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse;
import com.ixnodex.livebroadcast.utils.CircleImageView;

public abstract class WatchLiveBroadcastHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnCastClose;

  @NonNull
  public final RelativeLayout btnCastFunc;

  @NonNull
  public final RelativeLayout btnCastMin;

  @NonNull
  public final ImageView imgBroadcastState;

  /**
   * Typed as the project's CircleImageView, so the layout view must be of that class for the cast
   * that fills this field to hold.
   */
  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final LinearLayout layoutBlltCountCart;

  @NonNull
  public final LinearLayout layoutBlltCountLive;

  @NonNull
  public final LinearLayout layoutBlltCountView;

  @NonNull
  public final RelativeLayout layoutBroadcastInfo;

  @NonNull
  public final LinearLayout layoutCastBtns;

  @NonNull
  public final RelativeLayout layoutRootHeader;

  /**
   * A boxed Boolean, so it can be null as well as true or false; it starts null.
   */
  @Bindable
  public Boolean mIsShowLayout;

  /**
   * Holds the response object whose data the header is bound to; it is null until set.
   */
  @Bindable
  public LiveViewInfoResponse mRes;

  @Bindable
  public String mVideoType;

  /**
   * Only the views are assigned here; the three bindable fields stay null until their setters run.
   */
  public WatchLiveBroadcastHeaderViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnCastClose, RelativeLayout btnCastFunc,
      RelativeLayout btnCastMin, ImageView imgBroadcastState, CircleImageView imgProfile,
      LinearLayout layoutBlltCountCart, LinearLayout layoutBlltCountLive,
      LinearLayout layoutBlltCountView, RelativeLayout layoutBroadcastInfo,
      LinearLayout layoutCastBtns, RelativeLayout layoutRootHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCastClose = btnCastClose;
    this.btnCastFunc = btnCastFunc;
    this.btnCastMin = btnCastMin;
    this.imgBroadcastState = imgBroadcastState;
    this.imgProfile = imgProfile;
    this.layoutBlltCountCart = layoutBlltCountCart;
    this.layoutBlltCountLive = layoutBlltCountLive;
    this.layoutBlltCountView = layoutBlltCountView;
    this.layoutBroadcastInfo = layoutBroadcastInfo;
    this.layoutCastBtns = layoutCastBtns;
    this.layoutRootHeader = layoutRootHeader;
  }

  public static WatchLiveBroadcastHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WatchLiveBroadcastHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract, so the subclass handles storing the value and any change notification.
   */
  public abstract void setIsShowLayout(@Nullable Boolean isShowLayout);

  @Nullable
  public Boolean getIsShowLayout() {
    // Returns the field directly, so the result is null if nothing has set it.
    return mIsShowLayout;
  }

  public abstract void setRes(@Nullable LiveViewInfoResponse res);

  @Nullable
  public LiveViewInfoResponse getRes() {
    // Returns the field as it stands, which may be null.
    return mRes;
  }

  public abstract void setVideoType(@Nullable String videoType);

  @Nullable
  public String getVideoType() {
    return mVideoType;
  }

  @Deprecated
  public static WatchLiveBroadcastHeaderViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for the watch_live_broadcast_header_view layout id.
    return (WatchLiveBroadcastHeaderViewBinding)bind(component, view, R.layout.watch_live_broadcast_header_view);
  }

  @Deprecated
  @NonNull
  public static WatchLiveBroadcastHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WatchLiveBroadcastHeaderViewBinding)inflateInternal(inflater, R.layout.watch_live_broadcast_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static WatchLiveBroadcastHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WatchLiveBroadcastHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached.
    return (WatchLiveBroadcastHeaderViewBinding)inflateInternal(inflater, R.layout.watch_live_broadcast_header_view, null, false, component);
  }
}
