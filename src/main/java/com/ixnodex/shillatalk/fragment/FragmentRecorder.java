/*
 * Records a voice clip with MediaRecorder while the record button is held, then returns it to the
 * caller as a one-item upload list or discards it. Each press builds a fresh recorder and a
 * timestamped output path in initViews, starts recording, and starts TimeHandler, which counts
 * seconds on screen. A long press starts a drag, and entering or leaving the record button layout
 * flips cancelPending. A release, the cancel button or the end of a drag calls stopRecording,
 * which sends MESSAGE_TIME_STOP so TimeHandler can finish the fragment.
 */
package com.ixnodex.shillatalk.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.widget.MarqueeLayout;

import java.io.File;
import java.util.ArrayList;

import app.core.Credentials;
import app.core.RequestStrings;
import app.core.UrlTitleFetcher;
import app.core.AppUtils;
import app.core.MediaHelper;
import app.core.ImageFileUtils;

public class FragmentRecorder extends SHBaseFragment implements View.OnLongClickListener, View.OnTouchListener, View.OnDragListener {

    public static final String TAG                = FragmentRecorder.class.getSimpleName();
    /**
     * Messages for TimeHandler: start the count, advance it each second, and stop it and deliver
     * the result.
     */
    public static final int    MESSAGE_TIME_START  = 101;
    public static final int    MESSAGE_TIME_REPEAT = 102;
    public static final int    MESSAGE_TIME_STOP   = 103;

    private RelativeLayout  recordButtonLayout;
    private ImageButton     recordButton;
    private ImageButton     cancelButton;
    private LinearLayout    warningZone;
    private MarqueeLayout   marqueeLayout;
    private TextView        timeText;
    private TextView        messageText;

    private MediaRecorder   recorder;
    private String          outputPath;
    /**
     * Read on MESSAGE_TIME_STOP to choose between keeping and discarding the take. A touch
     * release, the cancel button and a drag exit set it; a drag enter clears it.
     */
    private boolean         cancelPending = false;
    private TimeHandler     timeHandler;
    private int             elapsedSeconds = 0;
    /**
     * True once initViews has run in full. onTouch uses it to rebuild the recorder on each press,
     * and onLayoutDestroy clears it.
     */
    private boolean         initialized = false;

    @Override
    public int getLayoutId() {
        return R.layout.tak_frag_recorder;
    }

    @Override
    public void onLayoutCreate() {
        initViews();
    }

    @Override
    public void onLayoutResume() {

    }

    @Override
    public void onLayoutPause() {

    }

    @Override
    public void onLayoutDestroy() {
        // Resets the cancel icon and releases the native recorder when the fragment's layout is
        // destroyed.
        cancelButton.setBackgroundResource(R.drawable.tak_audio_delete_off);

        if(recorder != null) {
            recorder.release();
        }
        recorder = null;
        initialized = false;
    }

    @Override
    public boolean onLongClick(View view) {

        // Both the clip text and its label come from the view's tag, which must be a CharSequence
        // or the cast throws.
        ClipData.Item item = new ClipData.Item((CharSequence)view.getTag());

        String[] clipDescription = {RequestStrings.decodeText("")};
        ClipData cd = new ClipData((CharSequence)view.getTag(), clipDescription, item);
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

        // Flag 0 keeps the drag inside this app's window, and the view is passed as the drag's
        // local state; the drag events reach onDrag on the record button layout.
        view.startDrag(cd, shadowBuilder, view, 0);
        view.setVisibility(View.VISIBLE);

        // Removing the listener stops a second long press from starting another drag; initViews
        // registers it again on the next press.
        recordButton.setOnLongClickListener(null);

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.d(TAG, AppUtils.xorDecode("") + recorder);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            messageText.setText(getResources().getString(R.string.tak_record_alert));
            try {
                Logger.d(TAG, RequestStrings.decodeText("") + initialized);
                // Set up a fresh recorder and output file for each recording
                if(initialized) {
                    initViews();
                }
                // prepare must follow the source, format, file and encoder set in initViews. If it
                // or start throws, stopRecording still sends the stop message with whatever
                // cancelPending last held.
                recorder.prepare();
                recorder.start();
                timeHandler.sendEmptyMessage(MESSAGE_TIME_START);
            } catch (Exception e) {
                e.printStackTrace();
                stopRecording();

                // Returning true consumes the down event, so the button does not go on to detect a
                // long press after a failed start.
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Logger.d(TAG, AppUtils.xorDecode(""));
            // A plain release marks the take as cancelled before stopping, so MESSAGE_TIME_STOP
            // discards it.
            cancelPending = true;
            stopRecording();
        }
        // Returning false lets the button's own handling, including long-press detection, still
        // see these events.
        return false;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();

        // Entering the record button layout means keep and leaving it means cancel; the end of the
        // drag stops recording in either case.
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                Logger.d(TAG, RequestStrings.decodeText(""));
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                Logger.d(TAG, AppUtils.xorDecode(""));

                messageText.setText(getResources().getString(R.string.tak_record_alert));
                cancelButton.setBackgroundResource(R.drawable.tak_audio_delete_off);
                cancelPending = false;

                break;
            case DragEvent.ACTION_DRAG_EXITED:
                Logger.d(TAG, RequestStrings.decodeText(""));

                messageText.setText(getResources().getString(R.string.tak_record_cancel));
                cancelButton.setBackgroundResource(R.drawable.tak_audio_delete_on);

                cancelPending = true;
                break;
            case DragEvent.ACTION_DROP:
                Logger.d(TAG, AppUtils.xorDecode(""));
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Logger.d(TAG, RequestStrings.decodeText(""));
                stopRecording();
                break;
            default:
                break;
        }

