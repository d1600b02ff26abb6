/*
 * A sticker is built and textured by StickerFactory. Its texture can be replaced from a resource,
 * a file path or an existing texture with a given size. Its rotation centre and pre and post
 * matrices place it on the model. The dirty flags mark vertices or UVs for rebuilding.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import android.content.Context;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

/**
 * A picture pasted onto a model (a logo or sticker); it follows the model's pre and post matrices.
 */
public interface ISticker {

    String getName();

    void setTag(Object tag);

    Object getTag();

    ATexture getTexture();

    void initModel(RenderModel model);

    void initMaterial();

    ATexture updateTexture(Context context, int resId);

    ATexture updateTexture(String path);

    ATexture updateTexture(ATexture texture, int width, int height);

    void setRotationCenter(Vector3 center);

    void setPreMatrix(Matrix4 matrix);

    void setPostMatrix(Matrix4 matrix);

    void setVerticesDirty(boolean dirty);

    void setUVsDirty(boolean dirty);

    boolean isLogoMode();
}
