/*
 * Exposes typed references to the 34 views with ids in the activity_vto_screen layout, plus static
 * factories that create the binding either by inflating that layout or by wrapping a view already
 * inflated from it. Each factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the layout id, and the library then builds the concrete subclass, whose constructor fills
 * the final fields below once. The binding declares no variables, so after creation it only holds
 * view references; callers read the fields and attach their own listeners and adapters.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.vto.widgets.UIMakeupView;

public abstract class ActivityVtoScreenBinding extends ViewDataBinding {
  /**
   * Each field holds one view found by id when the binding is built; they are final and assigned
   * only in the constructor, so a binding always points at the views of the one tree it was
   * created for, and a new tree needs a new binding.
   */
  @NonNull
  public final ImageButton btnClosePreview;

  @NonNull
  public final ImageButton btnCloseScreen;

  @NonNull
  public final ImageButton btnColorListHide;

  @NonNull
  public final ImageButton btnComparison;

  @NonNull
  public final TextView btnFinishCancel;

  @NonNull
  public final TextView btnFinishConfirm;

  @NonNull
  public final ImageButton btnPhotoPreview;

  @NonNull
  public final TextView btnSavePreview;

  @NonNull
  public final TextView btnSavedConfirm;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton btnTakePreview;

  @NonNull
  public final TextView btnTerminationConfirm;

  @NonNull
  public final ImageView imgPhotoPreview;

  @NonNull
  public final RecyclerView lstColorList;

  @NonNull
  public final RecyclerView lstSelectColor;

  /**
   * Typed as UIMakeupView, so the view with this id in the layout must be that class or a
   * subclass, otherwise the cast made when the binding is built fails.
   */
  @NonNull
  public final UIMakeupView makeUpView;

  @NonNull
  public final TextView txtSelectedColor;

  @NonNull
  public final TextView txtTerminationMessage;

  @NonNull
  public final RelativeLayout viewColorListContent;

  @NonNull
  public final ConstraintLayout viewErrorPopupContent;

  @NonNull
  public final RelativeLayout viewFinishContent;

  @NonNull
  public final ConstraintLayout viewMakeUpContent;

  @NonNull
  public final View viewPopupClick;

  @NonNull
  public final ImageButton viewPopupClose;

  @NonNull
  public final LinearLayout viewPopupContent;

  @NonNull
  public final LinearLayout viewPopupGoCamera;

  @NonNull
  public final LinearLayout viewPopupGoPhoto;

  @NonNull
  public final RelativeLayout viewPreviewContent;

  @NonNull
  public final RelativeLayout viewSavedContent;

  @NonNull
  public final LinearLayout viewSelectColorContent;

  @NonNull
  public final View viewSelectedColor;

  @NonNull
  public final LinearLayout viewSelectedColorContent;

  @NonNull
  public final ImageView viewSliderIcon;

  @NonNull
  public final RelativeLayout viewTerminationContent;

  /**
   * Parameters follow a fixed order that the concrete subclass matches position by position when
   * it casts its looked-up views; adding, removing or reordering one here without the same change
   * there hands views to the wrong fields or throws ClassCastException.
   */
  public ActivityVtoScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClosePreview, ImageButton btnCloseScreen, ImageButton btnColorListHide,
      ImageButton btnComparison, TextView btnFinishCancel, TextView btnFinishConfirm,
      ImageButton btnPhotoPreview, TextView btnSavePreview, TextView btnSavedConfirm,
      ImageButton btnSwitchCamera, ImageButton btnTakePreview, TextView btnTerminationConfirm,
      ImageView imgPhotoPreview, RecyclerView lstColorList, RecyclerView lstSelectColor,
      UIMakeupView makeUpView, TextView txtSelectedColor, TextView txtTerminationMessage,
      RelativeLayout viewColorListContent, ConstraintLayout viewErrorPopupContent,
      RelativeLayout viewFinishContent, ConstraintLayout viewMakeUpContent, View viewPopupClick,
      ImageButton viewPopupClose, LinearLayout viewPopupContent, LinearLayout viewPopupGoCamera,
      LinearLayout viewPopupGoPhoto, RelativeLayout viewPreviewContent,
      RelativeLayout viewSavedContent, LinearLayout viewSelectColorContent,
      View viewSelectedColor, LinearLayout viewSelectedColorContent, ImageView viewSliderIcon,
      RelativeLayout viewTerminationContent) {
    // Hands the component, root view and count of observed local fields to ViewDataBinding before
    // the fields are set, as Java requires the superclass to be built first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClosePreview = btnClosePreview;
    this.btnCloseScreen = btnCloseScreen;
    this.btnColorListHide = btnColorListHide;
    this.btnComparison = btnComparison;
    this.btnFinishCancel = btnFinishCancel;
    this.btnFinishConfirm = btnFinishConfirm;
    this.btnPhotoPreview = btnPhotoPreview;
    this.btnSavePreview = btnSavePreview;
    this.btnSavedConfirm = btnSavedConfirm;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTakePreview = btnTakePreview;
    this.btnTerminationConfirm = btnTerminationConfirm;
    this.imgPhotoPreview = imgPhotoPreview;
    this.lstColorList = lstColorList;
    this.lstSelectColor = lstSelectColor;
    this.makeUpView = makeUpView;
    this.txtSelectedColor = txtSelectedColor;
    this.txtTerminationMessage = txtTerminationMessage;
    this.viewColorListContent = viewColorListContent;
    this.viewErrorPopupContent = viewErrorPopupContent;
    this.viewFinishContent = viewFinishContent;
    this.viewMakeUpContent = viewMakeUpContent;
    this.viewPopupClick = viewPopupClick;
    this.viewPopupClose = viewPopupClose;
    this.viewPopupContent = viewPopupContent;
    this.viewPopupGoCamera = viewPopupGoCamera;
    this.viewPopupGoPhoto = viewPopupGoPhoto;
    this.viewPreviewContent = viewPreviewContent;
    this.viewSavedContent = viewSavedContent;
    this.viewSelectColorContent = viewSelectColorContent;
    this.viewSelectedColor = viewSelectedColor;
    this.viewSelectedColorContent = viewSelectedColorContent;
    this.viewSliderIcon = viewSliderIcon;
    this.viewTerminationContent = viewTerminationContent;
  }

  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil.setDefaultComponent last installed, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with root supplying layout parameters; when attachToRoot is true the
    // inflated tree is also added to root.
    return ViewDataBinding.<ActivityVtoScreenBinding>inflateInternal(inflater, R.layout.activity_vto_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVtoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root view's layout parameters are not resolved against a container, and
    // the tree stays detached until the caller adds it.
    return ViewDataBinding.<ActivityVtoScreenBinding>inflateInternal(inflater, R.layout.activity_vto_screen, null, false, component);
  }

  public static ActivityVtoScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVtoScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an already inflated activity_vto_screen tree; the library
    // result is cast, so a binding of another class would throw ClassCastException here.
    return (ActivityVtoScreenBinding)bind(component, view, R.layout.activity_vto_screen);
  }
}
