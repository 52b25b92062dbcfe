/*
 * Base activity that inflates the subclass's layout through DataBindingUtil.setContentView in
 * onCreate and keeps the resulting binding for subclasses to use.
 */
package com.ixnodex.livebroadcast;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity whose content view is the data binding of getLayoutResId().
 */
public abstract class BindingActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected T binding;

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding stays null until this runs, so subclasses may touch it only after super.onCreate
        // returns.
        binding = DataBindingUtil.setContentView(this, getLayoutResId());
    }
}
