package ixnodex.osd.common.zxing.ec;

import android.content.Intent;

/** 바코드 스캔 화면(CaptureActivity)의 결과를 그 화면을 연 화면에 전한다. 마지막에 등록한 화면 하나가 받는다. */
public class CommunicationBetweenActivity {

    public interface OnCustomStateListener {
        void onCaptureActivityResult(Intent intent);
    }

    private static final CommunicationBetweenActivity instance = new CommunicationBetweenActivity();

    private OnCustomStateListener listener;

    public static CommunicationBetweenActivity getInstance() {
        return instance;
    }

    public void setListener(OnCustomStateListener listener) {
        this.listener = listener;
    }

    /** 스캔 결과를 등록된 화면에 넘긴다. */
    public void changeState(Intent result) {
        if (listener != null) {
            listener.onCaptureActivityResult(result);
        }
    }
}
