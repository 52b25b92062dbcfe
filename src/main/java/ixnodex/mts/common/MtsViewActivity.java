/*
 * Hosts a full-screen web page in a WebView and connects it to device location, vibration and
 * streamed audio. onCreate configures the view and attaches a script bridge under the name
 * jsInterface. It picks one of two start pages from the urlType intent extra and registers a
 * listener that pushes each location fix into the page through its putPositionFromApp function.
 * Location updates start in onCreate, onStart and onResume and stop in onPause and onStop, with
 * locationRequested and listenerReady preventing a second registration. The latest coordinates and
 * accuracy stay in fields that getCoordinates and getAccuracy read.
 */
package ixnodex.mts.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.IOException;

import ixnodex.osd.common.R;

@SuppressLint("NewApi")
public class MtsViewActivity extends Activity {
    // 웹뷰
    private WebView webView;
    /**
     * Prefix for both start pages and for the sound file addresses built in playAudio.
     */
    private final String baseUrl = "https://m.travelshop.example";
    
    // 세부 컴포넌트
    private Vibrator vibrator; // 진동
    private LocationManager locationManager; // 위치지정
    private LocationListener locationListener; // 위치리스너
    private PageCallback pageCallback;
    private MediaPlayer mediaPlayer;
    private TextToSpeech textToSpeech;
    
    // 위도, 경도, 정확도
    private double latitude;
    private double longitude;
    private float accuracy;
    
    // 위치 업데이트 요청 상태, 리스너 준비 여부
    private Boolean locationRequested;
    /**
     * Boxed values that are null until onCreate assigns them; onStart and onResume unbox them,
     * which is only reached after onCreate has run.
     */
    private Boolean listenerReady;
    
