package com.melsatra.insta360.arutils.source;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

/**
 * A picture or video the renderer shows: its data (path, URL, bitmap or texture), type, lens
 * offset and string parameters.
 */
public interface ISource<T> {

    /**
     * T follows getType: a path or URL string, a bitmap, or a texture.
     */
    T getData();

    SOURCE_TYPE getType();

    FishEyeMode getTextureVO();

    String getOffset();

    void updateOffset(String offset);

    boolean hasOffset();

    MODEL_TYPE getModelType();

    String getComment();

    int getWidth();

    int getHeight();

    String getProjectionType();

    String getStereoType();

    String getString(String key);

    void putString(String key, String value);
}
