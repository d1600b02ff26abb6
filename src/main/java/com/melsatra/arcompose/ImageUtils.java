package com.melsatra.arcompose;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;

public class ImageUtils {

    /**
     * Indicates that the projection type is equirectangular.
     */
    public static final String PROJECTION_TYPE_EQUIRECTANGULAR = "equirectangular";

    static {
        // The native library must be loaded before any native method below runs, so it is loaded
        // once when the class is first used.
        NativeLibsLoader.load();
    }

    /**
     * Writes image data to a disk file in JPG format.
     *
     * @param buffer ByteBuffer of the image data.
     * @param width Width of the image data.
     * @param height Height of the image data.
     * @param pixFmt Pixel format of the image data.
     * @param filePath File path of the JPG file.
     * @return Result code of the native call.
     */
    public static int compressToJpeg(ByteBuffer buffer, int width, int height, int pixFmt, String filePath) {
        return nativeCompressToJpeg(buffer, width, height, pixFmt, filePath);
    }

    /**
     * Writes panorama info for file.
     * Use {@link #writePanoInfo(String, String, String, String)} instead.
     *
     * @param filePath File path of the JPG file.
     * @return Result code of the native call.
     */
    @Deprecated
    public static int writePanoInfo(String filePath) {
        return nativeWritePanoInfo(filePath);
    }

    /**
     * Writes panorama info for file.
     *
     * @param filePath File path of the JPG file.
     * @param projectionType Projection type, e.g. ImageUtils.PROJECTION_TYPE_EQUIRECTANGULAR.
     * @param stitching_software Stitching software.
     * @param sourcePhoto Source photo.
     * @return Result code of the native call.
     */
    public static int writePanoInfo(String filePath, String projectionType, String stitching_software, String sourcePhoto) {
        return nativeWritePanoInfo2(filePath, projectionType, stitching_software, sourcePhoto);
    }

    /**
     * Returns whether the image is a panorama image.
     *
     * @param filePath File path of image.
     * @return True if the image is a panorama image.
     */
    public static boolean isPanoramaImage(String filePath) {
        return nativeIsPanoramaImage(filePath);
    }

    /**
     * Reads the basic information of an image.
     *
     * @param filePath File path of image.
     * @param info Info to store the basic information of the image.
     * @return An int indicating whether this operation was successful.
     */
    public static int readImageInfo(String filePath, Info info) {
        return nativeReadImageInfo(filePath, info);
    }

    /**
     * Returns the Exif and Xmp of an image.
     *
     * @param filePath File path of image.
     * @param imageMeta ImageMeta to store Exif and Xmp.
     * @return An int indicating whether this operation was successful.
     */
    public static int readImageMeta(String filePath, ImageMeta imageMeta) {
        HashMap<String, String> keyAndValueExif = new HashMap<>();
        HashMap<String, String> keyAndValueXmp = new HashMap<>();
        // The native call fills these fresh maps rather than the caller's, so a failed read never
        // leaves half-filled data in imageMeta.
        int retCode = nativeReadImageMeta(filePath, keyAndValueExif, keyAndValueXmp);
        // On a non-zero code, imageMeta keeps its previous exif and xmp maps unchanged.
        if (retCode != 0) {
            return retCode;
        }

        // This replaces the caller's maps instead of merging into them, so any entries already
        // held in imageMeta are dropped.
        imageMeta.exif = keyAndValueExif;
        imageMeta.xmp = keyAndValueXmp;
        return 0;
    }

    /**
     * Writes Exif and Xmp to an image.
     *
     * @param filePath File path.
     * @param imageMeta ImageMeta to be written.
     * @return An int indicating whether this operation was successful.
     */
    public static int writeImageMeta(String filePath, ImageMeta imageMeta) {
        // The maps go straight to native code; fields set to null are passed through without any
        // check here.
        return nativeWriteImageMeta(filePath, imageMeta.exif, imageMeta.xmp);
    }

    private static native int nativeCompressToJpeg(ByteBuffer buffer, int width, int height, int pixFmt, String filePath);

    private static native int nativeWritePanoInfo(String filePath);

