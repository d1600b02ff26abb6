/*
 * Describes a picture capture request as a mutable CommandParam whose properties are serialized
 * with Gson, and gathers preset builders in Factory. Each preset fills origin and passes delay and
 * properties through unchanged. Only the opticalFlow branches also add a stitching block, while
 * the hdr, burst and bracket presets each set their own option block. The Titan presets repeat the
 * plain ones with 5280-based sizes in place of the 4000- and 3840-based ones.
 */
package com.melsatra.prosdk.api.bean

import com.melsatra.prosdk.api.bean.options.BracketOptions
import com.melsatra.prosdk.api.bean.options.BurstOptions
import com.melsatra.prosdk.api.bean.options.HDROptions
import com.melsatra.prosdk.api.bean.options.Mime
import com.melsatra.prosdk.api.bean.options.OriginOptions
import com.melsatra.prosdk.api.bean.options.PropertyOptions
import com.melsatra.prosdk.api.bean.options.StitchingOptions
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a bare PictureParam() carries only the JPEG origin block and
 * delay 0, with all optional blocks null.
 */
class PictureParam(
    var origin: OriginOptions = OriginOptions(
        Mime.JPEG.toString(), 4000, 3000, 0, 0, true,
        0, null
    ),
    @SerializedName("stiching")
    var stitching: StitchingOptions? = null,
    var burst: BurstOptions? = null,
    var delay: Int = 0,
    var storagePath: String? = null,
    var hdr: HDROptions? = null,
    var bracket: BracketOptions? = null,
    var properties: PropertyOptions? = null,
) : CommandParam() {
    /**
     * Each preset builds a new PictureParam, and default option arguments are evaluated per call,
     * so callers may mutate a result without affecting later calls.
     */
    object Factory {
        /**
         * Without opticalFlow the result keeps the default origin and no stitching, so contentType
         * only matters when opticalFlow is true.
         */
        fun normalParam(
            contentType: StitchingOptions.Mode,
            opticalFlow: Boolean = false,
            delay: Int = 0,
            properties: PropertyOptions?
        ): PictureParam {
            val algorithm = if (opticalFlow) {
                StitchingOptions.Algorithm.OPTICAL_FLOW.toString()
            } else {
                StitchingOptions.Algorithm.NORMAL.toString()
            }
            // The stitched width is twice this base, 3840 × 2 = 7680, paired with height 3840 for
            // PANO or 7680 for STEREO, giving a 2:1 or a 1:1 frame.
            val width = 3840
            // Modes other than PANO and STEREO fall back to the PANO height.
            val height = when (contentType) {
                StitchingOptions.Mode.PANO -> 3840
                StitchingOptions.Mode.STEREO -> 7680
                else -> 3840
            }
            // When opticalFlow is false, the returned object differs from a bare PictureParam only
            // in delay and properties.
            return if (opticalFlow) PictureParam(
                stitching = StitchingOptions(
                    mime = Mime.JPEG.toString(),
                    mode = contentType.toString(),
                    width = width.times(2),
                    height = height,
                    algorithm = algorithm
                ),
                delay = delay,
                properties = properties
            ) else PictureParam(
                delay = delay,
                properties = properties
            )
        }

        /**
         * Uses the same sizes as normalParam, but builds the origin block explicitly so its mime
         * follows the argument while the other OriginOptions arguments match the class default.
         */
        fun normalParam2(
            mime: Mime = Mime.JPEG,
            contentType: StitchingOptions.Mode,
            opticalFlow: Boolean = false,
            delay: Int = 0,
            properties: PropertyOptions?
        ): PictureParam {

            val algorithm = if (opticalFlow) {
                StitchingOptions.Algorithm.OPTICAL_FLOW.toString()
            } else {
                StitchingOptions.Algorithm.NORMAL.toString()
            }
            val width = 3840
            val height = when (contentType) {
                StitchingOptions.Mode.PANO -> 3840
                StitchingOptions.Mode.STEREO -> 7680
                else -> 3840
            }
            // The stitched output stays JPEG even when mime is, for example, RAW; only the origin
            // block follows mime.
            return if (opticalFlow) PictureParam(
                origin = OriginOptions(
                    mime.toString(), 4000, 3000, 0, 0, true,
                    0, null
                ),
                stitching = StitchingOptions(
                    mime = Mime.JPEG.toString(),
                    mode = contentType.toString(),
                    width = width.times(2),
                    height = height,
                    algorithm = algorithm
                ),
                delay = delay,
                properties = properties
            ) else PictureParam(
                origin = OriginOptions(
                    mime.toString(), 4000, 3000, 0, 0, true,
                    0, null
                ),
                delay = delay,
                properties = properties
            )
        }

        /**
         * Titan相机版本的拍照参数
         */
        fun normalParamTitan(
            mime: Mime = Mime.JPEG,
            contentType: StitchingOptions.Mode,
            opticalFlow: Boolean = false,
            delay: Int = 0,
            properties: PropertyOptions?
        ): PictureParam {
            val algorithm = if (opticalFlow) {
                StitchingOptions.Algorithm.OPTICAL_FLOW.toString()
            } else {
                StitchingOptions.Algorithm.NORMAL.toString()
            }
            // Titan base size: the stitched width is 5280 × 2 = 10560, with height 5280 for PANO
            // and 10560 for STEREO, mirroring the 3840-based presets.
            val width = 5280
            val height = when (contentType) {
                StitchingOptions.Mode.PANO -> 5280
                StitchingOptions.Mode.STEREO -> 10560
                else -> 5280
            }
            // The origin here gets seven arguments, so its last parameter takes OriginOptions' own
            // default rather than the explicit null passed in normalParam2.
            return if (opticalFlow) PictureParam(
                origin = OriginOptions(
                    mime.toString(), 5280, 3956, 0, 0, true,
                    0
                ),
                stitching = StitchingOptions(
                    mime = Mime.JPEG.toString(),
                    mode = contentType.toString(),
                    width = width.times(2),
                    height = height,
                    algorithm = algorithm
                ),
                delay = delay,
                properties = properties
            ) else PictureParam(
                origin = OriginOptions(
                    mime.toString(), 5280, 3956, 0, 0, true,
                    0
                ),
                delay = delay,
                properties = properties
            )
        }

        /**
         * Builds a RAW origin with six arguments, so later OriginOptions parameters come from
         * their defaults, and no stitching is requested.
         */
        fun rawParam(delay: Int = 0, properties: PropertyOptions?) = PictureParam(
            origin = OriginOptions(Mime.RAW.toString(), 4000, 3000, 0, 0, true),
            delay = delay,
            properties = properties
        )

        /**
         * Keeps the class default origin and adds only the hdr block, which HDROptions(true)
         * enables by default.
         */
        fun hdrParam(
            delay: Int = 0,
            hdr: HDROptions = HDROptions(true),
            properties: PropertyOptions?
        ) = PictureParam(delay = delay, hdr = hdr, properties = properties)

        /**
         * This overload attaches an hdr block and leaves bracket null. Its stitched size is
         * written out as 7680 wide and 7680 or 3840 high, the same numbers normalParam derives.
         */
        fun bracketParam(
            contentType: StitchingOptions.Mode,
            opticalFlow: Boolean = false,
            delay: Int = 0,
            hdr: HDROptions = HDROptions(true),
            properties: PropertyOptions?
        ) = if (opticalFlow) PictureParam(
            origin = OriginOptions(
                Mime.JPEG.toString(),
                4000,
                3000,
                0,
                0,
                true,
                0
            ),
            stitching = StitchingOptions(
                mime = Mime.JPEG.toString(),
                mode = contentType.toString(),
                width = 7680,
                height = if (contentType == StitchingOptions.Mode.STEREO) 7680 else 3840,
                algorithm = StitchingOptions.Algorithm.OPTICAL_FLOW.toString()
            ),
            delay = delay,
            hdr = hdr,
            properties = properties
        ) else PictureParam(
            origin = OriginOptions(
                Mime.JPEG.toString(),
                4000,
                3000,
                0,
                0,
                true,
                0
            ),
            delay = delay,
            hdr = hdr,
            properties = properties
        )

        /**
         * Origin follows mime while burst defaults to BurstOptions(true); no stitching block is
         * added.
         */
        fun burstParam(
            mime: Mime = Mime.JPEG,
            delay: Int = 0,
            burst: BurstOptions = BurstOptions(true),
            properties: PropertyOptions?
        ) = PictureParam(
            origin = OriginOptions(mime.toString(), 4000, 3000, 0, 0, true),
            delay = delay,
            burst = burst,
            properties = properties,
        )

        /**
         * Titan Burst
         */
        fun burstParamTitan(
            mime: Mime = Mime.JPEG,
            delay: Int = 0,
            burst: BurstOptions = BurstOptions(true),
            properties: PropertyOptions?
        ) = PictureParam(
            origin = OriginOptions(mime.toString(), 5280, 3956, 0, 0, true),
            delay = delay,
            burst = burst,
            properties = properties,
        )

        /**
         * The leading Mime parameter tells this overload apart from the hdr one. It sets bracket
         * instead of hdr, and its stitching block passes no algorithm, so StitchingOptions'
         * default stays in place.
         */
        fun bracketParam(
            mime: Mime,
            contentType: StitchingOptions.Mode,
            opticalFlow: Boolean = false,
            delay: Int = 0,
            bracket: BracketOptions = BracketOptions(true),
            properties: PropertyOptions?
        ) = if (opticalFlow) PictureParam(
            origin = OriginOptions(
                mime.toString(),
                4000,
                3000,
                0,
                0,
                true,
                0
            ),
            stitching = StitchingOptions(
                mime = Mime.JPEG.toString(),
                mode = contentType.toString(),
                width = 7680,
                height = if (contentType == StitchingOptions.Mode.STEREO) 7680 else 3840
            ),
            delay = delay,
            bracket = bracket,
            properties = properties
        ) else PictureParam(
            origin = OriginOptions(
                mime.toString(),
                4000,
                3000,
                0,
                0,
                true,
                0
            ),
            delay = delay,
            bracket = bracket,
            properties = properties
        )

        /**
         * Titan BracketParam
         */
        fun bracketParamTitan(
            mime: Mime,
            contentType: StitchingOptions.Mode,
            opticalFlow: Boolean = false,
            delay: Int = 0,
            bracket: BracketOptions = BracketOptions(true),
            properties: PropertyOptions?
        ) =  if (opticalFlow) PictureParam(
            origin = OriginOptions(
                mime.toString(),
                5280,
                3956,
                0,
                0,
                true,
                0
            ),
            stitching = StitchingOptions(
                mime = Mime.JPEG.toString(),
                mode = contentType.toString(),
                width = 10560,
                height = if (contentType == StitchingOptions.Mode.STEREO) 10560 else 5280
            ),
            delay = delay,
            bracket = bracket,
            properties = properties
        ) else PictureParam(
            origin = OriginOptions(
                mime.toString(),
                5280,
                3956,
                0,
                0,
                true,
                0
            ),
            delay = delay,
            bracket = bracket,
            properties = properties
        )

    }
}
