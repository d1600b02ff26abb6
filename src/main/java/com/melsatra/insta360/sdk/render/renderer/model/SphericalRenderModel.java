/*
 * Base for sphere-shaped render models that keeps stickers in step with the view matrices. Setting
 * the pre or post matrix lets the parent store it; then every ISticker child of the topmost layer
 * receives the same matrix and is flagged to rebuild its vertices. The class also owns a
 * StickerManager bound to this model and a uvTo3DPosition hook that returns null here for
 * subclasses to override.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.Matrix4;
import org.rajawali3d.math.vector.Vector3;

public abstract class SphericalRenderModel extends RenderModel {

    private StickerManager stickerManager = new StickerManager(this);

    public SphericalRenderModel(String name) {
        super(name);
    }

    public SphericalRenderModel(String name, int layerCount) {
        super(name, layerCount);
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        super.setPreMatrix(preMatrix);
        // Only the last layer is scanned, so stickers must live there, and an empty layers list
        // throws IndexOutOfBoundsException.
        Object3D layer = layers.get(layers.size() - 1);
        int childNum = layer.getNumChildren();
        for (int i = 0; i < childNum; i++) {
            Object3D o = layer.getChildAt(i);
            if (o instanceof ISticker) {
                ISticker sticker = (ISticker) o;
                sticker.setPreMatrix(preMatrix);
                sticker.setVerticesDirty(true);
            }
        }
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
        Object3D layer = layers.get(layers.size() - 1);
        int childNum = layer.getNumChildren();
        for (int i = 0; i < childNum; i++) {
            Object3D o = layer.getChildAt(i);
            if (o instanceof ISticker) {
                ISticker sticker = (ISticker) o;
                sticker.setPostMatrix(postMatrix);
                sticker.setVerticesDirty(true);
            }
        }
    }

    @Override
    public StickerManager getStickerManager() {
        return stickerManager;
    }

    /**
     * 将一对uv转化为这个点在全景球上对应的3D坐标
     *
     * @param u u坐标
     * @param v v坐标
     * @return 3D坐标
     */
    public synchronized Vector3 uvTo3DPosition(float u, float v) {
        return null;
    }
}
