package ixnodex.osd.common.zxing.ec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 바코드 스캔 화면. 읽은 코드(매장 페이지 경로)를 CommunicationBetweenActivity 로 연 화면에 넘기고 닫는다.
 * 카메라로 코드를 읽는 엔진은 이 앱에 없어, 결과는 이 화면을 연 Intent 의 EXTRA_SCAN_RESULT 로만 온다.
 */
public class CaptureActivity extends Activity {

    /** 스캔한 매장 경로 앞에 붙는 주소; 결과가 곧 페이지 경로이므로 비어 있다 */
    public static String KR_BARCODE_URL = "";

    public static final String EXTRA_SCAN_RESULT = "scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (code != null) {
            handleDecode(code);
        }
    }

    /** 읽은 코드를 연 화면에 넘기고 닫는다. */
    public void handleDecode(String code) {
        Intent result = new Intent();
        result.putExtra(EXTRA_SCAN_RESULT, code);
        CommunicationBetweenActivity.getInstance().changeState(result);
        finish();
    }
}
