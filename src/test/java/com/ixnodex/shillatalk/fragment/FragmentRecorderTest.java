/*
 * Drives FragmentRecorder inside ShillatalkActivity. The first test holds the record button,
 * advances the looper clock and ends a drag over the button layout, then checks the result that
 * the caller fragment received. The second test checks that the marquee warning moves while
 * recording and stops once its view is detached. Caller stands in the talk page's place: it is
 * started first and then starts the recorder with request code 56, so the recorder's result goes
 * back to Caller.onFragmentResult. DragEvent is built by reflection because the framework offers
 * no public way to create one.
 */
package com.ixnodex.shillatalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.shillatalk.activity.ShillatalkActivity;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

/** The talk recorder: hold to record, release over the button returns the audio file and its seconds. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRecorderTest {

    /** The talk page's place in the talk screen: a fragment that starts the recorder and keeps its result. */
    public static class Caller extends SHBaseFragment {
        /**
         * Filled by onFragmentResult; zero or null until a result arrives.
         */
        int requestCode, resultCode;
        Intent result;

        @Override
        protected int getLayoutId() {
            // Any existing layout serves, since Caller only needs to be on the stack.
            return R.layout.tak_frag_uploadbar;
        }

        @Override
        protected void onLayoutCreate() {
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            // Keeps all three arguments so the test can check the request code, the result code
            // and the data.
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.result = data;
        }
    }

    @Test
    public void holdingRecordsAndReturnsTheAudioWithItsLength() throws Exception {
        // 기기에서는 웹뷰가 만들어질 때 허용된다; Robolectric 의 웹뷰는 하지 않는다
        CookieSyncManager.createInstance(ApplicationProvider.getApplicationContext());
        ShillatalkActivity host = Robolectric.buildActivity(ShillatalkActivity.class).setup().get();
        // Null arguments; Caller reads none.
        host.startFragment(Caller.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Caller caller = (Caller) host.getLastFragment();
        // 56 is an arbitrary request code that must come back unchanged to Caller.
        host.startFragmentForResult(caller, FragmentRecorder.class, null, 56);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper above commits the recorder fragment so it is the last fragment.
        FragmentRecorder recorder = (FragmentRecorder) host.getLastFragment();

        View record = recorder.findViewById(R.id.btn_record);
        long now = SystemClock.uptimeMillis();
        // Same down time and event time, as for a new press; this starts recording.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the looper clock 2.5 s, so the recorded length comes out at 2 or more whole
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        View layout = recorder.findViewById(R.id.layout_btn_record);
        // ENTERED then ENDED on the button layout is a release over the button, which finishes
        // recording and returns the result.
        recorder.onDrag(layout, drag(DragEvent.ACTION_DRAG_ENTERED));
        recorder.onDrag(layout, drag(DragEvent.ACTION_DRAG_ENDED));
        // Delivers the result to Caller.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(56, caller.requestCode);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        @SuppressWarnings("unchecked")
        ArrayList<TakUploadVO> audio = (ArrayList<TakUploadVO>) caller.result.getSerializableExtra("");
        assertEquals(1, audio.size());
        // The recording lasted 2.5 s of looper time, so at least 2 seconds.
        assertTrue(audio.get(0).getPlayTime() >= 2);
        // The file is written under the app directory from getDir with the empty-string name.
        assertTrue(audio.get(0).getAudioPath().startsWith(host.getDir("", 0).getPath()));
    }

    @Test
    public void theMarqueeStopsOnceItLeavesTheWindowWhileRecording() {
        CookieSyncManager.createInstance(ApplicationProvider.getApplicationContext());
        ShillatalkActivity host = Robolectric.buildActivity(ShillatalkActivity.class).setup().get();
        host.startFragment(FragmentRecorder.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentRecorder recorder = (FragmentRecorder) host.getLastFragment();
        long now = SystemClock.uptimeMillis();
        recorder.findViewById(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 500 ms into the press the marquee is already running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // the warning runs across while the button is held
        View marquee = recorder.findViewById(R.id.layout_marquee);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) marquee.getLayoutParams();
        int moving = params.leftMargin;
        // The margin changes over 200 ms, so the marquee is moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotEquals(moving, params.leftMargin);

        ((ViewGroup) marquee.getParent()).removeView(marquee);
        // Reads the margin right after the marquee view is removed from its parent.
        int left = params.leftMargin;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Unchanged after a further 500 ms, so the animation stopped once the view left the
        // window.
        assertEquals(left, params.leftMargin);
    }

    /** DragEvent has no public factory; the framework's own obtain() with the action set. */
    private static DragEvent drag(int action) throws Exception {
        // The no-argument obtain() is hidden, so it is made accessible and invoked statically.
        Method obtain = DragEvent.class.getDeclaredMethod("obtain");
        obtain.setAccessible(true);
        DragEvent event = (DragEvent) obtain.invoke(null);
        // mAction is then set directly, because the event comes back with no action of its own.
        Field field = DragEvent.class.getDeclaredField("mAction");
        field.setAccessible(true);
        field.setInt(event, action);
        return event;
    }
}
