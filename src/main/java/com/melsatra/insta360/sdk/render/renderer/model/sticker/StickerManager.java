package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.Object3D;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stickers of one model by name; each is added to the model's last layer with the model's
 * matrices. The renderer keeps the viewport size here for the stickers' screen maths.
 */
public class StickerManager {

    /**
     * Static, so every manager shares them: the last viewport size set applies to the stickers of
     * all models.
     */
    public static int sViewPortWidth;
    public static int sViewPortHeight;

    private final RenderModel model;
    /**
     * Insertion order is kept, so removeAllStickers takes stickers off in the order they were
     * added.
     */
    private final Map<String, ISticker> stickers = new LinkedHashMap<>();

    public StickerManager(RenderModel model) {
        this.model = model;
    }

    /** A sticker added under a name in use replaces the earlier one. */
    public synchronized void addSticker(String name, ISticker sticker) {
        // Removing first also takes the earlier sticker off the model, so it is not left drawn
        // once its map entry is replaced.
        removeSticker(name);
        stickers.put(name, sticker);
        sticker.setPreMatrix(model.getPreMatrix());
        sticker.setPostMatrix(model.getPostMatrix());
        sticker.initModel(model);
        sticker.initMaterial();
        // Every sticker must also be an Object3D; the cast fails otherwise, after the sticker is
        // already in the map.
        model.addChildByName(name, (Object3D) sticker);
    }

    public synchronized ISticker getSticker(String name) {
        return stickers.get(name);
    }

    public synchronized void removeSticker(String name) {
        ISticker old = stickers.remove(name);
        if (old != null) {
            model.removeChild((Object3D) old);
        }
    }

    public synchronized void removeAllStickers() {
        for (ISticker sticker : stickers.values()) {
            model.removeChild((Object3D) sticker);
        }
        stickers.clear();
    }
}
