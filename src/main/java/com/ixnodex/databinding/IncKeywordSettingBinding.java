/*
 * Abstract binding for inc_keyword_setting that a generated subclass fills with seven views. The
 * static bind and inflate factories go through the library's bind and inflateInternal, using
 * either DataBindingUtil's default component or a component the caller passes to the deprecated
 * overloads.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ixnodex.R;

/**
 * Holds the views of inc_keyword_setting: the two keyword groups with their all-toggles, the
 * message-use text and the tooltip overlay.
 */
public abstract class IncKeywordSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton keywordBenefitChgAllButton;

  @NonNull
  public final FlexboxLayout keywordBenefitChgLayout;

  @NonNull
  public final ImageButton keywordBenefitFixAllButton;

  @NonNull
  public final LinearLayout keywordBenefitFixLayout;

  @NonNull
  public final TextView keywordMessageUseTxt;

  @NonNull
  public final RelativeLayout keywordSettingTooltipLayout;

  @NonNull
  public final TextView keywordSettingTooltipTxt;

  // Views arrive sorted by field name.
  public IncKeywordSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton keywordBenefitChgAllButton, FlexboxLayout keywordBenefitChgLayout,
      ImageButton keywordBenefitFixAllButton, LinearLayout keywordBenefitFixLayout,
      TextView keywordMessageUseTxt, RelativeLayout keywordSettingTooltipLayout,
      TextView keywordSettingTooltipTxt) {
    // localFieldCount is the number of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.keywordBenefitChgAllButton = keywordBenefitChgAllButton;
    this.keywordBenefitChgLayout = keywordBenefitChgLayout;
    this.keywordBenefitFixAllButton = keywordBenefitFixAllButton;
    this.keywordBenefitFixLayout = keywordBenefitFixLayout;
    this.keywordMessageUseTxt = keywordMessageUseTxt;
    this.keywordSettingTooltipLayout = keywordSettingTooltipLayout;
    this.keywordSettingTooltipTxt = keywordSettingTooltipTxt;
  }

  public static IncKeywordSettingBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncKeywordSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by layout id, so the cast assumes view came from
    // inc_keyword_setting.
    return (IncKeywordSettingBinding)bind(component, view, R.layout.inc_keyword_setting);
  }

  @NonNull
  public static IncKeywordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root and attaches the result only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncKeywordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Layout params come from root whenever one is given, even when the view is not attached.
    return (IncKeywordSettingBinding)inflateInternal(inflater, R.layout.inc_keyword_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncKeywordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout params until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncKeywordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the caller must add getRoot() to a parent itself.
    return (IncKeywordSettingBinding)inflateInternal(inflater, R.layout.inc_keyword_setting, null, false, component);
  }
}
