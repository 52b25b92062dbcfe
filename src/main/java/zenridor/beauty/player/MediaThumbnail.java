/*
 * Reads a video's duration and collects frames at a fixed seconds interval, scaled to the
 * thumbnail size from MediaTime and keyed by frame index. doExecute does the work synchronously.
 * run wraps it in an AsyncTask that shows a loading dialog, runs doExecute off the UI thread and
 * hands the result to the listener. The first frame is also written to a temp file, whose path
 * getMainThumbnailPath returns once collection has finished.
 */
package zenridor.beauty.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.LongSparseArray;

import java.io.File;

import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.dialog.CmDialog;

public class MediaThumbnail {
    /**
     * Temp-file name for the first frame. Each doExecute run deletes and rewrites this one file,
     * so only the latest run's main thumbnail is kept.
     */
    private static final String FNAME_VIDEO_THUMB = "media_thumb.jpg";

    private final Context mContext;

    private int thumbWidth = 0;
    private int thumbHeight = 0;
    private OnThumbListener mThumbListener = null;
    private String mThumbFilePath = null;

    public MediaThumbnail(Context context) {
        mContext = context;
        // Width and height are both read once from MediaTime.getThumbWidth, so frames are scaled
        // to a square. If MediaTime.setPixelPerSecond has not run yet the size is 0,
        // createScaledBitmap throws, and the unscaled frame is kept.
        thumbWidth = MediaTime.getThumbWidth();
        thumbHeight = MediaTime.getThumbWidth();
    }

    /**
     * Returns the duration in milliseconds, or 0 if the source cannot be opened or has no duration
     * metadata (parseLong throws on null, which the catch handles).
     */
    public static long getVideoDuration(Context context, String videoUrl) {

        long duration = 0;
        MediaMetadataRetriever retriever = null;

        try{
            retriever = new MediaMetadataRetriever();
            Uri uri = Uri.parse(videoUrl);
            retriever.setDataSource(context, uri);

            String strTime = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(strTime);

            retriever.release();
        }
        catch(Throwable th){
            try {
                CmLog.e("MediaThumbnail::doExecute() - errMsg: " + th);
            }
            finally
            {
                if(retriever != null) {
                    try { retriever.release(); } catch (java.io.IOException ignored) { } // API 29+ 에서 IOException 을 던진다
                }
            }
        }
        return duration;
    }

    /**
     * Video Thumbnail 수집
     */
    public LongSparseArray<Bitmap> doExecute(String videoUrl, int secInterval) {

        LongSparseArray<Bitmap> arTumb = new LongSparseArray<>();
        MediaMetadataRetriever retriever = null;
        mThumbFilePath = null;
        long duration = 0;  // msec

        try{
            retriever = new MediaMetadataRetriever();
            Uri uri = Uri.parse(videoUrl);
            retriever.setDataSource(mContext, uri);

            String strTime = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(strTime);

            // For example, a 20000 ms video with secInterval 6 gives 20000 / 6000 = 3 frames at 0,
            // 6000 and 12000 ms. A secInterval of 0 throws ArithmeticException, which the outer
            // catch turns into an empty result.
            long cntThumb = duration / (secInterval * 1000);
            int srcTime = 0;
            long key = 0;
            for (; key < cntThumb; key++) {

                // getFrameAtTime takes microseconds, hence the extra factor of 1000 on this
                // millisecond value.
                srcTime = (int)(key * (secInterval * 1000));
                /**
                 “Closest to Sync” method checks the nearest keyframes for the input TimeUs, and returns the frame which is closest to the provided input.
                 “Previous to Sync” method checks the previous keyframes for the input TimeUs and returns the nearest frame immediately and before to the input TimeUs.
                 “Next to Sync” method checks the next keyframes for the input TimeUs and returns the nearest frame immediately and after to the input TimeUs.
                 “Sync” method returns the key-frame for the input TimeUs.
                 “Closest” method returns the frame most close to the input TimeUs, this may not always be a key-frame.
                 */
                Bitmap bmp = retriever.getFrameAtTime(((long)srcTime * 1000),
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Only the first frame of a run is written to disk. If the write fails, the path
                // stays null and the next frame is tried instead.
                if (mThumbFilePath == null) {
                    File fThumb = BfcFile.getInstance().getTempFile(FNAME_VIDEO_THUMB);
                    if (fThumb.exists()) {
                        fThumb.delete();
                    }
                    if (BfcFile.write(bmp, fThumb)) {
                        mThumbFilePath = fThumb.getAbsolutePath();
                    }
                }
                // If scaling throws, the full-size frame is stored in its place.
                Bitmap scaledBmp = bmp;
                try {
                    scaledBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, false);
                }
                catch (Exception e) {}

                arTumb.put(key, scaledBmp);
            }
            // After the loop key equals cntThumb, so in the 20000 ms example key 3 gets a frame
            // 500 ms before the end, at 19500 ms. When the video is shorter than one interval, no
            // frame is taken and the array stays empty.
            if (key > 0) {
                // 끝시간
                Bitmap bmp = retriever.getFrameAtTime(((duration - 500) * 1000),
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Bitmap scaledBmp = bmp;
                try {
                    scaledBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, false);
                }
                catch(Exception e) {}

                arTumb.put(key, scaledBmp);
            }
            // On the success path the retriever is released here; on failure the finally block
            // below releases it.
            retriever.release();
        }
        catch(Throwable th){
            try {
                CmLog.e("MediaThumbnail::doExecute() - errMsg: " + th);
            } finally
            {
                if(retriever != null) {
                    try { retriever.release(); } catch (java.io.IOException ignored) { } // API 29+ 에서 IOException 을 던진다
                }
            }
        }
        return arTumb;
    }

    /**
     * Set on the background thread by doExecute, so read it from onThumbComplete or later.
     */
    public String getMainThumbnailPath() {
        return mThumbFilePath;
    }

    /**
     * Must be called on the UI thread, since the AsyncTask shows its dialog and delivers its
     * result there.
     */
    public void run(String mediaUrl, int secInterval) {
        ThumbCollectTask task = new ThumbCollectTask(secInterval);
        task.execute(mediaUrl);
    }

    public void setOnThumbListener(OnThumbListener listener) {
        mThumbListener = listener;
    }

    public interface OnThumbListener {
        void onThumbComplete(MediaThumbnail mediaThumb, LongSparseArray<Bitmap> arThumb);
    }

    /**
     * Raw LongSparseArray is used as the result type, so onPostExecute gets an unchecked array
     * that holds Bitmaps from doExecute.
     */
    class ThumbCollectTask extends AsyncTask<String, Integer, LongSparseArray> {

        private Dialog dialog;
        private int secInterval;

        public ThumbCollectTask(int secInterval) {
            this.secInterval = secInterval;
        }

        @Override
        protected LongSparseArray<Bitmap> doInBackground(String... strings) {

            String videoUrl = strings[0];
            return doExecute(videoUrl, secInterval);
        }

        // 수행 완료시 호출
        @Override
        protected void onPostExecute(LongSparseArray arThumb) {
            // mThumbListener is read at completion time, so a listener set after run but before
            // completion still gets the result.
            if (mThumbListener != null) {
                mThumbListener.onThumbComplete(MediaThumbnail.this, arThumb);
            }
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The loading dialog is shown before work begins and dismissed in onPostExecute after
            // the listener returns.
            dialog = CmDialog.showLoading(mContext, false);
            dialog.show();
        }
    } // class - ThumbCollectTask
}
