/*
 * Picks which ISurfacePlayer implementation to build from an integer type code.
 * DefaultPlayerFactory keeps the code it was constructed with, and makePlayer maps that code to
 * one of five player classes, handing the caller's PlayerCallback to the new player.
 */
package com.melsatra.insta360.sdk.render.player;

import org.rajawali3d.materials.textures.ISurfacePlayer;

public interface IPlayerFactory {

    class DefaultPlayerFactory implements IPlayerFactory {

        /**
         * Defaults to 102 (TYPE_ARPLAYER) when the no-argument constructor is used, because static
         * fields are set before any instance exists.
         */
        private int playerType = TYPE_ARPLAYER;
        public static int TYPE_IJKPLAYER = 101;
        public static int TYPE_ARPLAYER = 102;
        public static int TYPE_MEDIAPLAYER = 103;
        public static int TYPE_AVFRAMEPLAYER = 104;
        public static int TYPE_ARVMEDIAPLAYER = 105;

        public DefaultPlayerFactory() {
        }

        public DefaultPlayerFactory(int playerType) {
            this.playerType = playerType;
        }

        @Override
        public ISurfacePlayer makePlayer(PlayerCallback playerCallback) {
            // The stored code is compared with the static codes at call time. For example, a
            // factory built with 104 returns an InstaAVFramePlayer, and any code other than 101 to
            // 105 falls through to null.
            if (playerType == TYPE_IJKPLAYER) {
                return new IjkSurfacePlayer(playerCallback);
            } else if (playerType == TYPE_ARPLAYER) {
                return new ARPlayerSurfacePlayer(playerCallback);
            } else if (playerType == TYPE_MEDIAPLAYER){
                return new SurfaceMediaPlayer(playerCallback);
            } else if (playerType == TYPE_AVFRAMEPLAYER) {
                return new InstaAVFramePlayer(playerCallback);
            } else if (playerType == TYPE_ARVMEDIAPLAYER) {
                return new InstaARVMediaPlayer(playerCallback);
            }
            return null;
        }
    }

    ISurfacePlayer makePlayer(PlayerCallback playerCallback);
}
