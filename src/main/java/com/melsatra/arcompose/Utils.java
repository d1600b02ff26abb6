package com.melsatra.arcompose;

import android.media.MediaCodec;
import android.os.Build;

/**
 * Helpers of the players and recorders.
 */
public class Utils {

    public static class Platform {
        /** True on an Android emulator (its build fingerprint, model or hardware says so). */
        public static boolean isEmulator() {
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                    || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                    || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
        }
    }

    public static class DualStreamUtil {

        /** A decoded frame of one stream waiting to be drawn: its index, time and whether it is a key frame. */
        public static class RenderInfo {
            public int mIndex;
            public long mPts;
            public boolean mIFrame;

            public RenderInfo(int index, long pts, boolean iFrame) {
                mIndex = index;
                mPts = pts;
                mIFrame = iFrame;
            }
        }

        public static class ClockUtil {
            public static long setMsToNs(long ms) {
                // Overflows past about 9.2e12 ms (Long.MAX_VALUE / 1,000,000).
                return ms * 1000000L;
            }

            public static long setNsToMs(long ns) {
                // Truncates toward zero: 1,999,999 ns gives 1 ms.
                return ns / 1000000L;
            }
        }

        public static boolean isIFrame(ImageData imageData) {
            // True when the key-frame bit of the packet's MediaCodec flags is set.
            return (imageData.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        }

        /**
         * Waits on lock (held by the caller) until the system clock reaches deadlineNs or the lock
         * is notified; Long.MAX_VALUE waits for a notify only.
         */
        public static void waitUntil(Object lock, long deadlineNs) {
            // Object.wait throws IllegalMonitorStateException unless the caller holds the monitor
            // of lock.
            try {
                if (deadlineNs == Long.MAX_VALUE) {
                    lock.wait();
                    return;
                }
                // A deadline already passed returns at once, without releasing the lock.
                long waitNs = deadlineNs - System.nanoTime();
                if (waitNs > 0) {
                    // Split into millis and nanos: 2,500,000 ns becomes wait(2, 500000). A
                    // spurious wakeup returns early, so callers recheck their condition.
                    lock.wait(waitNs / 1000000L, (int) (waitNs % 1000000L));
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }

        public static int getTid() {
            return android.os.Process.myTid();
        }
    }
}
