package ixnodex.osd.common.view;

import androidx.databinding.ViewDataBinding;

/**
 * BaseNativeFragment whose layout is a data binding of type T; subclasses inflate it in
 * onInflateView.
 */
public abstract class BaseNativeBindFragment<T extends ViewDataBinding> extends BaseNativeFragment {
}