    private static native int nativeWritePanoInfo2(String filePath, String projectionType, String stitching_software, String sourcePhoto);

    private static native boolean nativeIsPanoramaImage(String filePath);

    private static native int nativeReadImageInfo(String filePath, Info info);

    private static native int nativeReadImageMeta(String filePath, HashMap<String, String> exif, HashMap<String, String> xmp);

    private static native int nativeWriteImageMeta(String filePath, HashMap<String, String> exif, HashMap<String, String> xmp);

    /**
     * Contains the basic information of an image.
     */
    public static class Info {
        public int width;
        public int height;
        public int format;
        public int pixFmt;
        public boolean isLocalFile;
    }

    /**
     * Contains the Exif and Xmp of an image.
     */
    public static class ImageMeta {
        public HashMap<String, String> exif = new HashMap<>();
        public HashMap<String, String> xmp = new HashMap<>();
    }

    public static class ExifDataTool {
        /**
         * This fills or overwrites the GPS keys in the caller's map; other keys are left as they
         * are. Each coordinate is stored as an unsigned value plus a separate reference letter.
         */
        public static void writeGps(HashMap<String, String> keyAndValueExif, GpsData gpsData) {
            // This is a fixed value written unchanged for every position.
            keyAndValueExif.put("Exif.GPSInfo.GPSProcessingMethod", "65 83 67 73 73 0 0 0 72 89 66 82 73 68 45 70 73 88");
            keyAndValueExif.put("Exif.GPSInfo.GPSVersionID", "2 2 0 0");
            keyAndValueExif.put("Exif.GPSInfo.GPSLatitude", doubleToDegreeMinuteSecond(gpsData.latitude));
            keyAndValueExif.put("Exif.GPSInfo.GPSLongitude", doubleToDegreeMinuteSecond(gpsData.longitude));
            keyAndValueExif.put("Exif.GPSInfo.GPSAltitude", altitudeString(gpsData.altitude));
            keyAndValueExif.put("Exif.GPSInfo.GPSAltitudeRef", altitudeRefString(gpsData.altitude));
            keyAndValueExif.put("Exif.GPSInfo.GPSLatitudeRef", latitudeRefString(gpsData.latitude));
            keyAndValueExif.put("Exif.GPSInfo.GPSLongitudeRef", longitudeRefString(gpsData.longitude));
        }

        // Formats the absolute value as Exif rationals: degrees/1 minutes/1 hundredths-of-seconds/100.
        private static String doubleToDegreeMinuteSecond(double value) {
            // The sign is dropped here because hemisphere and direction are written separately
            // through the Ref keys.
            if (value < 0) {
                value = -value;
            }

            int degree = (int) Math.floor(value);
            value = (value - degree) * 60;
            int minute = (int) Math.floor(value);
            value = (value - minute) * 60;
            // Seconds are truncated, not rounded, to hundredths. For example, 37.5 gives 37
            // degrees, 30 minutes and 0 seconds, which is "37/1 30/1 0/100".
            int second = (int) Math.floor(value * 100);

            return String.format(Locale.ROOT, "%d/1 %d/1 %d/100", degree, minute, second);
        }

        private static String altitudeString(double value) {
            // The value is rounded to the nearest hundredth of a metre, so 123.456 becomes
            // "12346/100".
            int hundredths = (int) Math.round(Math.abs(value) * 100);
            return String.format(Locale.ROOT, "%d/100", hundredths);
        }

        private static String altitudeRefString(double value) {
            // "1" marks a height below sea level and "0" marks a height at or above it.
            return value < 0 ? "1" : "0";
        }

        private static String latitudeRefString(double value) {
            // Zero counts as north.
            return value >= 0 ? "N" : "S";
        }

        private static String longitudeRefString(double value) {
            // Zero counts as east.
            return value >= 0 ? "E" : "W";
        }
    }

    public static class GpsData {
        /**
         * These fields are package-private, so outside code can set them only through the
         * constructor.
         */
        double latitude;
        double longitude;
        double altitude;

        public GpsData(double latitude, double longitude, double altitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
        }
    }

}
