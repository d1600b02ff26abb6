/*
 * Mutable stitching settings whose string fields take the text forms of the nested enums, since
 * each enum's toString returns its lowercase token rather than its constant name.
 */
package com.melsatra.prosdk.api.bean.options

open class StitchingOptions(
    var mime: String = Mime.H264.toString(),
    var mode: String = Mode.PANO.toString(),
    var width: Int? = 1920,
    var height: Int? = 960,
    var framerate: Int? = 30,
    var bitrate: Int? = 1000,
    var map: String? = Map.FLAT.toString(),
    var algorithm: String? = null,
    var lowres: Int? = null
) {
    enum class Mode(private val mode: String) {
        PANO("pano"),
        STEREO("3d_top_left"),
        ;

        override fun toString(): String {
            return mode
        }
    }

    enum class Map(private val map: String) {
        CUBE("cube"),
        FLAT("flat"),
        ;

        override fun toString(): String {
            return map
        }
    }

    /**
     * Unlike mode and map, algorithm has no enum default and stays null.
     */
    enum class Algorithm(private val algorithm: String) {
        NORMAL("normal"),
        OPTICAL_FLOW("opticalFlow");

        override fun toString(): String {
            return algorithm
        }
    }

    companion object {
        /**
         * THREED matches the leading part of STEREO's token "3d_top_left".
         */
        val THREED = "3d"
    }
}
