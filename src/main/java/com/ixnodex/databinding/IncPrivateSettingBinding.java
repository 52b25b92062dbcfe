/*
 * Abstract binding for the inc_private_setting layout that exposes fourteen of its views as public
 * final fields: six LinearLayouts, four TextViews, three ImageButtons and a ScrollView. The
 * binding only holds references, so it installs no listeners and sets no text or state on any
 * view. Instances come from the static inflate overloads, which inflate the layout, or from bind,
 * which attaches to an existing view. The non-deprecated forms pass DataBindingUtil's default
 * component.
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
public abstract class IncPrivateSettingBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout appSettingPrivateDateEnd;
    /**
     * The start and end fields come in same-typed pairs: the DateStart/DateEnd and
     * TimeStart/TimeEnd LinearLayouts and the four start/end TextViews. A swapped pair in the
     * constructor call compiles without complaint.
     */
    @NonNull
    public final android.widget.LinearLayout appSettingPrivateDateStart;
    @NonNull
    public final android.widget.TextView appSettingPrivateEndDateTxt;
    @NonNull
    public final android.widget.TextView appSettingPrivateEndTimeTxt;
    @NonNull
    public final android.widget.TextView appSettingPrivateStartDateTxt;
    @NonNull
    public final android.widget.TextView appSettingPrivateStartTimeTxt;
    @NonNull
    public final android.widget.LinearLayout appSettingPrivateTimeEnd;
    @NonNull
    public final android.widget.LinearLayout appSettingPrivateTimeStart;
    @NonNull
    public final android.widget.ImageButton privateSettiingNaviBackImagebutton;
    @NonNull
    public final android.widget.LinearLayout privateSettingDateLayout;
    /**
     * The two on/off ImageButtons and their matching date and time LinearLayouts are plain
     * references, and this class sets no visibility or selection on them.
     */
    @NonNull
    public final android.widget.ImageButton privateSettingDateOnoffImagebutton;
    @NonNull
    public final android.widget.LinearLayout privateSettingTimeLayout;
    @NonNull
    public final android.widget.ImageButton privateSettingTimeOnoffImagebutton;
    /**
     * The ScrollView is the last field and also the last constructor parameter.
     */
    @NonNull
    public final android.widget.ScrollView scrollView;

    /**
     * The fourteen view parameters are positional and several share a type, so the subclass must
     * pass them in exactly this order. The fields are final and cannot be reassigned once the
     * constructor returns.
     */
    public IncPrivateSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout appSettingPrivateDateEnd, android.widget.LinearLayout appSettingPrivateDateStart, android.widget.TextView appSettingPrivateEndDateTxt, android.widget.TextView appSettingPrivateEndTimeTxt, android.widget.TextView appSettingPrivateStartDateTxt, android.widget.TextView appSettingPrivateStartTimeTxt, android.widget.LinearLayout appSettingPrivateTimeEnd, android.widget.LinearLayout appSettingPrivateTimeStart, android.widget.ImageButton privateSettiingNaviBackImagebutton, android.widget.LinearLayout privateSettingDateLayout, android.widget.ImageButton privateSettingDateOnoffImagebutton, android.widget.LinearLayout privateSettingTimeLayout, android.widget.ImageButton privateSettingTimeOnoffImagebutton, android.widget.ScrollView scrollView) {
        // _localFieldCount is passed unchanged to ViewDataBinding as the number of observable
        // fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.appSettingPrivateDateEnd = appSettingPrivateDateEnd;
        this.appSettingPrivateDateStart = appSettingPrivateDateStart;
        this.appSettingPrivateEndDateTxt = appSettingPrivateEndDateTxt;
        this.appSettingPrivateEndTimeTxt = appSettingPrivateEndTimeTxt;
        this.appSettingPrivateStartDateTxt = appSettingPrivateStartDateTxt;
        this.appSettingPrivateStartTimeTxt = appSettingPrivateStartTimeTxt;
        this.appSettingPrivateTimeEnd = appSettingPrivateTimeEnd;
        this.appSettingPrivateTimeStart = appSettingPrivateTimeStart;
        this.privateSettiingNaviBackImagebutton = privateSettiingNaviBackImagebutton;
        this.privateSettingDateLayout = privateSettingDateLayout;
        this.privateSettingDateOnoffImagebutton = privateSettingDateOnoffImagebutton;
        this.privateSettingTimeLayout = privateSettingTimeLayout;
        this.privateSettingTimeOnoffImagebutton = privateSettingTimeOnoffImagebutton;
        this.scrollView = scrollView;
    }

    @NonNull
    public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates inc_private_setting under root, and adds the result to root only if
        // attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<IncPrivateSettingBinding>inflateInternal(inflater, R.layout.inc_private_setting, root, attachToRoot, component);
    }
    @NonNull
    public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncPrivateSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is detached and gets no layout
        // parameters from a parent.
        return androidx.databinding.ViewDataBinding.<IncPrivateSettingBinding>inflateInternal(inflater, R.layout.inc_private_setting, null, false, component);
    }
    public static IncPrivateSettingBinding bind(@NonNull View view) {
        // Uses the default component to wrap a view that was already inflated from this layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncPrivateSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrowing cast from the ViewDataBinding that bind returns for
        // R.layout.inc_private_setting.
        return (IncPrivateSettingBinding)bind(component, view, R.layout.inc_private_setting);
    }
}