        // Returning true, including for DRAG_STARTED, keeps this listener receiving the rest of
        // the drag's events.
        return true;
    }

    private void initViews() {

        // Without an attached activity or context nothing is built and initialized keeps its
        // previous value.
        if(getBaseActivity() == null || getContext() == null) {
            return;
        }

        // Each call makes a new file name from the current time in milliseconds, so successive
        // takes do not overwrite each other.
        outputPath = getContext().getDir(AppUtils.xorDecode(""), Context.MODE_PRIVATE) + RequestStrings.decodeText("")
                + System.currentTimeMillis()
                + AppUtils.xorDecode("");

        recordButton = (ImageButton) findViewById(R.id.btn_record);
        recordButton.setOnTouchListener(this);
        recordButton.setOnLongClickListener(this);

        cancelButton = (ImageButton) findViewById(R.id.btn_tak_cancel);
        // Swaps the cancel icon while it is pressed. Returning false lets the click listener below
        // still fire.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.tak_audio_delete_on);
                }
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundResource(R.drawable.tak_audio_delete_off);
                }
                return false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards the take the same way a drag out of the button area does.
                cancelPending = true;
                stopRecording();
            }
        });

        timeText      = (TextView)        findViewById(R.id.tv_record_time_zone);
        warningZone   = (LinearLayout)    findViewById(R.id.layout_warning_zone);
        messageText   = (TextView)        findViewById(R.id.tv_record_msg);

        // A Handler built without a Looper binds to the calling thread's looper, here the UI
        // thread, so handleMessage may update views.
        timeHandler = new TimeHandler();

        recorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, all before prepare in onTouch.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(outputPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        marqueeLayout = (MarqueeLayout) findViewById(R.id.layout_marquee);

        recordButtonLayout = (RelativeLayout) findViewById(R.id.layout_btn_record);
        recordButtonLayout.setOnDragListener(this);

        initialized = true;
    }

    private void stopRecording() {
        // Resets the icon and releases the recorder. Whether the take is kept or discarded is
        // decided later in TimeHandler from cancelPending.
        cancelButton.setBackgroundResource(R.drawable.tak_audio_delete_off);
        if(recorder != null) {
            recorder.release();
        }
        recorder = null;

        timeHandler.sendEmptyMessage(MESSAGE_TIME_STOP);
    }

    class TimeHandler extends Handler {

        public TimeHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MESSAGE_TIME_START: {
                    // Resetting the count and dropping queued ticks keeps a single one-second
                    // chain even if START arrives twice.
                    elapsedSeconds = 0;

                    removeMessages(MESSAGE_TIME_REPEAT);
                    sendEmptyMessage(MESSAGE_TIME_REPEAT);

                    warningZone.setVisibility(View.VISIBLE);
                    marqueeLayout.startTimer();
                    break;
                }

                case MESSAGE_TIME_REPEAT: {
                    // Re-posting first keeps ticks one second apart. For example, START at t=0
                    // posts a tick that shows 1 at once, then 2 at 1 s and 3 at 2 s, so a stop at
                    // 2.5 s reports a play time of 3.
                    sendEmptyMessageDelayed(MESSAGE_TIME_REPEAT, 1000);

                    elapsedSeconds++;
                    timeText.setText(MediaHelper.formatDurationSeconds(elapsedSeconds));

                    break;
                }

                case MESSAGE_TIME_STOP: {
                    removeMessages(MESSAGE_TIME_REPEAT);

                    warningZone.setVisibility(View.INVISIBLE);
                    marqueeLayout.stopTimer();

                    // On the keep path, the caller gets a one-item list of TakUploadVO holding the
                    // output path and the counted seconds.
                    if(!cancelPending) {
                        Logger.d(TAG, UrlTitleFetcher.decodeXor(""));

                        Intent intent       = new Intent();
                        ArrayList<TakUploadVO> uploadList = new ArrayList<TakUploadVO>();
                        TakUploadVO contentVO = new TakUploadVO();
                        contentVO.setAudioPath(outputPath);
                        contentVO.setPlayTime(elapsedSeconds);
                        uploadList.add(contentVO);

                        intent.putExtra(Credentials.decodeW(""), uploadList);

                        setResult(Activity.RESULT_OK, intent);
                        FragmentRecorder.this.finishFragment();
                        return;
                    }

                    Logger.d(TAG, UrlTitleFetcher.decodeXor(""));

                    // Without an activity the directory cannot be resolved, so the fragment stays
                    // open with no result set.
                    if(FragmentRecorder.this.getBaseActivity() == null) {
                        return;
                    }

                    File outputDir =  FragmentRecorder.this.getDir(Credentials.decodeW(""), Context.MODE_PRIVATE);
                    // Empties the directory named by the decoded key, then reports the cancel
                    // marker extra with RESULT_OK.
                    ImageFileUtils.clearDirectory(outputDir);

                    Intent intent = new Intent();
                    intent.putExtra(UrlTitleFetcher.decodeXor(""), Credentials.decodeW(""));
                    setResult(Activity.RESULT_OK, intent);

                    finishFragment();
                }
            }
        }
    }
}
