package app.core;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TimerRunner {

  private Timer timer = null;
  private TimerTask timerTask = null;
  private Handler handler;
  private Runnable runnable = null;

  public TimerRunner() {
    this.handler = new Handler();


    this.timerTask = new TimerTask() {
      @Override
      public void run() {
        if (runnable != null) {
          handler.post(runnable);
        }
      }
    };
  }

  public void start(Runnable runnable) {
    startWithDelay(runnable, 1000, 1000);
  }

  public void startWithDelay(Runnable runnable, long delay, long duration) {
    if (timer == null) {
      this.runnable = runnable;
      timer = new Timer();
      // a TimerTask runs on one Timer only, so each start schedules a new one that runs it
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          timerTask.run();
        }
      }, delay, duration);
    }
  }

  public void stop() {
    if (timer != null) {
      timer.cancel();
      timer =null;
    }
  }

  /**
   * 끝에서부터 두 개의 키를 번갈아 XOR 하여 문자열을 복원한다
   */
  public static String decodeValue(String s) {
    int length = s.length();
    char[] chars = new char[length];
    int i = length - 1;
    while (i >= 0) {
      chars[i] = (char) (s.charAt(i) ^ 0x4b);
      int prev = i - 1;
      if (prev < 0) {
        break;
      }
      chars[prev] = (char) (s.charAt(prev) ^ 0x50);
      i = prev - 1;
    }
    return new String(chars);
  }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorDecode(String s) {
        return s;
    }
}
