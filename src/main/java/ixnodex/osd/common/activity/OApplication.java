package ixnodex.osd.common.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GateVO;

import java.util.ArrayList;
import java.util.List;

import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.GnbInfoHeader;

/**
 * Application singleton: the debug flag, the open activities that screens register, the state of
 * the live broadcast floating view, and the gate services and GNB header menus of this start.
 */
public class OApplication extends Application {

    /** debuggable build */
    public static boolean DEBUG = false;

    private static OApplication instance;

    private final List<Activity> activityList = new ArrayList<>();

    /** floating view state set by the live broadcast player */
    private int floatingViewStatus;

    /** gate services received at start, in their sort order */
    private final List<GateServiceVO> gateServicesList = new ArrayList<>();

    /** GNB header menus (left / right) */
    private final List<GnbInfoHeader> gnbHeaderList = new ArrayList<>();

    /** URL opened without the gate screen ("" when none) */
    private String directLinkUrl = "";

    public static OApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public int getFloatingViewStatus() {
        return floatingViewStatus;
    }

    public void setFloatingViewStatus(int floatingViewStatus) {
        this.floatingViewStatus = floatingViewStatus;
    }

    public void setGateServicesList(List<GateServiceVO> servicesList) {
        gateServicesList.clear();
        gateServicesList.addAll(servicesList);
    }

    /**
     * The gate services of the given type ("GATE LEFT", ...), all of them when type is "", in list
     * order.
     */
    public List<GateVO> getGateVoServicesList(String type) {
        List<GateVO> list = new ArrayList<>();
        for (GateServiceVO vo : gateServicesList) {
            if (TextUtils.isEmpty(type) || type.equals(vo.getType())) {
                list.add(vo);
            }
        }
        return list;
    }

    public List<GnbInfoHeader> getGnbHeaderList() {
        return gnbHeaderList;
    }

    public String getDirectLinkUrl() {
        return directLinkUrl;
    }

    /**
     * Main page: the server address with the country/language path (e.g. .../kr/ko).
     */
    public String mainsuburl() {
        return ECConstants.MELRORIX_SUF_BASE_URL + ECUtil.getContextPath(this);
    }

    /** true when the app language is Korean */
    public boolean checkKo() {
        return ECUtil.isKr(this);
    }
}
