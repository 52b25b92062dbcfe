/*
 * Looks up the permission page's layout and its OK button once under the root at construction;
 * both ids must exist in the inflated layout.
 */
package ixnodex.osd.common.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * Binding of inc_app_access_permission: the page and its OK button.
 */
public class IncAppAccessPermissionBinding extends PlainViewBinding {
    /**
     * The page's whole layout, typed as a plain View.
     */
    @NonNull public final View viewPermissionLayout;
    @NonNull public final Button btnOk;

    public IncAppAccessPermissionBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        viewPermissionLayout = root.findViewById(R.id.viewPermissionLayout);
        btnOk = root.findViewById(R.id.btnOk);
    }
}
