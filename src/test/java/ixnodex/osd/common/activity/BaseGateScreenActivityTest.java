package ixnodex.osd.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.osd.common.R;
import ixnodex.osd.common.pntsdk.ActionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = OApplication.class)
public class BaseGateScreenActivityTest {

    /** test host until the app's GateScreenActivity builds (it needs Main) */
    public static class Host extends BaseGateScreenActivity {
        final List<String> opened = new ArrayList<>();

        @Override public FragmentActivity getMainInstance() { return null; }
        @Override public String getLeftLinkTitle() { return "Left"; }
        @Override public String getLeftLinkLabel() { return "Go left"; }
        @Override public String getRightLinkTitle() { return "Right"; }
        @Override public String getRightLinkLabel() { return "Go right"; }
        @Override public void doOnCreateView() { }
        @Override public void goLinkService(String linkUrl) { opened.add(linkUrl); }
    }

    @Test
    public void aClickOpensTheTouchedSideAndADragOpensTheUncoveredSide() {
        // left has a link from the server, right has none (the mall quick menu)
        List<GateServiceVO> services = new Gson().fromJson(
                "[{\"type\":\"GATE LEFT\",\"name\":\"Trip\",\"urlLink\":\"http://127.0.0.1:8080/trip?a=1\"}]",
                new TypeToken<ArrayList<GateServiceVO>>() {}.getType());
        OApplication.getInstance().setGateServicesList(services);

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dragView = activity.findViewById(R.id.viewDragLayout);
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        touch(dragView, width / 4f, width / 4f);
        assertEquals("http://127.0.0.1:8080/trip?a=1&uiel=Mobile&isAppConnect=Y", activity.opened.get(0));

        // dragging the divider far to the left uncovers the right side
        touch(dragView, width * 0.75f, width * 0.1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent mall = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionManager.ecaction(activity), mall.getAction());
        assertEquals(1, activity.opened.size());
    }

    private static void touch(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
