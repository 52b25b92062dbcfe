/*
 * Inflates getLayoutId() as a data binding and keeps it in binding, whose root becomes the
 * fragment's view.
 */
package com.melrorix.dfs.ec.common.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * SHBaseFragment whose layout (getLayoutId) is inflated as a data binding.
 */
public abstract class SHBindFragment<T extends ViewDataBinding> extends SHBaseFragment {

    protected T binding;

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        // The binding's root is returned, so contentView and findViewById in the base class work
        // on it.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }
}
