/*
 * Looks up two buttons by id in the given root once, at construction, and keeps them in final
 * fields, so the root must already contain btnOk and btnCancel.
 */
package com.ixnodex.databinding;

import android.view.View;
import android.widget.Button;
import ixnodex.osd.common.databinding.PlainViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * Binding of inc_customized_abs: the OK and cancel buttons of the customized ad page.
 */
public class IncCustomizedAbsBinding extends PlainViewBinding {
    @NonNull public final Button btnOk;
    @NonNull public final Button btnCancel;

    public IncCustomizedAbsBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        btnOk = root.findViewById(R.id.btnOk);
        btnCancel = root.findViewById(R.id.btnCancel);
    }
}
