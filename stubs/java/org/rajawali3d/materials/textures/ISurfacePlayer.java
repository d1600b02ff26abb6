/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.insta360.sdk.render.player.bgm.IBGMController;

import java.io.FileDescriptor;

/** A video player that decodes into the renderer's surface or GL target. */
public interface ISurfacePlayer {

    interface OnStateChangedListener {
        void onPlaying();
        void onPaused();
        void onStopped();
        void onPositionChanged(long position, long duration);
    }

    interface OnErrorListener { boolean onError(ISurfacePlayer player, int what, int extra); }
    interface OnPreparedListener { void onPrepared(ISurfacePlayer player); }
    interface OnSeekCompleteListener { void onSeekComplete(ISurfacePlayer player); }
    interface OnCompletionListener { void onCompletion(ISurfacePlayer player); }
    interface OnBufferingUpdateListener { void onBufferingUpdate(ISurfacePlayer player, int percent); }
    interface OnInfoListener { boolean onInfo(ISurfacePlayer player, int what, int extra); }
    interface OnRendererFpsReportListener { void onRendererFpsReport(ISurfacePlayer player, double fps); }
    interface OnRenderingFpsUpdateListener { void onRenderingFpsUpdate(ISurfacePlayer player, int fps); }

    void initPlayer();
    void destroy();

    void onCreateSurface(Surface surface);
    void onReleaseSurface(Surface surface);
    void onCreateSecSurface(Surface surface);
    void onReleaseSecSurface(Surface surface);
    void onCreateGLTarget(GlTarget target);
    void onReleaseGLTarget(GlTarget target);
    boolean useGLTarget();
    boolean useDualStream();

    Bundle getExtra();
    boolean readExtras();
    String getGyro();
    IBGMController getBGMController();

    void setDataSource(String source) throws Throwable;
    void setDataSource(Context context, Uri uri) throws Throwable;
    void setDataSource(FileDescriptor fd) throws Throwable;
    void setDataSource(FileDescriptor fd, long offset, long length) throws Throwable;

    void start();
    void stop();
    void pause();
    void resume();
    void seekTo(int position);
    void setLooping(boolean looping);
    boolean isPlaying();
    boolean isCompleteState();
    long getDuration();
    int getCurrentPosition();
    void setVolume(float volume);
    float getVolume();
    void setPlaybackSpeed(double speed);

    void setOption(String name, int value);
    void setOption(String name, long value);
    void setOption(String name, double value);
    void setOption(String name, boolean value);

    void setOnStateChangedListener(OnStateChangedListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnRendererFpsReportListener(OnRendererFpsReportListener listener);
    void setOnRenderingFpsUpdateListener(OnRenderingFpsUpdateListener listener);
}
