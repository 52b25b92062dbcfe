/*
 * Declares typed view references for the advertising app-setting include layout, plus static entry
 * points that either inflate that layout or attach to an already inflated view. Every inflate and
 * bind overload funnels into inflateInternal or the base bind call with
 * inc_advertising_app_setting, so the returned object is backed by that layout. The overloads that
 * take no component pass the default component from DataBindingUtil.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IncAdvertisingAppSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton advertiseAgreeBtn;
    @NonNull
    public final ImageButton appSettiingNaviBackImagebutton;
    @NonNull
    public final TextView textView2;

    /**
     * Called by a subclass with the views it has located; each field is final and assigned once
     * here.
     */
    public IncAdvertisingAppSettingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton advertiseAgreeBtn, ImageButton appSettiingNaviBackImagebutton,
        TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.advertiseAgreeBtn = advertiseAgreeBtn;
        this.appSettiingNaviBackImagebutton = appSettiingNaviBackImagebutton;
        this.textView2 = textView2;
    }

    @NonNull
    public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so no layout parameters from a parent are
     * applied.
     */
    @Deprecated
    @NonNull
    public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<IncAdvertisingAppSettingBinding>inflateInternal(inflater, com.ixnodex.R.layout.inc_advertising_app_setting, null, false, component);
    }

    @NonNull
    public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shared by the overload above; attachToRoot decides whether the new view is added to root or
     * only uses it for layout parameters.
     */
    @Deprecated
    @NonNull
    public static IncAdvertisingAppSettingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncAdvertisingAppSettingBinding>inflateInternal(inflater, com.ixnodex.R.layout.inc_advertising_app_setting, root, attachToRoot, component);
    }

    public static IncAdvertisingAppSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncAdvertisingAppSettingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating a new one, then
        // casts the result to this type.
        return (IncAdvertisingAppSettingBinding)bind(component, view, com.ixnodex.R.layout.inc_advertising_app_setting);
    }
}
