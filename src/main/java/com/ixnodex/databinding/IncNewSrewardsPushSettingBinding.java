/*
 * Abstract binding for the inc_new_srewards_push_setting layout that holds eight views as public
 * final fields. These are the back ImageButton, a TextView, the ScrollView and five srw
 * ImageButtons. A generated subclass fills them through the constructor once it has located the
 * views. Callers get an instance by inflating the layout through the static inflate overloads or
 * by wrapping an existing view with bind. Each non-deprecated factory forwards to a deprecated
 * one, passing DataBindingUtil's default component.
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
public abstract class IncNewSrewardsPushSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton appSettiingNaviBackImagebutton;
    @NonNull
    public final android.widget.TextView appSettingLoginOutTxt;
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * The five srw buttons are declared, and taken by the constructor, in alphabetical order,
     * which differs from the slot order the subclass assigns them.
     */
    @NonNull
    public final android.widget.ImageButton srwBenefitsBtn;
    @NonNull
    public final android.widget.ImageButton srwChangeNotiBtn;
    @NonNull
    public final android.widget.ImageButton srwEventsBtn;
    @NonNull
    public final android.widget.ImageButton srwPointsBtn;
    @NonNull
    public final android.widget.ImageButton srwPushAllBtn;

    /**
     * The parameters are positional and six of them are ImageButtons, so swapping two of them
     * compiles but assigns the wrong view to a field.
     */
    public IncNewSrewardsPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton appSettiingNaviBackImagebutton, android.widget.TextView appSettingLoginOutTxt, android.widget.ScrollView scrollView, android.widget.ImageButton srwBenefitsBtn, android.widget.ImageButton srwChangeNotiBtn, android.widget.ImageButton srwEventsBtn, android.widget.ImageButton srwPointsBtn, android.widget.ImageButton srwPushAllBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
        this.appSettingLoginOutTxt = appSettingLoginOutTxt;
        this.scrollView = scrollView;
        this.srwBenefitsBtn = srwBenefitsBtn;
        this.srwChangeNotiBtn = srwChangeNotiBtn;
        this.srwEventsBtn = srwEventsBtn;
        this.srwPointsBtn = srwPointsBtn;
        this.srwPushAllBtn = srwPushAllBtn;
    }

    @NonNull
    public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut for inflating with an optional parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.inc_new_srewards_push_setting and returns the binding
        // built for it, typed by the explicit type argument.
        return androidx.databinding.ViewDataBinding.<IncNewSrewardsPushSettingBinding>inflateInternal(inflater, R.layout.inc_new_srewards_push_setting, root, attachToRoot, component);
    }
    @NonNull
    public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload, which inflates with root null and attachToRoot
        // false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewSrewardsPushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Behaves like the parent-taking form with root null and attachToRoot false, so the root
        // view is returned detached.
        return androidx.databinding.ViewDataBinding.<IncNewSrewardsPushSettingBinding>inflateInternal(inflater, R.layout.inc_new_srewards_push_setting, null, false, component);
    }
    public static IncNewSrewardsPushSettingBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncNewSrewardsPushSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (IncNewSrewardsPushSettingBinding)bind(component, view, R.layout.inc_new_srewards_push_setting);
    }
}
