package internal;

import com.melrorix.dfs.ec.common.ECConstants;

/**
 * Address of the gate page's requests: the server setting.
 */
public class HostConfig {
    public static String hostUrl = ECConstants.MELRORIX_SUF_BASE_URL;
}
