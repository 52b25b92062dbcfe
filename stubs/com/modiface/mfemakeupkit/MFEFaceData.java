// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit;

public class MFEFaceData {
    private final boolean facePoints;

    public MFEFaceData(boolean facePoints) {
        this.facePoints = facePoints;
    }

    public boolean hasFacePoints() {
        return facePoints;
    }
}
