/*
 * Exposes the views of the inc_new_contents_translate_setting layout as public final fields, and
 * gives static bind and inflate entry points keyed by that layout's resource id. Every public
 * factory ends in a deprecated overload, which casts what the data binding library returns to this
 * type. A subclass looks up the seven views and passes them to the constructor, where each is
 * stored once.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Abstract: only a subclass can create it. The final fields fix the views for the binding's life.
 */
public abstract class IncNewContentsTranslateSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  @NonNull
  public final ImageButton contentsTranslateAllBtn;

  @NonNull
  public final ImageButton contentsTranslateCnBtn;

  @NonNull
  public final ImageButton contentsTranslateEnBtn;

  @NonNull
  public final LinearLayout contentsTranslateGuide;

  @NonNull
  public final ImageButton contentsTranslateJpBtn;

  /**
   * The ScrollView is exposed directly, so callers can scroll it or read its position without a
   * lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Five of the seven views are ImageButtons, so the compiler cannot catch two of them passed in
   * swapped order. The subclass must follow this parameter order, which sorts the views by name.
   */
  public IncNewContentsTranslateSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton appSettiingNaviBackImagebutton,
      ImageButton contentsTranslateAllBtn, ImageButton contentsTranslateCnBtn,
      ImageButton contentsTranslateEnBtn, LinearLayout contentsTranslateGuide,
      ImageButton contentsTranslateJpBtn, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.contentsTranslateAllBtn = contentsTranslateAllBtn;
    this.contentsTranslateCnBtn = contentsTranslateCnBtn;
    this.contentsTranslateEnBtn = contentsTranslateEnBtn;
    this.contentsTranslateGuide = contentsTranslateGuide;
    this.contentsTranslateJpBtn = contentsTranslateJpBtn;
    this.scrollView = scrollView;
  }

  public static IncNewContentsTranslateSettingBinding bind(@NonNull View view) {
    // Uses the library's default component, which stays null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewContentsTranslateSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast throws ClassCastException if the library returns some other binding class for this
    // view.
    return (IncNewContentsTranslateSettingBinding)bind(component, view, R.layout.inc_new_contents_translate_setting);
  }

  @NonNull
  public static IncNewContentsTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters whether or not attachToRoot adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewContentsTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IncNewContentsTranslateSettingBinding)inflateInternal(inflater, R.layout.inc_new_contents_translate_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewContentsTranslateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the null-root overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewContentsTranslateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached and has no parent layout
    // parameters yet.
    return (IncNewContentsTranslateSettingBinding)inflateInternal(inflater, R.layout.inc_new_contents_translate_setting, null, false, component);
  }
}
