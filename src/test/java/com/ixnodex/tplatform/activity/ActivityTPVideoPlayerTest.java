/*
 * Checks the video player screen on a local file, using Robolectric's ShadowMediaPlayer instead of
 * a real decoder. Each test registers how the shadow player should treat one data source, opens
 * the activity with that path in its intent and fires surfaceCreated by hand. The checks then read
 * the seek bar, the play and pause buttons, the toast and the activity result. In the first test
 * the clip prepares, plays and is registered back as the result. In the second, preparing fails,
 * and neither control is shown.
 */
package com.ixnodex.tplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActivityTPVideoPlayerTest {

    @Test
    public void playsALocalFileAndRegistersIt() {
        String path = "/sdcard/DCIM/clip.mp4";
        // MediaInfo(5000, 0) gives the source a 5000 ms duration and no preparation delay, so the
        // shadow player can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // the extra keys are hidden (empty): the url stands under the empty key
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityTPVideoPlayer.class);
        intent.putExtra("", path);
        ActivityTPVideoPlayer player = Robolectric.buildActivity(ActivityTPVideoPlayer.class, intent).setup().get();

        SurfaceView surface = player.findViewById(R.id.surface_video_player);
        // The fake holder never calls its callbacks by itself. Calling surfaceCreated on each
        // registered callback simulates the surface becoming ready, and everything asserted below
        // follows from what the activity does there.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // The seek bar's maximum equals the clip duration registered above, 5000.
        assertEquals(5000, ((SeekBar) player.findViewById(R.id.seekbar_tp_video)).getMax());
        // A visible pause button means playback has started.
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_tp_video_player_pause).getVisibility());

        // Pausing swaps the visible control from pause to play.
        player.findViewById(R.id.btn_tp_video_player_pause).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_tp_video_player_play).getVisibility());

        // Registering finishes the activity with RESULT_OK and the clip path as the result.
        player.findViewById(R.id.btn_tp_video_player_register).performClick();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertEquals(path, shadowOf(player).getResultIntent().getStringExtra(""));
    }

    @Test
    public void aClipThatCannotBePreparedIsNotStartedAndTheUserIsTold() {
        String path = "/sdcard/DCIM/gone.mp4";
        // addException makes the shadow player throw this IOException when it is given that data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.IOException("unreachable"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityTPVideoPlayer.class).putExtra("", path);
        ActivityTPVideoPlayer player = Robolectric.buildActivity(ActivityTPVideoPlayer.class, intent).setup().get();

        SurfaceView surface = player.findViewById(R.id.surface_video_player);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // The failure is reported with the error string as a toast, and both playback controls
        // stay hidden.
        assertEquals(player.getString(R.string.tp_msg_err_play_video), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, player.findViewById(R.id.btn_tp_video_player_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_tp_video_player_play).getVisibility());
    }
}
