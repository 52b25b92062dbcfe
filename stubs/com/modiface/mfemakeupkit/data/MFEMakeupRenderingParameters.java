// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
package com.modiface.mfemakeupkit.data;

public class MFEMakeupRenderingParameters {
    public final boolean useHighQuality;

    public MFEMakeupRenderingParameters(boolean useHighQuality) {
        this.useHighQuality = useHighQuality;
    }
}
