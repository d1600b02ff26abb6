/*
 * Counts headset hook presses that arrive within 750 ms of each other and reports the total once
 * that gap runs out. Each key release increments the counter and re-posts this Runnable with a
 * fresh delay, and run passes the count to the listener and resets it. Volume keys return false,
 * so they are reported as unhandled and left to other handlers.
 */
package com.melsatra.pro.component;

import android.os.Handler;
import android.view.KeyEvent;
import android.util.Log;

/**
 * 用于遥控按下蓝牙设备的按钮处理
 */

public class MediaButtonController implements Runnable{
    /**
     * For example, releases at 0, 500 and 1000 ms keep pushing the deadline back. run then fires
     * at 1750 ms with a count of 3.
     */
    private static final int DELAY_TIME = 750;
    private Handler mHandler;
    private int mHookCounter;
    private OnMediaButtonListener mMediaButtonListener;
    /**
     * This single-element array serves only as the monitor shared by onKeyUp and run.
     */
    private int[] lock = new int[1];

    public MediaButtonController( OnMediaButtonListener mediaButtonListener) {
        // A no-argument Handler binds to the looper of the thread that builds this object, so run
        // executes on that thread. Constructing it on a thread without a looper throws.
        mHandler = new Handler();
        mHookCounter = 0;
        this.mMediaButtonListener = mediaButtonListener;
    }

    /**
     * 统计耳机按键的连续按下次数
     *
     * @param keyCode 按键code
     * @return 是否已处理该按键
     */
    public boolean onKeyUp(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                 synchronized(lock) {
                     Log.i("xym", "onKeyUp KEYCODE_HEADSETHOOK");
                     mHookCounter++;
                     // 移除未执行并且还没进入队列的消息
                     mHandler.removeCallbacks(this);
                     // 根据判断的两次点击时间设置延时执行
                     mHandler.postDelayed(this, DELAY_TIME);

                     return true;
                 }
            default:

                break;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // Claiming the hook key on key down as well stops the press from reaching other
                // handlers. Only the release is counted.
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    public void run() {
        synchronized(lock) {
            if (mMediaButtonListener != null) {
                mMediaButtonListener.onClickHookButton(mHookCounter);
            }
            Log.i("xym", "mHookCounter:" + mHookCounter);
            // Resetting after the callback means the next burst of presses starts again from zero.
            mHookCounter = 0;
        }
    }

    public interface OnMediaButtonListener {
        void onClickHookButton(int hookCounter);
    }

}
