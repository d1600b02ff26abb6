/*
 * Each create method builds a planar or a spherical sticker, choosing the logo variant when
 * logoMode is set. It then loads the texture from a file path or a resource and sets the rotation
 * centre if one is given. Planar stickers are sized from StickerManager's static viewport;
 * spherical ones lie on a sphere just inside the panorama. The Context is read only by the
 * resource variants; the file variants take it but do not use it.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.math.vector.Vector3;

/**
 * Makes sticker models from a picture file or resource, and reads picture sizes.
 */
public class StickerFactory {

    /**
     * Segment count of the sphere that a spherical sticker is built on.
     */
    private static final int SPHERE_SEGMENTS = 32;

    /** The picture's {width, height}, read without decoding it. */
    public static int[] getImageOptions(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decoding only fills in outWidth and outHeight; if the picture cannot
        // be read, Android leaves both at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static ISticker createPlanarSticker(Context context, String id, String file, double angle, Vector3 center,
                                               float rotation, float alpha, boolean logoMode) {
        // The sticker is built first, then its texture is loaded from the file path.
        PlanarStickerModel sticker = newPlanar(id, angle, rotation, alpha, logoMode);
        sticker.updateTexture(file);
        return place(sticker, center);
    }

    public static ISticker createPlanarSticker(Context context, String id, int resId, double angle, Vector3 center,
                                               float rotation, float alpha, boolean logoMode) {
        PlanarStickerModel sticker = newPlanar(id, angle, rotation, alpha, logoMode);
        sticker.updateTexture(context, resId);
        return place(sticker, center);
    }

    public static ISticker createSphericalSticker(Context context, String id, String file, double angle, Vector3 center,
                                                  float rotation, float alpha, boolean logoMode) {
        SphericalStickerModel sticker = newSpherical(id, angle, rotation, alpha, logoMode);
        sticker.updateTexture(file);
        return place(sticker, center);
    }

    public static ISticker createSphericalSticker(Context context, String id, int resId, double angle, Vector3 center,
                                                  float rotation, float alpha, boolean logoMode) {
        SphericalStickerModel sticker = newSpherical(id, angle, rotation, alpha, logoMode);
        sticker.updateTexture(context, resId);
        return place(sticker, center);
    }

    private static PlanarStickerModel newPlanar(String id, double angle, float rotation, float alpha, boolean logoMode) {
        // The static viewport size is read at the moment of creation, so it must already be set
        // before a planar sticker is made.
        int width = StickerManager.sViewPortWidth;
        int height = StickerManager.sViewPortHeight;
        // The logo and plain sticker models take the same arguments; only the class changes.
        return logoMode
                ? new PlanarLogoModel(id, width, height, 0, 0, 0, angle, rotation, alpha, null)
                : new PlanarStickerModel(id, width, height, 0, 0, 0, angle, rotation, alpha, null);
    }

    private static SphericalStickerModel newSpherical(String id, double angle, float rotation, float alpha, boolean logoMode) {
        // Just inside the panorama sphere, so the sticker is drawn over the picture.
        float radius = RenderModel.DEFAULT_RADIUS - 1;
        // Both variants share the radius and segment count.
        return logoMode
                ? new SphericalLogoModel(id, radius, SPHERE_SEGMENTS, 0, 0, 0, angle, rotation, alpha, null)
                : new SphericalStickerModel(id, radius, SPHERE_SEGMENTS, 0, 0, 0, angle, rotation, alpha, null);
    }

    private static ISticker place(ISticker sticker, Vector3 center) {
        // With a null centre, the sticker keeps whatever centre its model starts with.
        if (center != null) {
            sticker.setRotationCenter(center);
        }
        return sticker;
    }
}
