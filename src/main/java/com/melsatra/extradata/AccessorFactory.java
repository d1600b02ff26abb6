/*
 * Turns a location string plus an accessor kind into a DataAccessor that reads a local file path,
 * a content Uri, an HTTP address or an app asset. AccessorType converts to and from a stable
 * integer code.
 */
package com.melsatra.extradata;

import android.content.Context;
import android.net.Uri;

import java.io.File;

class AccessorFactory {

    public enum AccessorType {
        FILE(0),
        URI(1),
        URL(2),
        ASSERT(3);

        public int getCode() {
            return code;
        }

        int code;

        AccessorType(int code) {
            this.code = code;
        }

        // Unknown codes fall back to FILE
        public static AccessorType fromCode(int code) {
            switch (code) {
                case 0:
                    return FILE;
                case 1:
                    return URI;
                case 2:
                    return URL;
                case 3:
                    return ASSERT;
            }
            return FILE;
        }
    }

    /**
     * The url string is read according to type: it is wrapped in a File, parsed as a Uri, passed
     * through unchanged, or used as an asset path. A null type throws NullPointerException at the
     * switch.
     */
    public static DataAccessor create(Context context, String url, AccessorType type) {
        switch (type) {
            case FILE : {
                return new FileAccessor(new File(url));
            }
            case URI : {
                return new ContentUriDataAccessor(context, Uri.parse(url));
            }
            case URL : {
                return new HttpDataAccessor(url);
            }
            case ASSERT : {
                return new AssetAccessor(context, url);
            }
        }
        return null;
    }



}
