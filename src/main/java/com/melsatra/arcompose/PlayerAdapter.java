/*
 * Wraps one of three playback backends behind a single init, feed and reset interface. init picks
 * the backend from PlayerImpl: ARPlayer reads from a LiveHttpSource's address, DualPlayer builds a
 * DualStreamPlayer, and every other value builds an InstaPlayer. putInput, putSecInput and
 * getSurfaceClient route to whichever backend field is non-null. Backend errors reach the listener
 * through the Handler given to setErrorListener, but only while mInited is true and only from the
 * current backend instance. setErrorListener should be called before init, since forwarded errors
 * post straight to its Handler.
 */
package com.melsatra.arcompose;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsatra.arplayer.ARPlayer;
import com.melsatra.arplayer.LiveHttpSource;
import com.melsatra.nativeutils.Log;

class PlayerAdapter {
    private static final String TAG = "PlayerAdapter";

    /**
     * Receives a backend error code, always on the Handler passed to setErrorListener.
     */
    public interface ErrorListener {
        void onError(int err);
    }

    /**
     * Only ARPlayer and DualPlayer have their own branches in init; InstaPlayer and
     * ImageReaderPlayer both end up as an InstaPlayer.
     */
    public enum PlayerImpl {
        ARPlayer,
        InstaPlayer,
        DualPlayer,
        ImageReaderPlayer
    }

    private ARPlayer mARPlayer;
    /**
     * Exists only alongside mARPlayer; it is the source the ARPlayer reads, and putInput writes
     * frame bytes into it.
     */
    private LiveHttpSource mLiveHttpSource;
    private InstaPlayer mInstaPlayer;
    private DualStreamPlayer mDualPlayer;
    private ErrorListener mErrorListener;
    private Handler mErrorHandler;
    /**
     * Set at the end of init and cleared by reset; every backend listener checks it so callbacks
     * arriving after reset are ignored.
     */
    private boolean mInited;

    public boolean isInited() {
        return mInited;
    }

    public void setErrorListener(ErrorListener l, Handler h) {
        mErrorListener = l;
        mErrorHandler = h;
    }

