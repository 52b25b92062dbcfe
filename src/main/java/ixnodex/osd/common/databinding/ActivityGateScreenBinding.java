/*
 * Holds typed references to the gate screen's split left and right views, each looked up once by
 * id under the given root when the binding is constructed. The inflated layout must contain every
 * id: findViewById returns null for an id it can't find, and the field would then be null despite
 * its annotation.
 */
package ixnodex.osd.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ixnodex.osd.common.R;

/**
 * Binding of activity_gate_screen: the views of the split gate screen, looked up by id. No variables.
 */
public class ActivityGateScreenBinding extends PlainViewBinding {
    /**
     * Background and icon images of the left and right halves.
     */
    @NonNull public final ImageView imgLeftBg;
    @NonNull public final ImageView imgRightBg;
    @NonNull public final ImageView imgLeftIcon;
    @NonNull public final ImageView imgRightIcon;
    /**
     * Info, label and debug texts; callers set their text directly, since the binding has no
     * variables.
     */
    @NonNull public final TextView txtLeftInfo;
    @NonNull public final TextView txtLeftLabel;
    @NonNull public final TextView txtRightInfo;
    @NonNull public final TextView txtRightLabel;
    @NonNull public final TextView txtDebugMessage;
    /**
     * These are typed as plain View, so callers get only View methods unless they cast.
     */
    @NonNull public final View viewBlockLayout;
    @NonNull public final View viewDragLayout;
    @NonNull public final View viewRootLayout;
    @NonNull public final View viewLeftLayout;
    @NonNull public final View viewLeftContent;
    @NonNull public final View viewLeftInfo;
    @NonNull public final View viewLeftLabel;
    @NonNull public final View viewRightInfo;
    @NonNull public final View viewRightLabel;

    public ActivityGateScreenBinding(@Nullable Object bindingComponent, @NonNull View root) {
        // The base constructor runs first and tags the root with this binding.
        super(bindingComponent, root);
        // Each lookup searches the whole tree under root and returns the first match, so ids
        // should be unique within it.
        imgLeftBg = root.findViewById(R.id.imgLeftBg);
        imgRightBg = root.findViewById(R.id.imgRightBg);
        imgLeftIcon = root.findViewById(R.id.imgLeftIcon);
        imgRightIcon = root.findViewById(R.id.imgRightIcon);
        txtLeftInfo = root.findViewById(R.id.txtLeftInfo);
        txtLeftLabel = root.findViewById(R.id.txtLeftLabel);
        txtRightInfo = root.findViewById(R.id.txtRightInfo);
        txtRightLabel = root.findViewById(R.id.txtRightLabel);
        txtDebugMessage = root.findViewById(R.id.txtDebugMessage);
        viewBlockLayout = root.findViewById(R.id.viewBlockLayout);
        viewDragLayout = root.findViewById(R.id.viewDragLayout);
        viewRootLayout = root.findViewById(R.id.viewRootLayout);
        viewLeftLayout = root.findViewById(R.id.viewLeftLayout);
        viewLeftContent = root.findViewById(R.id.viewLeftContent);
        viewLeftInfo = root.findViewById(R.id.viewLeftInfo);
        viewLeftLabel = root.findViewById(R.id.viewLeftLabel);
        viewRightInfo = root.findViewById(R.id.viewRightInfo);
        viewRightLabel = root.findViewById(R.id.viewRightLabel);
    }
}
