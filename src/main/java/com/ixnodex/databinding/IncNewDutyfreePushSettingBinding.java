/*
 * Abstract binding for the inc_new_dutyfree_push_setting layout that exposes four of its views as
 * final typed fields, set once by a subclass constructor. Static factories either inflate the
 * layout or attach to a view that is already inflated. The inflate and bind overloads without a
 * component forward to the deprecated overloads with DataBindingUtil's default component. Those
 * overloads call into ViewDataBinding with the layout id to build the binding.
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
public abstract class IncNewDutyfreePushSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageButton appSettiingNaviBackImagebutton;
    /**
     * Typed as RelativeLayout because the generated subclass casts slot 3 to that class, so
     * changing the view type in the layout makes that cast fail at construction.
     */
    @NonNull
    public final android.widget.RelativeLayout appSettingLoginOutBtn;
    @NonNull
    public final android.widget.TextView appSettingLoginOutTxt;
    @NonNull
    public final android.widget.ScrollView scrollView;

    public IncNewDutyfreePushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton appSettiingNaviBackImagebutton, android.widget.RelativeLayout appSettingLoginOutBtn, android.widget.TextView appSettingLoginOutTxt, android.widget.ScrollView scrollView) {
        // _localFieldCount goes straight to ViewDataBinding as the number of observable fields it
        // tracks, and the generated subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
        this.appSettingLoginOutBtn = appSettingLoginOutBtn;
        this.appSettingLoginOutTxt = appSettingLoginOutTxt;
        this.scrollView = scrollView;
    }

    @NonNull
    public static IncNewDutyfreePushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component. When attachToRoot is false, root only supplies
        // layout parameters and the returned root view is not added to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewDutyfreePushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<IncNewDutyfreePushSettingBinding>inflateInternal(inflater, R.layout.inc_new_dutyfree_push_setting, root, attachToRoot, component);
    }
    @NonNull
    public static IncNewDutyfreePushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncNewDutyfreePushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root view is detached
        // and gets no layout parameters from a parent.
        return androidx.databinding.ViewDataBinding.<IncNewDutyfreePushSettingBinding>inflateInternal(inflater, R.layout.inc_new_dutyfree_push_setting, null, false, component);
    }
    public static IncNewDutyfreePushSettingBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout, using the default component,
        // instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncNewDutyfreePushSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding returned for R.layout.inc_new_dutyfree_push_setting
        // to this type.
        return (IncNewDutyfreePushSettingBinding)bind(component, view, R.layout.inc_new_dutyfree_push_setting);
    }
}
