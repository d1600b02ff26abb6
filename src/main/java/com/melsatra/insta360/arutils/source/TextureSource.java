/*
 * Source backed by a GPU texture of a given width and height rather than a file, so getData always
 * returns -1. The offset string is parsed lazily on the first getTextureVO call, and hasOffset
 * triggers that parse. Unlike VideoSource, there is no default fallback: with no offset, the mode
 * stays null.
 */
package com.melsatra.insta360.arutils.source;

import android.text.TextUtils;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

public class TextureSource extends Source {
    /**
     * These flags are only stored here for callers to read.
     */
    private boolean oesTexture = false;
    private int width;
    private int height;
    private boolean dualStream = false;

    public TextureSource(int w, int h){
        this.width = w;
        this.height = h;
    }

    @Override
    public SOURCE_TYPE getType() {
        return SOURCE_TYPE.TEXTURE;
    }

    @Override
    public String getComment() {
        return null;
    }

    @Override
    public Integer getData() {
        return -1;
    }

    @Override
    public boolean hasOffset() {
        // Forces the lazy parse so offsetLoaded reflects the current offset string.
        if(textureVO == null){
            getTextureVO();
        }
        return offsetLoaded;
    }

    @Override
    public FishEyeMode getTextureVO() {
        if (textureVO == null ) {
            // An empty offset leaves textureVO null, and null is returned.
            if(!TextUtils.isEmpty(offset)){
                applyOffset(offset);
            }
            // Loaded only when parsing produced a mode.
            if (textureVO != null) {
                offsetLoaded = true;
            }
        }
        return textureVO;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public boolean isOESTexture() {
        return oesTexture;
    }

    public void setIsOESTexture(boolean isOES) {
        this.oesTexture = isOES;
    }

    public boolean isDualStream() {
        return dualStream;
    }

    public void setDualStream(boolean isDualStream) {
        this.dualStream = isDualStream;
    }

    @Override
    public String toString() {
        return "TextureSource{" +
                "mWidth=" + width +
                ", mHeight=" + height +
                ", mIsOESTexture=" + oesTexture +
                ", mOffset=" + getOffset() +
                '}';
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
