/*
 * Copies a fixed list of EXIF tags from one image file to another and saves the target in place.
 */
package com.melsatra.insta360.arutils.utils;

import android.media.ExifInterface;

/**
 * Copies the EXIF tags of the input picture onto an exported picture.
 */
public class ExifTools {

    /**
     * Only these tags are copied. Any other tag in the target, including image size and
     * orientation, stays as it was.
     */
    private static final String[] TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_USER_COMMENT
    };

    /**
     * Returns false if either file can't be opened, or if saving fails. The error is logged and
     * any exception is swallowed. A tag that the source doesn't have leaves the target's value
     * unchanged instead of clearing it.
     */
    public static boolean copyExifFromOtherFile(String from, String to) {
        try {
            ExifInterface src = new ExifInterface(from);
            ExifInterface dst = new ExifInterface(to);
            for (String tag : TAGS) {
                String value = src.getAttribute(tag);
                if (value != null) {
                    dst.setAttribute(tag, value);
                }
            }
            // Writes the changed tags back into the target file. Without this call, the
            // setAttribute changes stay in memory only.
            dst.saveAttributes();
            return true;
        } catch (Exception e) {
            Insta360Log.e("ExifTools", "copy exif failed: " + e.getMessage());
            return false;
        }
    }
}
