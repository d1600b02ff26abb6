/*
 * Wraps an already decoded Bitmap as a source. Width and height come from the bitmap, and comment,
 * projection and stereo type are always null. An optional offset string given at construction
 * decides the texture settings.
 */
package com.melsatra.insta360.arutils.source;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

/**
 * 外部已经完成解码的图像
 */
public class BitmapSource extends Source<Bitmap> {
    public BitmapSource(Bitmap bmp, String offset) {
        this.data = bmp;
        this.offset = offset;
    }

    @Override
    public FishEyeMode getTextureVO() {
        // Computed once. A non-empty offset is applied, and offsetLoaded is set only if that
        // leaves textureVO non-null. Otherwise the defaults are used and offsetLoaded keeps its
        // prior value.
        if (textureVO == null) {
            if (!TextUtils.isEmpty(offset)) {
                applyOffset(offset);
            }
            if (textureVO == null) {
                textureVO = getDefaultTextureVO();
            } else {
                offsetLoaded = true;
            }
        }
        return textureVO;
    }

    @Override
    public boolean hasOffset() {
        if (textureVO == null) {
            // Forces the lazy texture setup so offsetLoaded reflects the offset before it is read.
            getTextureVO();
        }
        return offsetLoaded;
    }

    public BitmapSource(Bitmap bmp) {
        this.data = bmp;
    }

    @Override
    public SOURCE_TYPE getType() {
        return SOURCE_TYPE.BITMAP;
    }

    @Override
    public int getWidth() {
        // data must be non-null; neither constructor checks it.
        return data.getWidth();
    }

    @Override
    public int getHeight() {
        return data.getHeight();
    }

    @Override
    public String getComment() {
        return null;
    }

    @Override
    public String getProjectionType() {
        return null;
    }

    @Override
    public String getStereoType() {
        return null;
    }


}
