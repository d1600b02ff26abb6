package com.melsatra.arcompose;

/**
 * Kind of GL texture a renderer samples: a plain 2D texture or an external (OES) one from a decoder.
 */
public enum TextureType {
    GL2_2D,
    /**
     * An OES texture is sampled with samplerExternalOES, not sampler2D.
     */
    GL2_OES
}
