/*
 * Static helpers that each read one field of the metadata for a source. They pass the string form
 * of the source's data and its type to the shared ARMetadataRetriever, so repeated calls for the
 * same source reuse one native lookup.
 */
package com.melsatra.insta360.arutils.metadata;

import com.melsatra.insta360.arutils.source.ISource;

/**
 * metadata 相关的工具类
 */
public class ARMetadtaUtils {

    /**
     * Every helper goes through the shared cache; when retrieval fails it returns null for strings
     * and 0 for numbers.
     */
    public static String getOffset(ISource source) {
        // source and its data must be non-null. The data's string form is the only cache key
        // input, so two sources whose data print alike share one entry regardless of type.
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? null : arMetadata.getOffset();
    }

    public static String getComment(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? null : arMetadata.getComment();
    }

    public static int getWidth(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? 0 : arMetadata.getWidth();
    }

    public static int getHeight(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? 0 : arMetadata.getHeight();
    }

    public static int getBitrate(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        // The metadata bitrate is narrowed to int by the cast.
        return arMetadata == null ? 0 : (int) arMetadata.getBitrate();
    }

    public static long getDuration(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? 0 : arMetadata.getDuration();
    }

    public static double getFps(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        // Failure gives 0.0 frames per second, which callers cannot tell apart from a real zero.
        return arMetadata == null ? 0 : arMetadata.getFps();
    }

    public static String getProjectionType(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        // ImageSource.getModelType treats only a non-empty projection type as spherical, so null
        // here means a normal image.
        return arMetadata == null ? null : arMetadata.getProjectionType();
    }

    public static String getStereoType(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? null : arMetadata.getStereoType();
    }

    public static String getMake(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? null : arMetadata.getMake();
    }

    public static String getModel(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? null : arMetadata.getModel();
    }

    public static String getCreateTime(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata == null ? null : arMetadata.getCreateTime();
    }

    public static void release(ISource source) {
        // Removes only the cached entry; the next helper call for this source runs the native
        // retrieval again.
        ARMetadataRetriever.getInstance().releaseARMetadata(source.getData().toString());
    }

}
