/*
 * Exposes the views of the inc_new_cs_push_setting layout as public final fields, and gives static
 * bind and inflate entry points tied to that layout's resource id. Calls without a component take
 * the library's default one and forward to deprecated overloads. Those overloads ask the data
 * binding library for the binding and cast it to this type. A subclass supplies the eleven views
 * to the constructor in a fixed order.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

/**
 * Abstract: only a subclass can create it. The final fields keep the same views for the binding's
 * whole life.
 */
public abstract class IncNewCsPushSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton appSettiingNaviBackImagebutton;

  /**
   * The only TextView here. Apart from the ScrollView, every other view field is an ImageButton.
   */
  @NonNull
  public final TextView appSettingLoginOutTxt;

  @NonNull
  public final ImageButton csPushAllBtn;

  @NonNull
  public final ImageButton csPushKnowAnswerBtn;

  @NonNull
  public final ImageButton csPushKnowLikeBtn;

  @NonNull
  public final ImageButton csPushKnowReplyBtn;

  @NonNull
  public final ImageButton csPushQuestionAnswerBtn;

  @NonNull
  public final ImageButton csPushSuggestionAnswerBtn;

  @NonNull
  public final ImageButton csPushSuggestionLikeBtn;

  @NonNull
  public final ImageButton csPushSuggestionReplyBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Nine of the eleven view arguments are ImageButtons, so passing two in swapped order would
   * compile but wire the wrong buttons. The subclass must follow this name-sorted order.
   */
  public IncNewCsPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton appSettiingNaviBackImagebutton, TextView appSettingLoginOutTxt,
      ImageButton csPushAllBtn, ImageButton csPushKnowAnswerBtn, ImageButton csPushKnowLikeBtn,
      ImageButton csPushKnowReplyBtn, ImageButton csPushQuestionAnswerBtn,
      ImageButton csPushSuggestionAnswerBtn, ImageButton csPushSuggestionLikeBtn,
      ImageButton csPushSuggestionReplyBtn, ScrollView scrollView) {
    // _localFieldCount sizes the base class's array of listeners for observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
    this.appSettingLoginOutTxt = appSettingLoginOutTxt;
    this.csPushAllBtn = csPushAllBtn;
    this.csPushKnowAnswerBtn = csPushKnowAnswerBtn;
    this.csPushKnowLikeBtn = csPushKnowLikeBtn;
    this.csPushKnowReplyBtn = csPushKnowReplyBtn;
    this.csPushQuestionAnswerBtn = csPushQuestionAnswerBtn;
    this.csPushSuggestionAnswerBtn = csPushSuggestionAnswerBtn;
    this.csPushSuggestionLikeBtn = csPushSuggestionLikeBtn;
    this.csPushSuggestionReplyBtn = csPushSuggestionReplyBtn;
    this.scrollView = scrollView;
  }

  /**
   * Wraps an already inflated view, using the default component.
   */
  public static IncNewCsPushSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncNewCsPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against this layout id; the cast then narrows the binding it
    // returns.
    return (IncNewCsPushSettingBinding)bind(component, view, R.layout.inc_new_cs_push_setting);
  }

  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout parameters; attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the library resolves a different binding class for
    // this layout.
    return (IncNewCsPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_cs_push_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncNewCsPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and no attaching, so the returned root view is detached and has no
    // parent layout parameters.
    return (IncNewCsPushSettingBinding)inflateInternal(inflater, R.layout.inc_new_cs_push_setting, null, false, component);
  }
}
