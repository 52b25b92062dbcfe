package support;

import com.melrorix.dfs.ec.common.ECConstants;

/**
 * Address of the start requests (splash image, gate page, app version): the server setting.
 */
public class AppConfig {
    public static String apiParam = ECConstants.MELRORIX_SUF_BASE_URL;
}