    /**
     * width and height are not used on the ARPlayer path, and lSurfaceLike is used only by the
     * DualPlayer path.
     */
    public void init(Context ctx, Looper looper, PlayerImpl impl, String format, double fps, int width, int height, SurfaceLike surfaceLike, SurfaceLike lSurfaceLike) {
        if (impl == PlayerImpl.ARPlayer) {
            mARPlayer = new ARPlayer(ctx, looper);
            mARPlayer.setOption("enable_convert_to_yv12", false);
            mARPlayer.setOption("pause_playback_when_no_surface", true);
            mARPlayer.setOption("software_video_decoding_thread_count", 4);
            mARPlayer.setOption("suggest_no_delay", true);
            mARPlayer.setOption("output_renderer_fps", true);

            mLiveHttpSource = new LiveHttpSource();
            if (format != null) {
                mLiveHttpSource.setFormat(format);
            }
            // An fps of 0 leaves the source's own frame rate unchanged.
            if (fps != 0) {
                mLiveHttpSource.setFps(fps);
            }
            // Pointing the player at the source's address is what lets bytes fed into the source
            // through putInput reach the player.
            String addr = mLiveHttpSource.getAddress();
            mARPlayer.setDataSource(addr);
            // A SurfaceLike that is neither a Surface nor a GL target leaves the player's output
            // unset.
            if (surfaceLike == null) {
                mARPlayer.setSurface(null);
            } else if (surfaceLike.isSurface()) {
                mARPlayer.setSurface(surfaceLike.asSurface());
            } else if (surfaceLike.isGlTarget()) {
                mARPlayer.setGlTarget(surfaceLike.asGlTarget());
            }
            Log.i(TAG, "live src addr: " + addr);
            // Playback starts automatically once the async prepare finishes; the identity check
            // drops callbacks from a player that reset released or a later init replaced.
            mARPlayer.setOnPreparedListener(new ARPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(ARPlayer mp) {
                    if (!mInited) {
                        return;
                    }
                    if (mARPlayer != mp) {
                        return;
                    }
                    mARPlayer.start();
                }
            });
            mARPlayer.setOnErrorListener(new ARPlayer.OnErrorListener() {
                @Override
                public void onError(ARPlayer mp, int errorCode, int errorSubCode) {
                    if (!mInited) {
                        return;
                    }
                    if (mARPlayer != mp) {
                        return;
                    }
                    invokeErrorCallback(errorCode);
                }
            });
            mARPlayer.setOnCompletionListener(new ARPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(ARPlayer mp) {
                    Log.i(TAG, "player output eos");
                }
            });
            // prepareAsync returns at once; start is called later from onPrepared.
            mARPlayer.prepareAsync();
        } else if (impl == PlayerImpl.DualPlayer) {
            mDualPlayer = new DualStreamPlayer(looper);
            mDualPlayer.setPreviewSurface(surfaceLike, lSurfaceLike, width, height);
            mDualPlayer.setFormat(format);
            // fps is truncated to an int here, so 29.97 becomes 29.
            mDualPlayer.setSourceStreamFPS((int) fps);
            mDualPlayer.setOnErrorListener(new DualStreamPlayer.OnErrorListener() {
                @Override
                public void onError(DualStreamPlayer mp, int err) {
                    if (!mInited) {
                        return;
                    }
                    if (mDualPlayer != mp) {
                        return;
                    }
                    invokeErrorCallback(err);
                }
            });
            mDualPlayer.start();
        } else {
            mInstaPlayer = new InstaPlayer(looper);
            mInstaPlayer.setPreviewSurface(surfaceLike);
            mInstaPlayer.setVideoSize(width, height);
            mInstaPlayer.setFormat(format);
            mInstaPlayer.setSourceStreamFPS((int) fps);
            mInstaPlayer.setOnErrorListener(new InstaPlayer.OnErrorListener() {
                @Override
                public void onError(InstaPlayer mp, int err) {
                    if (!mInited) {
                        return;
                    }
                    if (mInstaPlayer != mp) {
                        return;
                    }
                    invokeErrorCallback(err);
                }
            });
            mInstaPlayer.start();
        }
        mInited = true;
    }

    /**
     * With no backend present this only clears mInited.
     */
    public void reset() {
        // note:
        // 1. live http source first then player
        // 2. source put eos first then source stop
        if (mARPlayer != null) {
            mLiveHttpSource.putEOS();
            mLiveHttpSource.stop();
            mLiveHttpSource = null;
            mARPlayer.release();
            mARPlayer = null;
        }
        if (mInstaPlayer != null) {
            mInstaPlayer.release();
            mInstaPlayer = null;
        }
        if (mDualPlayer != null) {
            mDualPlayer.release();
            mDualPlayer = null;
        }
        mInited = false;
    }

    /**
     * DualPlayer takes this as its left stream, InstaPlayer takes the whole ImageData, and the
     * ARPlayer path copies data_size bytes starting at data_offset into the live source.
     */
    public void putInput(ImageData d) {
        if (mDualPlayer != null) {
            mDualPlayer.putLeftData(d);
        } else if (mInstaPlayer != null) {
            mInstaPlayer.put(d);
        } else {
            mLiveHttpSource.put(d.data, d.data_offset, d.data_size);
        }
    }

    /**
     * A second stream is used only by DualPlayer; for other backends the data is dropped.
     */
    public void putSecInput(ImageData d) {
        if (mDualPlayer != null) {
            mDualPlayer.putRightData(d);
        }
    }

    /**
     * For DualPlayer or InstaPlayer the backend itself is returned; on the ARPlayer path a
     * placeholder is built whose ImageInfo carries only the current System.nanoTime timestamp.
     */
    public SurfaceClient getSurfaceClient() {
        if (mDualPlayer != null) {
            return mDualPlayer;
        } else if (mInstaPlayer != null) {
            return mInstaPlayer;
        } else {
            /**
             * @todo stab
             */
            Log.e(TAG, "todo: stab");
            return new SurfaceClient() {
                @Override
                public ImageInfo getImageInfo() {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.timestampNs = System.nanoTime();
                    return imageInfo;
                }
            };
        }
    }

    /**
     * Posting moves the listener call off the player's callback thread onto the Handler's thread;
     * err is final so the Runnable can capture it.
     */
    private void invokeErrorCallback(final int err) {
        mErrorHandler.post(new Runnable() {
            @Override
            public void run() {
                mErrorListener.onError(err);
            }
        });
    }
}
