package ixnodex.osd.common.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * Binding of inc_advertise_app_push: the agree and refuse buttons of the advertising push consent.
 */
public class IncAdvertiseAppPushBinding extends PlainViewBinding {
    @NonNull public final Button btnOk;
    @NonNull public final Button btnCancel;

    public IncAdvertiseAppPushBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        btnOk = root.findViewById(R.id.btnOk);
        btnCancel = root.findViewById(R.id.btnCancel);
    }
}
