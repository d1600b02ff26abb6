package com.melsatra.insta360.arutils.metadata;

import com.melsatra.insta360.arutils.source.ISource;

/**
 * metadata 相关的工具类
 */
public class ARMetadtaUtils {

    /**
     * Every helper goes through the shared cache and dereferences the result without a null check,
     * so a failed retrieval throws NullPointerException.
     */
    public static String getOffset(ISource source) {
        // The cache key is source.getData().toString(), so sources with equal data share one
        // entry.
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getOffset();
    }

    public static String getComment(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getComment();
    }

    public static int getWidth(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getWidth();
    }

    public static int getHeight(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getHeight();
    }

    public static int getBitrate(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        // The bitrate is narrowed to int.
        return (int) arMetadata.getBitrate();
    }

    public static long getDuration(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getDuration();
    }

    public static double getFps(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getFps();
    }

    public static String getProjectionType(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getProjectionType();
    }

    public static String getStereoType(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getStereoType();
    }

    public static String getMake(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getMake();
    }

    public static String getModel(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getModel();
    }

    public static String getCreateTime(ISource source) {
        ARMetadata arMetadata = ARMetadataRetriever.getInstance().getARMetadata(source.getData().toString(), source.getType());
        return arMetadata.getCreateTime();
    }

    /**
     * Drops the cached entry so the next read fetches fresh metadata.
     */
    public static void release(ISource source) {
        ARMetadataRetriever.getInstance().releaseARMetadata(source.getData().toString());
    }

}
