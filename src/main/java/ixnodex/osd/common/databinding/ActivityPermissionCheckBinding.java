/*
 * Looks up the permission screen's pager once under the root at construction.
 */
package ixnodex.osd.common.databinding;

import android.view.View;
import ixnodex.osd.common.ui.ECViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * Binding of activity_permission_check: the permission pager.
 */
public class ActivityPermissionCheckBinding extends PlainViewBinding {
    /**
     * ECViewPager, so the screen can turn swiping off and change pages only in code.
     */
    @NonNull public final ECViewPager viewPager;

    public ActivityPermissionCheckBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
