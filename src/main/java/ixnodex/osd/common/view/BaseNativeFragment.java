package ixnodex.osd.common.view;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;

/**
 * Base of the native main screens (the EC mall fragment): an SHBaseFragment with the state those
 * screens share.
 */
public abstract class BaseNativeFragment extends SHBaseFragment {

    /** host of the app scheme being handled */
    protected String schemeHost;

    /** menu action kept until the screen can run it */
    protected String pendingMenuAction;

    protected void logDebugMessage(String message) {
        Logger.d(getClass().getSimpleName(), message);
    }
}
