/*
 * Counts elapsed time in milliseconds on a Handler. countTimer schedules a tick one second ahead.
 * Each tick adds 1000 to the shared static counter and schedules the next one. onDestroy cancels
 * the pending tick, returns the total and resets it.
 */
package dorlenia.leesrobots.com.utils;

import android.os.Handler;

import java.util.Locale;

public class Calculagraph {

    private static Handler mHandler = new Handler();
    private static int timer = 0;
    private static String timeStr = "";

    private static Runnable TimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one second in milliseconds, so three ticks give 3000.
            timer += 1000;
            countTimer();
        }
    };

    public static void countTimer() {
        // One tick pending at a time, so a screen resumed again does not count twice.
        mHandler.removeCallbacks(TimerRunnable);
        mHandler.postDelayed(TimerRunnable, 1000);
    }

    /**
     * 秒转换为时分秒类型
     *
     * @param cnt
     * @return
     */
    private static String getStringTime(long cnt) {
        // The input is in seconds, so 3725 gives 01:02:05.
        long hour = cnt / 3600;
        long min = (cnt % 3600) / 60;
        long second = cnt % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

    public static int onDestroy() {
        mHandler.removeCallbacks(TimerRunnable);//在Activity销毁时除TimerRunnable
        int duration = timer;
        timer = 0;// the next session counts from zero
        return duration;
    }
}
