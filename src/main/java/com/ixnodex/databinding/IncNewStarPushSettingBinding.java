/*
 * Abstract binding for the inc_new_star_push_setting layout with seven public final view fields:
 * the back ImageButton, a TextView, the ScrollView and four star ImageButtons. The constructor
 * assigns them once from the subclass that located the views. The static inflate and bind
 * factories go through ViewDataBinding with the layout id, and use DataBindingUtil's default
 * component when none is given.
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
public abstract class IncNewStarPushSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton appSettiingNaviBackImagebutton;
    @NonNull
    public final android.widget.TextView appSettingLoginOutTxt;
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * The four star buttons are declared in alphabetical order, which is the order the constructor
     * takes them in.
     */
    @NonNull
    public final android.widget.ImageButton starEventBtn;
    @NonNull
    public final android.widget.ImageButton starPointBtn;
    @NonNull
    public final android.widget.ImageButton starPushAllBtn;
    @NonNull
    public final android.widget.ImageButton starSurveyBtn;

    /**
     * Five of the view parameters are ImageButtons, so only their position tells them apart.
     */
    public IncNewStarPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton appSettiingNaviBackImagebutton, android.widget.TextView appSettingLoginOutTxt, android.widget.ScrollView scrollView, android.widget.ImageButton starEventBtn, android.widget.ImageButton starPointBtn, android.widget.ImageButton starPushAllBtn, android.widget.ImageButton starSurveyBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
        this.appSettingLoginOutTxt = appSettingLoginOutTxt;
        this.scrollView = scrollView;
        this.starEventBtn = starEventBtn;
        this.starPointBtn = starPointBtn;
        this.starPushAllBtn = starPushAllBtn;
        this.starSurveyBtn = starSurveyBtn;
    }

    @NonNull
    public static IncNewStarPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, and the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewStarPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root. With false, root, if given,
        // only supplies layout parameters.
        return androidx.databinding.ViewDataBinding.<IncNewStarPushSettingBinding>inflateInternal(inflater, R.layout.inc_new_star_push_setting, root, attachToRoot, component);
    }
    @NonNull
    public static IncNewStarPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent through the two-argument overload.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewStarPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<IncNewStarPushSettingBinding>inflateInternal(inflater, R.layout.inc_new_star_push_setting, null, false, component);
    }
    public static IncNewStarPushSettingBinding bind(@NonNull View view) {
        // Attaches to a view that was already inflated from inc_new_star_push_setting, using the
        // default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncNewStarPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base ViewDataBinding returned for this layout id down to
        // IncNewStarPushSettingBinding.
        return (IncNewStarPushSettingBinding)bind(component, view, R.layout.inc_new_star_push_setting);
    }
}
