/*
 * Owns a main and an optional secondary texture for one renderer and connects them to the media
 * player held by a PlayerDelegate. setDataSource passes a URL to that player. initTexture builds
 * textures suited to the source type and the player, with callbacks that hand surfaces, GL targets
 * or video textures to the player, and updateStreamingTexture then advances them. reloadTexture
 * swaps in textures for a new source and recycles the old ones, and release resets both textures
 * and destroys the player. The secondary texture is created after the main one and is updated only
 * alongside it.
 */
package com.melsatra.insta360.sdk.render.renderer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import com.melsatra.arplayer.GlTarget;
import com.melsatra.arvmedia.previewer.VideoTexture;
import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.ImageSource;
import com.melsatra.insta360.arutils.source.TextureSource;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.player.InstaARVMediaPlayer;
import com.melsatra.insta360.sdk.render.player.PlayerDelegate;

import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.materials.textures.e;
import org.rajawali3d.materials.textures.g;
import org.rajawali3d.materials.textures.j;
import org.rajawali3d.materials.textures.k;
import org.rajawali3d.materials.textures.l;

public class TextureHolder {
    /**
     * Key for TextureManager.getInstance in release, and the owner key of every texture this class
     * builds.
     */
    private String managerKey;
    /**
     * Main texture; its concrete type decides how updateStreamingTexture and resetPlayer treat it.
     */
    private ATexture texture;
    /**
     * Set only for dual-stream sources; initTexture clears it before choosing textures.
     */
    private ATexture secondaryTexture;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    private Context context;
    private GlTarget.OnFrameRenderCallback frameRenderCallback;
    /**
     * When true, textures of type g are updated even while the player is not playing; release and
     * reloadTexture clear it.
     */
    private boolean forceUpdate;
    private PlayerDelegate playerDelegate;
    /**
     * Passed to the main texture built by createVideoTexture, so it must be set before initTexture
     * to reach that texture.
     */
    private VideoTexture.OnVideoTextureRenderCallback videoTextureCallback;

    public TextureHolder(String managerKey, Context context, PlayerDelegate playerDelegate, SurfaceTexture.OnFrameAvailableListener frameListener, GlTarget.OnFrameRenderCallback frameRenderCallback) {
        this.context = context;
        this.managerKey = managerKey;
        this.playerDelegate = playerDelegate;
        this.frameListener = frameListener;
        this.frameRenderCallback = frameRenderCallback;
    }

    public void setVideoTextureFrameAvailableListener(VideoTexture.OnVideoTextureRenderCallback listener) {
        this.videoTextureCallback = listener;
    }

    /**
     * Meant as the last call on a holder: setDataSource and initTexture rely on the context and
     * delegate that this clears.
     */
    public void release() {
        forceUpdate = false;
        if (texture != null) {
            TextureManager.getInstance(managerKey).taskReset(texture);
        }
        if (secondaryTexture != null) {
            TextureManager.getInstance(managerKey).taskReset(secondaryTexture);
        }

        if (playerDelegate.getPlayer() != null) {
            playerDelegate.getPlayer().destroy();
        }

        context = null;
        frameListener = null;
        videoTextureCallback = null;
        playerDelegate = null;
    }

