/*
 * Gives typed access to the list_item_trip_fnb_category row: its container, image and text views
 * are public final fields, and static inflate and bind methods build or attach the binding. Each
 * entry point ends in one of two base-class calls, inflateInternal or bind, with this layout's id;
 * the overloads without a component fill in the default component.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class ListItemTripFnbCategoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgCategoryItem;
    @NonNull
    public final TextView txtCategoryItem;
    @NonNull
    public final LinearLayout viewCategoryItem;


    /**
     * Receives views that were already located and stores each in a final field; the local field
     * count goes to the base class unchanged.
     */
    public ListItemTripFnbCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgCategoryItem, TextView txtCategoryItem, LinearLayout viewCategoryItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCategoryItem = imgCategoryItem;
        this.txtCategoryItem = txtCategoryItem;
        this.viewCategoryItem = viewCategoryItem;
    }

    @NonNull
    public static ListItemTripFnbCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the app-wide default component, because the overload that takes a component is
        // deprecated.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static ListItemTripFnbCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attach false inflate the row detached, so the caller is the one that
        // adds it to a parent.
        return ViewDataBinding.<ListItemTripFnbCategoryBinding>inflateInternal(inflater, R.layout.list_item_trip_fnb_category,
                null, false, component);
    }


    @NonNull
    public static ListItemTripFnbCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null; attachToRoot decides whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static ListItemTripFnbCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemTripFnbCategoryBinding>inflateInternal(inflater, R.layout.list_item_trip_fnb_category,
                root, attachToRoot, component);
    }


    /**
     * Attaches a binding to an already inflated view instead of inflating a new one.
     */
    public static ListItemTripFnbCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ListItemTripFnbCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from list_item_trip_fnb_category.
        return (ListItemTripFnbCategoryBinding)bind(component, view, R.layout.list_item_trip_fnb_category);
    }

}
