/*
 * Builds ISource instances from paths, URIs, files, assets, resource ids, bitmaps or a texture
 * size. Most overloads funnel into createSource. createSource uses the explicit type when one is
 * given, and otherwise detects it from the path's scheme and extension. After that, a non-empty
 * offset is applied through updateOffset. Assets and resources are turned into prefixed path
 * strings, while bitmaps and textures skip type detection entirely.
 */
package com.melsatra.insta360.arutils.source;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class SourceFactory {

    public static final String RESOURCE_PREFIX = "Resources://";
    public static final String ASSET_PREFIX = "Assets://";

    public static ISource create(String path) {
        return create(path, null, null);
    }

    /**
     * Only the size is recorded; no path, type detection or offset is involved.
     */
    public static ISource createSourceFromTexture(int width, int height){
        return new TextureSource(width,height);
    }

    public static ISource create(String path, SOURCE_TYPE type) {
        return create(path, null, type);
    }

    public static ISource create(String path, String offset) {
        return create(path, offset, null);
    }

    /**
     * With type null the type is detected from path. A null or empty offset skips updateOffset, so
     * the source resolves its offset on its own.
     */
    public static ISource create(String path, String offset, SOURCE_TYPE type) {
        ISource source = createSource(type, path);
        if (!TextUtils.isEmpty(offset)) {
            source.updateOffset(offset);
        }
        return source;
    }

    public static ISource create(Uri data) {
        return create(data, null);
    }

    public static ISource create(Uri data, SOURCE_TYPE type) {
        return create(data, null, type);
    }

    public static ISource create(Uri data, String offset, SOURCE_TYPE type) {
        // The URI's string form is used as the path, so type detection sees its scheme.
        ISource source = createSource(type, data.toString());
        if (!TextUtils.isEmpty(offset)) {
            source.updateOffset(offset);
        }
        return source;
    }

    public static ISource createSourceFromResource(int res, SOURCE_TYPE type) {
        return createSourceFromResource(res, null, type);
    }

    public static ISource createSourceFromResource(int res, String offset, SOURCE_TYPE type) {
        ISource source = createSource(type, RESOURCE_PREFIX + res);
        if (!TextUtils.isEmpty(offset)) {
            source.updateOffset(offset);
        }
        return source;
    }

    public static ISource createSourceFromFile(File file) {
        return createSourceFromFile(file, null);
    }

    public static ISource createSourceFromFile(File file, SOURCE_TYPE type) {
        return createSourceFromFile(file, null, type);
    }

    public static ISource createSourceFromFile(File file, String offset, SOURCE_TYPE type) {
        // The absolute path starts with "/", so detection falls to the extension check.
        return create(file.getAbsolutePath(), offset, type);
    }

    public static ISource createSourceFromAsset(String asset) {
        return createSourceFromAsset(asset, null);
    }

    public static ISource createSourceFromAsset(String asset, SOURCE_TYPE type) {
        return createSourceFromAsset(asset, null, type);
    }

    public static ISource createSourceFromAsset(String asset, String offset, SOURCE_TYPE type) {
        ISource source = createSource(type, ASSET_PREFIX + asset);
        if (!TextUtils.isEmpty(offset)) {
            source.updateOffset(offset);
        }
        return source;
    }

    public static ISource create(Bitmap bitmap) {
        return create(bitmap, null);
    }

    /**
     * The offset goes straight to the BitmapSource constructor, not through updateOffset.
     */
    public static ISource create(Bitmap data, String offset) {
        return new BitmapSource(data, offset);
    }


    /**
     * An explicit type wins. Any type other than IMAGE, VIDEO or LIVE_STREAM, including UNKNOWN
     * and TEXTURE, makes this return null.
     */
    private static ISource createSource(SOURCE_TYPE type, String path) {
        SOURCE_TYPE type2 = type != null ? type : detectType(path);
        switch (type2) {
            case IMAGE:
                return new ImageSource(path);
            case VIDEO:
                return new VideoSource(path);
            case LIVE_STREAM:
                // The two-argument VideoSource constructor sets the type directly and starts no
                // m3u8 probe.
                return new VideoSource(path, SOURCE_TYPE.LIVE_STREAM);
        }
        return null;
    }

    private static SOURCE_TYPE detectType(String path){
        if (path == null || path.length() == 0) {
            return SOURCE_TYPE.UNKNOWN;
        }
        String pathLower = path.toLowerCase();
        // Local paths must end with a known extension: "/sdcard/a.mp4" gives VIDEO.
        if (pathLower.startsWith("/") || pathLower.startsWith("file://")) {
            return detectTypeByExtension(pathLower);
        } else if (pathLower.startsWith("rtmp://") || pathLower.startsWith("rtsp://")) {
            return SOURCE_TYPE.LIVE_STREAM;
        } else if (pathLower.startsWith("http://") || pathLower.startsWith("https://")) {
            return detectTypeByContains(pathLower);
        } else if (pathLower.startsWith("usb://")) {
            return detectTypeByExtension(pathLower);
        }
        if(path.startsWith(ASSET_PREFIX)){
            return detectTypeByExtension(pathLower);
        }
        if(path.startsWith(RESOURCE_PREFIX)){
            return detectTypeByExtension(pathLower);
        }
        return SOURCE_TYPE.UNKNOWN;
    }

    private static SOURCE_TYPE detectTypeByExtension(String pathLower) {
        // Image extensions are tested first, so a URL containing both ".jpg" and ".mp4" becomes
        // IMAGE. An .m3u8 path maps to VIDEO; VideoSource may later switch it to LIVE_STREAM after
        // probing.
        if (pathLower.endsWith(".jpg") || pathLower.endsWith(".jpeg") || pathLower.endsWith(".png") || pathLower.endsWith(".insp")) {
            return SOURCE_TYPE.IMAGE;
        } else if (pathLower.endsWith(".mp4") || pathLower.endsWith(".insv")) {
            return SOURCE_TYPE.VIDEO;
        } else if (pathLower.endsWith(".m3u8")) {
            return SOURCE_TYPE.VIDEO;
        }
        return SOURCE_TYPE.UNKNOWN;
    }

    private static SOURCE_TYPE detectTypeByContains(String pathLower) {
        if (pathLower.contains(".jpg") || pathLower.contains(".jpeg") || pathLower.contains(".png") || pathLower.contains(".insp")) {
            return SOURCE_TYPE.IMAGE;
        } else if (pathLower.contains(".mp4") || pathLower.contains(".insv")) {
            return SOURCE_TYPE.VIDEO;
        } else if (pathLower.contains(".m3u8")) {
            return SOURCE_TYPE.VIDEO;
        }
        return SOURCE_TYPE.UNKNOWN;
    }



}