    public void setDataSource(String url) throws Throwable {
        if (url.startsWith("Assets://")) {
            AssetFileDescriptor afd = context.getAssets().openFd(url.replace("Assets://", ""));
            if (afd == null) {
                return;
            }
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            // The descriptor is closed once the player has been given it, and also when there is
            // no player.
            afd.close();
        } else if (url.startsWith("Resources://")) {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(Integer.parseInt(url.replace("Resources://", "")));
            if (afd == null) {
                return;
            }
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            afd.close();
        } else if (url.toLowerCase().startsWith("file://")) {
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setDataSource(context, Uri.parse(url));
            }
        } else {
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().setDataSource(url);
            }
        }
    }

    public void setForceUpdateTexture(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public PlayerDelegate getPlayerDelegate() {
        return playerDelegate;
    }

    /**
     * Replaces the textures for a new source. The old pair is kept in locals because initTexture
     * overwrites the fields; both are reset in the manager keyed by the renderer id, and the
     * finally block marks them for recycling and removes them even if initTexture throws. The
     * texture field must already be set, since it is used without a null check.
     */
    public void reloadTexture(Insta360PanoRenderer renderer, ISource source) throws SourceException {
        forceUpdate = false;
        ATexture texture = this.texture;
        ATexture secondaryTexture = this.secondaryTexture;

        TextureManager.getInstance(renderer.getId()).taskReset(texture);
        if (secondaryTexture != null) {
            TextureManager.getInstance(renderer.getId()).taskReset(secondaryTexture);
        }

        // resetPlayer runs while this.texture still holds the old texture, so the old type decides
        // whether the player is rebuilt.
        resetPlayer();

        try {
            initTexture(renderer, source);
        } catch (SourceException e) {
            throw e;
        } finally {
            texture.shouldRecycle(true);
            TextureManager.getInstance(renderer.getId()).removeTexture(texture);
            if (secondaryTexture != null) {
                secondaryTexture.shouldRecycle(true);
                TextureManager.getInstance(renderer.getId()).removeTexture(secondaryTexture);
            }
        }
    }

    /**
     * Only textures of type g or e cause the player to be destroyed and reinitialised; any other
     * texture type, or a missing player, leaves the player alone.
     */
    protected void resetPlayer() {
        if (texture instanceof g) {
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().destroy();
                playerDelegate.getPlayer().initPlayer();
            }
        } else if (texture instanceof e) {
            if (playerDelegate.getPlayer() != null) {
                playerDelegate.getPlayer().destroy();
                playerDelegate.getPlayer().initPlayer();
            }
        }
    }

    public void setTexture(ATexture texture) {
        setTexture(texture, null);
    }

    public void setTexture(ATexture texture, ATexture secondaryTexture) {
        this.texture = texture;
        this.secondaryTexture = secondaryTexture;
    }

    /**
     * Picks the texture classes from the source type. A null source leaves the main texture as it
     * was, and an unknown type throws SourceException while the main texture still holds its
     * previous value.
     */
    public void initTexture(Insta360PanoRenderer renderer, ISource source) throws SourceException {
        // Cleared first so a single-stream source never keeps the secondary from an earlier
        // source.
        secondaryTexture = null;
        if (source != null) {
            switch (source.getType()) {
                case IMAGE:
                    ImageSource imageSource = (ImageSource) source;
                    Bitmap bitmap = imageSource.getBitmapByUrl(context);
                    texture = new Texture(managerKey, "image_" + renderer.getId(), bitmap);
                    break;
                case VIDEO:
                case LIVE_STREAM:
                    // Players are checked in order: one that uses a GL target, then an
                    // InstaARVMediaPlayer, then every other case, including no player at all.
                    if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer().useGLTarget()) {
                        texture = createGlTargetTexture(renderer.getId(), false);
                        if (playerDelegate.getPlayer().useDualStream()) {
                            secondaryTexture = createGlTargetTexture(renderer.getId(), true);
                        }
                    } else if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer() instanceof InstaARVMediaPlayer) {
                        texture = createVideoTexture(renderer.getId(), false);
                        if (playerDelegate.getPlayer().useDualStream()) {
                            // The secondary is assigned only after the main texture exists; the
                            // main texture's creation callback in createVideoTexture reads this
                            // field when it runs and links the secondary only if it is set by
                            // then.
                            secondaryTexture = createVideoTexture(renderer.getId(), true);
                        }
                    } else {
                        // Reached also when the player is null, and then no secondary texture is
                        // created.
                        texture = createMovieTexture(renderer.getId(), false);
                        if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer().useDualStream()) {
                            secondaryTexture = createMovieTexture(renderer.getId(), true);
                        }
                    }
                    break;
                case TEXTURE:
                    TextureSource textureSource = (TextureSource) source;
                    if (textureSource.isOESTexture()) {
                        // OES sources get j textures named stream_ and stream2_; other texture
                        // sources get k textures sized from the source.
                        texture = new j(managerKey, "stream_" + renderer.getId());
                        if (textureSource.isDualStream()) {
                            secondaryTexture = new j(managerKey, "stream2_" + renderer.getId());
                        }
                    } else {
                        texture = new k(managerKey, "image_" + renderer.getId(), textureSource.getWidth(), textureSource.getHeight());
                        if (textureSource.isDualStream()) {
                            secondaryTexture = new k(managerKey, "image2_" + renderer.getId(), textureSource.getWidth(), textureSource.getHeight());
                        }
                    }
                    break;
                case BITMAP:
                    Bitmap data = (Bitmap) source.getData();
                    texture = new Texture(managerKey, "image_" + renderer.getId(), data);
                    break;
                default:
                    Insta360Log.e("xym", "unknown type : " + source.getData().toString());
                    throw new SourceException(103, source);
            }

            // Mipmapping is turned off for every texture built here.
            if (texture != null) {
                texture.setMipmap(false);
            }

            if (secondaryTexture != null) {
                secondaryTexture.setMipmap(false);
            }
        }
    }

    /**
     * Builds a standalone texture that this holder does not store. A SourceException while loading
     * is swallowed and the texture is made with a null bitmap. The name adds the current
     * milliseconds and managerKey, so calls in different milliseconds get different names,
     * distinct from initTexture's image_ name.
     */
    public ATexture loadImageTexture(String imageUrl) {
        ImageSource imageSource = new ImageSource(imageUrl);
        Bitmap bitmap = null;
        try {
            bitmap = imageSource.getBitmapByUrl(context);
        } catch (SourceException e) {
        }
        ATexture texture = new Texture(managerKey, "image_" + System.currentTimeMillis() + managerKey, bitmap);
        if (texture != null) {
            texture.setMipmap(false);
        }
        return texture;
    }

    /**
     * Advances the main texture by its type, and the secondary only when it has the same type.
     * Type g updates only while playing or when forceUpdate is set; type e updates whenever a
     * delegate exists and receives args. Type l needs at least one argument, and its b() and c()
     * values are then written into the player's extra Bundle. Other types, and type l with empty
     * args, do nothing.
     */
    public void updateStreamingTexture(Object... args) {
        if (texture instanceof g) {
            if (playerDelegate != null && (forceUpdate || playerDelegate.isPlaying())) {
                ((g) texture).b();
                if (secondaryTexture != null && secondaryTexture instanceof g) {
                    ((g) secondaryTexture).b();
                }
            }
        } else if (texture instanceof e) {
            if (playerDelegate != null) {
                ((e) texture).a(args);
                if (secondaryTexture != null && secondaryTexture instanceof e) {
                    ((e) secondaryTexture).a(args);
                }
            }
        } else if (args != null && args.length > 0 && texture instanceof l) {
            ((l) texture).a();
            // Without a delegate, a player or an extra bundle the timing values are not recorded,
            // but the texture is still updated.
            final Bundle bundle = getPlayerDelegate() != null && getPlayerDelegate().getPlayer() != null ? getPlayerDelegate().getPlayer().getExtra() : null;
            if (bundle != null) {
                bundle.putLong("frameSrcTime", ((l) texture).b());
                bundle.putLong("repeatMediaTimeOffset",((l) texture).c());
            }

            if (secondaryTexture != null && secondaryTexture instanceof l) {
                ((l) secondaryTexture).a();
            }
        }
    }

    public ATexture getTexture() {
        return texture;
    }

    public ATexture getSecondaryTexture() {
        return secondaryTexture;
    }

    /**
     * Names are movie_ or movie2_, then the renderer id and the current milliseconds, e.g.
     * movie_7_<millis> for renderer 7. The callback's a and b pass the Surface to the player's
     * create or release method, using the Sec variants for the secondary. The player is looked up
     * at call time, so a player replaced in the delegate receives the surface and a missing one is
     * skipped; both textures share frameListener.
     */
    private ATexture createMovieTexture(String rendererId, boolean isSec) {
        if (isSec) {
            return new g(managerKey, "movie2_" + rendererId + "_" + System.currentTimeMillis(), new g.a() {
                @Override
                public void a(Surface surface) {
                    if (playerDelegate.getPlayer() != null) {
                        playerDelegate.getPlayer().onCreateSecSurface(surface);
                    }
                }

                @Override
                public void b(Surface surface) {
                    if (playerDelegate.getPlayer() != null) {
                        playerDelegate.getPlayer().onReleaseSecSurface(surface);
                    }
                }
            }, frameListener);
        } else {
            return new g(managerKey, "movie_" + rendererId + "_" + System.currentTimeMillis(), new g.a() {
                @Override
                public void a(Surface surface) {
                    if (playerDelegate.getPlayer() != null) {
                        playerDelegate.getPlayer().onCreateSurface(surface);
                    }
                }

                @Override
                public void b(Surface surface) {
                    if (playerDelegate.getPlayer() != null) {
                        playerDelegate.getPlayer().onReleaseSurface(surface);
                    }
                }
            }, frameListener);
        }
    }

    /**
     * The player takes one GL target, the main one, so a secondary texture's target is not handed
     * to it and cannot replace or release the main target.
     */
    private ATexture createGlTargetTexture(String rendererId, boolean isSec) {
        // Both textures share frameRenderCallback and use the same movie_ and movie2_ naming as
        // the other video textures.
        return new e(managerKey, (isSec ? "movie2_" : "movie_") + rendererId + "_" + System.currentTimeMillis(), new e.a() {
            @Override
            public void a(GlTarget glTarget) {
                if (!isSec && playerDelegate.getPlayer() != null) {
                    playerDelegate.getPlayer().onCreateGLTarget(glTarget);
                }
            }

            @Override
            public void b(GlTarget glTarget) {
                if (!isSec && playerDelegate.getPlayer() != null) {
                    playerDelegate.getPlayer().onReleaseGLTarget(glTarget);
                }
            }
        }, frameRenderCallback);
    }

    /**
     * Only an InstaARVMediaPlayer receives these video textures; each callback skips any other
     * player. The secondary is built with true where the main texture gets videoTextureCallback.
     */
    private ATexture createVideoTexture(String rendererId, boolean isSec) {
        if (isSec) {
            return new l(managerKey, "movie2_" + rendererId + "_" + System.currentTimeMillis(), new l.a() {
                @Override
                public void a(VideoTexture videoTexture) {
                    if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer() instanceof InstaARVMediaPlayer) {
                        ((InstaARVMediaPlayer) playerDelegate.getPlayer()).onCreateSecVideoTexture(videoTexture);
                    }
                }

                @Override
                public void b(VideoTexture videoTexture) {
                    if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer() instanceof InstaARVMediaPlayer) {
                        ((InstaARVMediaPlayer) playerDelegate.getPlayer()).onReleaseSecVideoTexture(videoTexture);
                    }
                }
            }, true);
        } else {
            return new l(managerKey, "movie_" + rendererId + "_" + System.currentTimeMillis(), new l.a() {
                @Override
                public void a(VideoTexture videoTexture) {
                    if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer() instanceof InstaARVMediaPlayer) {
                        // Before the player gets the main video texture, that texture's native
                        // instance id is passed to the secondary, if one exists at that moment;
                        // the cast holds because initTexture builds the secondary with this same
                        // method in that branch.
                        if (secondaryTexture != null) {
                            ((l) secondaryTexture).a(videoTexture.getNativeInstanceId());
                        }
                        ((InstaARVMediaPlayer) playerDelegate.getPlayer()).onCreateVideoTexture(videoTexture);
                    }
                }
                @Override
                public void b(VideoTexture videoTexture) {
                    if (playerDelegate.getPlayer() != null && playerDelegate.getPlayer() instanceof InstaARVMediaPlayer) {
                        ((InstaARVMediaPlayer) playerDelegate.getPlayer()).onReleaseVideoTexture(videoTexture);
                    }
                }
            }, videoTextureCallback);
        }
    }
}
