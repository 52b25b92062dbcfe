// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.camera;

public class MFEAndroidCameraParameters {
    public boolean isFrontCamera = true;
    public boolean isContinuousAutoFocusOn = false;
}
