/*
 * Base for export tasks. run() marks the task as running, and subclasses call super.run() before
 * doing their work. The helpers broadcast finish, cancel, error, progress and file-size intents
 * limited to the app's own package. The three terminal helpers share mSendFlag, so only the first
 * of them sends and later calls are dropped. Progress and size broadcasts may repeat and are
 * skipped when no context is set. Every helper synchronizes on the task itself.
 */
package com.melsatra.insta360.export.services;

import android.content.Context;
import android.content.Intent;

abstract class Task implements ITask, Runnable {

    protected boolean mIsRunning;
    /**
     * Becomes true after the first finish, cancel or error broadcast and is never reset.
     */
    protected boolean mSendFlag;
    protected Context mContext;

    @Override
    public void run() {
        mIsRunning = true;
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    protected void sendFinish(String id) {
        synchronized (this) {
            if (!mSendFlag) {
                Intent intent = new Intent();
                intent.setAction("com.melsatra.insta360.export.FINISH");
                intent.putExtra("id", id);
                // setPackage limits delivery to receivers in this app's package.
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
                mSendFlag = true;
            }
        }
    }

    protected void sendCancel(String id) {
        synchronized (this) {
            if (!mSendFlag) {
                Intent intent = new Intent();
                intent.setAction("com.melsatra.insta360.export.CANCEL");
                intent.putExtra("id", id);
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
                mSendFlag = true;
            }
        }
    }

    protected void sendError(String id, int error) {
        synchronized (this) {
            if (!mSendFlag) {
                Intent intent = new Intent();
                intent.setAction("com.melsatra.insta360.export.ERROR");
                intent.putExtra("id", id);
                intent.putExtra("error", error);
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
                mSendFlag = true;
            }
        }
    }

    /**
     * Progress is sent as a float extra; ExportTask passes integer progress, which is widened.
     */
    protected void sendProgress(String id, float progress) {
        synchronized (this) {
            if (mContext == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.melsatra.insta360.export.PROGRESS");
            intent.putExtra("id", id);
            intent.putExtra("progress", progress);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }

    protected void sendFileSizeChanged(String id, String file, long fileSize) {
        synchronized (this) {
            if (mContext == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.melsatra.insta360.export.SIZECHANGED");
            intent.putExtra("id", id);
            intent.putExtra("file", file);
            intent.putExtra("file_size", fileSize);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }
    }
}
