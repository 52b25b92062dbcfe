/*
 * Gives typed access to the views of the short_form_player_controls layout: image views, image
 * buttons, text views, a linear layout, a frame layout, a plain view and a custom
 * ExoplayerPreviewTimeBar. Callers get an instance from inflate, which builds the view tree from
 * the layout, or from bind, which wraps a view already inflated from it. Each overload without a
 * component argument passes DataBindingUtil's default component to its deprecated counterpart, and
 * that counterpart does the cast to this type. The view fields are final and are filled once by
 * the constructor, so they keep the same views for the binding's whole life.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerPreviewTimeBar;
import com.ixnodex.R;

public abstract class ShortFormPlayerControlsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnMute;

  @NonNull
  public final ImageView btnScreen;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Typed as the custom time bar, so the matching layout view must be of that class for the cast
   * that fills this field to succeed.
   */
  @NonNull
  public final ExoplayerPreviewTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView imgVodThumb;

  /**
   * Held as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View layoutPlayBtn;

  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final TextView txtRemainigTime;

  @NonNull
  public final TextView txtSep;

  /**
   * Views are matched to fields by argument position, not by name. Several arguments share a type,
   * so a subclass that swaps two of them would still compile but would fill the wrong fields.
   */
  public ShortFormPlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMute, ImageView btnScreen, LinearLayout controlsLayout,
      TextView exoDuration, ImageButton exoFfwd, ImageButton exoNext, ImageButton exoPause,
      ImageButton exoPlay, TextView exoPosition, ImageButton exoPrev,
      ExoplayerPreviewTimeBar exoProgress, ImageButton exoRew, ImageView imgVodThumb,
      View layoutPlayBtn, FrameLayout previewFrameLayout, TextView txtRemainigTime,
      TextView txtSep) {
    // The base class receives the root and the local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMute = btnMute;
    this.btnScreen = btnScreen;
    this.controlsLayout = controlsLayout;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.imgVodThumb = imgVodThumb;
    this.layoutPlayBtn = layoutPlayBtn;
    this.previewFrameLayout = previewFrameLayout;
    this.txtRemainigTime = txtRemainigTime;
    this.txtSep = txtSep;
  }

  public static ShortFormPlayerControlsBinding bind(@NonNull View view) {
    // The default component is null when none has been set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShortFormPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShortFormPlayerControlsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for this layout id, so the view must come from
    // short_form_player_controls.
    return (ShortFormPlayerControlsBinding)bind(component, view, R.layout.short_form_player_controls);
  }

  @Deprecated
  @NonNull
  public static ShortFormPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ShortFormPlayerControlsBinding)inflateInternal(inflater, R.layout.short_form_player_controls, root, attachToRoot, component);
  }

  @NonNull
  public static ShortFormPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShortFormPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and no
    // parent layout params are applied to it.
    return (ShortFormPlayerControlsBinding)inflateInternal(inflater, R.layout.short_form_player_controls, null, false, component);
  }
}
