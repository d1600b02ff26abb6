/*
 * Chooses a decoder from the format's mime type: for "video/avc" it first tries MCodec, and if
 * that throws IOException or yields null, it falls back to FFCodec for any mime.
 */
package com.melsatra.arplayer.Codec;

import android.media.MediaFormat;

import java.io.IOException;

public class CodecFactory {

    public static ICodec create(MediaFormat format) throws IOException {
        String mime = format.getString(MediaFormat.KEY_MIME);
        ICodec codec = null;
        // 优先选择硬解
        if ("video/avc".equals(mime)) {
            // 新建硬解码器
            try {
                codec = MCodec.createDecoderByType(mime);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 找不到硬解时尝试新建软解器
        if (codec == null) {
            codec = FFCodec.createDecoderByType(mime);
        }

        return codec;
    }

}
