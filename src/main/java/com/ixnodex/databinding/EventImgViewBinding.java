/*
 * Declares the binding for the event_img_view layout: a FrameLayout root field, a bindable
 * EventInfo variable, and inflate and bind factories that all lead to ViewDataBinding with
 * R.layout.event_img_view. Callers set the variable through setEventInfo, which the concrete
 * subclass implements to store the value and schedule a rebind that pushes its data into the
 * views.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;
import com.ixnodex.livebroadcast.model.network.domain.EventInfo;

public abstract class EventImgViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnEventImg;

  /**
   * Holds the last value passed to setEventInfo; it is null until set, and getEventInfo returns it
   * as is.
   */
  @Bindable
  public EventInfo mEventInfo;

  public EventImgViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnEventImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEventImg = btnEventImg;
  }

  /**
   * Implementations store the value in mEventInfo and request a rebind, since getEventInfo reads
   * only that field.
   */
  public abstract void setEventInfo(@Nullable EventInfo eventInfo);

  @Nullable
  public EventInfo getEventInfo() {
    return mEventInfo;
  }

  @NonNull
  public static EventImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventImgViewBinding>inflateInternal(inflater, R.layout.event_img_view, root, attachToRoot, component);
  }

  @NonNull
  public static EventImgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventImgViewBinding>inflateInternal(inflater, R.layout.event_img_view, null, false, component);
  }

  public static EventImgViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventImgViewBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated event_img_view tree; the library result is cast to
    // this class.
    return (EventImgViewBinding)bind(component, view, R.layout.event_img_view);
  }
}
