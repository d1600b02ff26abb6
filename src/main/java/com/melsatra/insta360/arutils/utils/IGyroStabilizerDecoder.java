/*
 * Common contract for decoders that map a presentation time to a stabilization matrix, or return
 * null.
 */
package com.melsatra.insta360.arutils.utils;

public interface IGyroStabilizerDecoder {
    float[] getMatrix(long ptsUs, boolean isInsta360ONE);

    boolean isDefaultApplyed();

    void forceApply(boolean apply);
}
