/*
 * Gives typed access to the player_login_fragment layout, which exposes no view fields, only
 * static inflate and bind entry points. Each entry point resolves to a base-class inflateInternal
 * or bind call with this layout's id, and the forms that take no component fill in the default
 * component.
 */
package com.ixnodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnodex.R;

public abstract class PlayerLoginFragmentBinding extends ViewDataBinding {



    /**
     * No views are stored here; only the root and the local field count go to the base class.
     */
    public PlayerLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static PlayerLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static PlayerLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent, with attach forced to false.
        return ViewDataBinding.<PlayerLoginFragmentBinding>inflateInternal(inflater, R.layout.player_login_fragment,
                null, false, component);
    }


    @NonNull
    public static PlayerLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static PlayerLoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; attachToRoot decides whether the inflated view is added to it.
        return ViewDataBinding.<PlayerLoginFragmentBinding>inflateInternal(inflater, R.layout.player_login_fragment,
                root, attachToRoot, component);
    }


    public static PlayerLoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static PlayerLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from player_login_fragment.
        return (PlayerLoginFragmentBinding)bind(component, view, R.layout.player_login_fragment);
    }

}
