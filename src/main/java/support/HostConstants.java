package support;

import com.melrorix.dfs.ec.common.ECConstants;

/** Host the star screen keeps in its own web view: the shop server's. */
public final class HostConstants {

    public static final String ALLOWED_HOST = ECConstants.MELRORIX_DOMAIN;
}