    // 두번 뒤로버튼 클릭시 종료
    private int backPressCount = 0;
        
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mtsview);
        
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        webView = (WebView)findViewById(R.id.mtswebview); 
        configureWebView();
        
        // 페이지 로딩중일 때 Callback
        pageCallback = new PageCallback() {
            @Override
            public void onPageStarted(String url) {

            }
            
            @Override
            public void onPageFinished(String url) {

            }
        };
        
        // 주요 이벤트 핸들링
        webView.setWebViewClient(new PageWebViewClient(pageCallback));
        webView.setWebChromeClient(new ActivityChromeClient(this));
        // Page JavaScript reaches the bridge as window.jsInterface, which only works because
        // configureWebView has already enabled JavaScript.
        webView.addJavascriptInterface(new ScriptBridge(this, this, null, vibrator), "jsInterface");
        
        // urlType에 따라 택시 호출 또는 대중교통 페이지 로드
        String urlType = getIntent().getExtras().getString("urlType");
        if("taxicall".equals(urlType)) {
            webView.loadUrl(baseUrl + "/mts/kr/zh/taxicall/main.do");
        } else {
            webView.loadUrl(baseUrl + "/mts/kr/zh/masstransit/main.do");
        }
        
        locationRequested = false;
        listenerReady = false;
        
        // 위치 얻기
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        
        // gps enable check
        if(!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
            showLocationSettingsDialog();
        }
        
        locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
            
            @Override
            public void onProviderEnabled(String provider) {
                
            }
            
            @Override
            public void onProviderDisabled(String provider) {

            }
            
            @Override
            public void onLocationChanged(Location location) {
                // The fix is stored so getCoordinates and getAccuracy return the latest values;
                // for example longitude 126.97, latitude 37.56 and accuracy 20.0 produce
                // putPositionFromApp('126.97', '37.56', '20.0') in either branch.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                accuracy = location.getAccuracy();
                if(location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    webView.loadUrl("javascript:putPositionFromApp('" + longitude + "', '" + latitude + "', '" + accuracy + "')");
                } else {
                    webView.loadUrl("javascript:putPositionFromApp('" + longitude + "', '" + latitude + "', '" + accuracy + "')");
                }
            }
        };
        
        // Set only once the listener exists, so the lifecycle guards never register a null
        // listener.
        listenerReady = true;
        // This sets locationRequested to true, so the onStart and onResume that follow onCreate
        // skip a second registration.
        startLocationUpdates();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        backPressCount = 0;
        
        if (!locationRequested && listenerReady)
            startLocationUpdates();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (!locationRequested && listenerReady)
            startLocationUpdates();
    }
    
    @Override
    protected void onPause() {
        // Removing updates here keeps the listener from calling into the page while the screen is
        // hidden; onResume registers again because locationRequested is then false.
        if (locationRequested && listenerReady) {
            stopLocationUpdates();
        }
        if(textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Hides the soft keyboard of whichever view holds focus so it does not stay open after the
        // screen leaves.
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        // After onPause has run, locationRequested is already false, so this removes updates only
        // if onPause did not.
        if (locationRequested && listenerReady) {
            stopLocationUpdates();
        }
        if(textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // The player is released only here and in playAudio, so a sound can keep playing after
        // onStop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    
    // 뒤로가기 버튼 2번 눌러 종료
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
            // Each back press increments the counter; the first shows a toast and the second
            // finishes. The count is reset only in onStart and configureWebView, so two presses
            // any time apart exit.
            if (backPressCount == 0) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else if (backPressCount == 1) {
                finish();
            }
            ++backPressCount;
            break;
        }
        // Volume keys go to default handling so the system volume still changes.
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN: {
            handled = super.onKeyDown(keyCode, event);
            break;
        }
        // Any other key finishes the activity and then passes the event on.
        default: {
            finish();
            handled = super.onKeyDown(keyCode, event);
            break;
        }
        }
        return handled;
    }
    
   private void showLocationSettingsDialog() {
       // The wrapper gives the dialog the device-default light dialog theme instead of the
       // activity theme.
       AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
  
       // Not cancelable, so the user must choose; the positive button opens the system location
       // settings screen.
       builder.setMessage("请允许机器使用位置信息").setCancelable(false).setPositiveButton("是",
               new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                       startActivity(intent);
                   }
               });
       builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
               dialog.cancel();
  
           }
       });
       AlertDialog alert = builder.create();
       alert.show();
   }
  
    // Configure the webView
    public void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With no cache, every load of a page fetches it from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
       
        backPressCount = 0;
    }
   
    // for location updates
    protected void startLocationUpdates() {
        // Both providers feed the same listener at most every 3000 ms with no minimum distance, so
        // network and GPS fixes arrive interleaved.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000L, 0.0F, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 0.0F, locationListener);
        locationRequested = true;
    }
    
    // for location updates
    protected void stopLocationUpdates() {
        // One call removes the listener from every provider it was registered with.
        locationManager.removeUpdates(locationListener);
        locationRequested = false;
    }
       
    // 현재 위치(경도,위도)를 문자열로 반환
    public String getCoordinates() {
        // Longitude comes first, for example "126.97,37.56"; both values are 0.0 until a fix
        // arrives.
        return longitude + "," + latitude;
    }

    public void showAccuracyToast() {
        // Picks a message by accuracy in metres: 40 gives the within-50 message, 75 the within-100
        // message, 150 the above-100 message, and values under 30 show nothing.
        if (30 < accuracy && accuracy < 50) {
            Toast.makeText(this, "您现在的位置, 精确度在误差50米以内。", Toast.LENGTH_SHORT).show();
        } else if (51 < accuracy && accuracy < 100) {
            Toast.makeText(this, "您现在的位置, 精确度在误差100米以内。", Toast.LENGTH_SHORT).show();
        } else if (101 < accuracy) {
            Toast.makeText(this, "您现在的位置, 精确度在误差100米以上。", Toast.LENGTH_SHORT).show();
        } else if (accuracy < 30) {
            // do nothing
        }
    }

    // 정확도 안내 토스트를 띄우고 정확도를 반환
    public float getAccuracy() {
        // Every call shows the accuracy toast as a side effect before returning the value.
        showAccuracyToast();
        return accuracy;
    }
   
    // mts 네비게이션 사운드 재생
    public void playAudio(String audioname) {
        // Stops and releases the previous player so only one sound plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        
        if(mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // audioname becomes the file stem, so turn_left resolves to
                // baseUrl/mts/kr/zh/mp3/turn_left.mp3.
                mediaPlayer.setDataSource(baseUrl + "/mts/kr/zh/mp3/" + audioname + ".mp3");
            } catch (IllegalArgumentException | SecurityException | IllegalStateException
                    |IOException ex) {
            }
            // Playback starts from this callback once the stream is ready, because prepareAsync
            // returns before preparation completes.
            mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        }
    }
    
    // Mts 화면 닫기
    public void closeScreen() {
        // Public so other code holding this activity can close the screen.
        finish();
    }
}
