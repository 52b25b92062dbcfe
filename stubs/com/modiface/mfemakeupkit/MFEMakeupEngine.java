// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
// There is no face tracker or renderer here: the engine takes a camera or a photo as input and
// hands the input frame out unchanged as the preview; the look it is given is only kept.
package com.modiface.mfemakeupkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.modiface.mfemakeupkit.camera.MFEAndroidCameraParameters;
import com.modiface.mfemakeupkit.data.MFEMakeupRenderingParameters;
import com.modiface.mfemakeupkit.effects.MFEMakeupLook;
import com.modiface.mfemakeupkit.widgets.MFEBeforeAfterMakeupView;

public class MFEMakeupEngine {

    public enum Region { US, EU, CN }

    public interface LoadResourcesCallback { void onLoadResources(boolean success); }

    public interface FaceDataCallback { void onFaceData(MFEFaceData faceData); }

    public interface ErrorCallback { void onError(Throwable error); }

    public interface CaptureOutputCompletionHandler { void onCaptureOutput(Bitmap input, Bitmap output); }

    private final Application application;
    private final Region region;
    private MFEMakeupRenderingParameters renderingParameters;
    private MFEAndroidCameraParameters cameraParameters = new MFEAndroidCameraParameters();
    private MFEMakeupLook makeupLook;
    private MFEBeforeAfterMakeupView view;
    private Bitmap frame;
    private boolean running;
    private boolean closed;

    public MFEMakeupEngine(Application application, Region region) {
        this.application = application;
        this.region = region;
    }

    public void setMakeupRenderingParameters(MFEMakeupRenderingParameters parameters) {
        renderingParameters = parameters;
    }

    public void loadResources(Context context, LoadResourcesCallback callback) {
        if (callback != null) callback.onLoadResources(true);
    }

    public void attachView(MFEBeforeAfterMakeupView view) {
        this.view = view;
        if (frame != null) view.showFrame(frame);
    }

    /** No camera frames come in without the vendor's camera pipeline; the engine only runs. */
    public void startRunningWithCamera(Activity activity) {
        running = !closed;
    }

    public void setCameraParameters(Activity activity, MFEAndroidCameraParameters parameters) {
        cameraParameters = parameters;
    }

    public MFEAndroidCameraParameters getCameraParameters() {
        return cameraParameters;
    }

    /** The photo is the frame; with no tracker, a photo with pixels counts as one with a face. */
    public void startRunningWithPhoto(Bitmap photo, boolean mirrored, FaceDataCallback faceCallback, ErrorCallback errorCallback) {
        if (closed) return;
        if (photo == null) {
            if (errorCallback != null) errorCallback.onError(new IllegalArgumentException("no photo"));
            return;
        }
        running = true;
        frame = photo;
        if (view != null) view.showFrame(photo);
        if (faceCallback != null) faceCallback.onFaceData(new MFEFaceData(photo.getWidth() > 0 && photo.getHeight() > 0));
    }

    public void setMakeupLook(MFEMakeupLook look) {
        makeupLook = look;
    }

    public MFEMakeupLook getMakeupLook() {
        return makeupLook;
    }

    /** Hands the current frame out as input and output alike (no make-up is drawn); null with no frame. */
    public void captureOutputWithCompletionHandler(CaptureOutputCompletionHandler handler) {
        Bitmap output = frame == null ? null : frame.copy(frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888, false);
        handler.onCaptureOutput(frame, output);
    }

    public void onResume(Activity activity) {
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Activity activity) {
    }

    public void close() {
        closed = true;
        running = false;
        view = null;
    }

    public boolean isRunning() {
        return running;
    }
}
