/*
 * Abstract binding for inc_new_tping_push_setting that exposes a back image button, a text view, a
 * scroll view and seven further image buttons as public final fields. The static inflate overloads
 * inflate the layout by resource id, and the bind overloads attach to a view that is already
 * inflated. The short forms pass DataBindingUtil's default component to the longer deprecated
 * ones, which call inflateInternal or bind with the layout id. The constructor only stores the
 * views a subclass hands it, so the class keeps no state beyond them.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * This class holds all the Data Binding binders to easily bind the various views for this layout.
 */
public abstract class IncNewTpingPushSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton appSettiingNaviBackImagebutton;
    @NonNull
    public final android.widget.TextView appSettingLoginOutTxt;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.ImageButton tpingPushAllBtn;
    @NonNull
    public final android.widget.ImageButton tpingPushCreatorBtn;
    @NonNull
    public final android.widget.ImageButton tpingPushFollowBtn;
    @NonNull
    public final android.widget.ImageButton tpingPushLikeBtn;
    @NonNull
    public final android.widget.ImageButton tpingPushProdReviewBtn;
    @NonNull
    public final android.widget.ImageButton tpingPushRewardBtn;
    @NonNull
    public final android.widget.ImageButton tpingPushRewriteBtn;

    // Views in field-name order, as IncNewTpingPushSettingBindingImpl casts its slots.
    public IncNewTpingPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton appSettiingNaviBackImagebutton, android.widget.TextView appSettingLoginOutTxt, android.widget.ScrollView scrollView, android.widget.ImageButton tpingPushAllBtn, android.widget.ImageButton tpingPushCreatorBtn, android.widget.ImageButton tpingPushFollowBtn, android.widget.ImageButton tpingPushLikeBtn, android.widget.ImageButton tpingPushProdReviewBtn, android.widget.ImageButton tpingPushRewardBtn, android.widget.ImageButton tpingPushRewriteBtn) {
        // _localFieldCount tells the parent how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
        this.appSettingLoginOutTxt = appSettingLoginOutTxt;
        this.scrollView = scrollView;
        this.tpingPushAllBtn = tpingPushAllBtn;
        this.tpingPushCreatorBtn = tpingPushCreatorBtn;
        this.tpingPushFollowBtn = tpingPushFollowBtn;
        this.tpingPushLikeBtn = tpingPushLikeBtn;
        this.tpingPushProdReviewBtn = tpingPushProdReviewBtn;
        this.tpingPushRewardBtn = tpingPushRewardBtn;
        this.tpingPushRewriteBtn = tpingPushRewriteBtn;
    }

    @NonNull
    public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need no DataBindingComponent; attachToRoot true
        // adds the inflated view to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.inc_new_tping_push_setting and returns the binding
        // created for it; the generic argument fixes the return type without a cast.
        return androidx.databinding.ViewDataBinding.<IncNewTpingPushSettingBinding>inflateInternal(inflater, R.layout.inc_new_tping_push_setting, root, attachToRoot, component);
    }
    @NonNull
    public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewTpingPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a view that is not attached anywhere, so
        // the caller must add binding.getRoot() to a hierarchy itself.
        return androidx.databinding.ViewDataBinding.<IncNewTpingPushSettingBinding>inflateInternal(inflater, R.layout.inc_new_tping_push_setting, null, false, component);
    }
    public static IncNewTpingPushSettingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncNewTpingPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // bind looks the binding up by this layout id, and the cast assumes view is the root of
        // inc_new_tping_push_setting.
        return (IncNewTpingPushSettingBinding)bind(component, view, R.layout.inc_new_tping_push_setting);
    }
}
