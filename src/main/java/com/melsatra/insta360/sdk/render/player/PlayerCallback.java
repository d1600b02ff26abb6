package com.melsatra.insta360.sdk.render.player;

import android.content.Context;

import org.rajawali3d.materials.textures.ISurfacePlayer;

/**
 * What a player tells its owner (the renderer): made, destroyed, prepared, failed.
 */
public interface PlayerCallback {

    Context getContext();

    /**
     * Paired with onPlayerDestroy, which receives a player of the same type.
     */
    void onPlayerInit(ISurfacePlayer player);

    void onPlayerDestroy(ISurfacePlayer player);

    /**
     * The player is prepared and can start.
     */
    void onPlayerPrepareOK();

    void onPlayerError(int error, int extra);
}
