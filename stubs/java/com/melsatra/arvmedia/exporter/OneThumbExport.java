/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes a targetW x targetH JPEG thumbnail at the output path from the first input: an image input
 * is scaled; from any other input (a video, which this stand-in does not decode) it is a plain
 * picture in a colour computed from the input's bytes. The texture filter (a GL pass) is not run.
 */
public class OneThumbExport extends ExportRunner {

    public static class ThumbExportInfo {
        private boolean enableX264Decoder;
        private String[] inputUrl;
        private int srcW, srcH, targetW, targetH;
        private TextureFilter textureFilter;

        public void setEnableX264Decoder(boolean enable) { this.enableX264Decoder = enable; }

        public void setInputUrl(String[] inputUrl) { this.inputUrl = inputUrl; }

        public void setSrcW(int srcW) { this.srcW = srcW; }

        public void setSrcH(int srcH) { this.srcH = srcH; }

        public void setTargetW(int targetW) { this.targetW = targetW; }

        public void setTargetH(int targetH) { this.targetH = targetH; }

        public void setTextureFilter(TextureFilter textureFilter) { this.textureFilter = textureFilter; }
    }

    private final ThumbExportInfo info;
    private int timeMs;
    private String outputUrl;

    public OneThumbExport(ThumbExportInfo info) {
        this.info = info;
    }

    public void setOutputInfo(int timeMs, String outputUrl) {
        this.timeMs = timeMs;
        this.outputUrl = outputUrl;
    }

    @Override
    protected void run() throws IOException {
        byte[] input = readAll(info.inputUrl[0]);
        int w = info.targetW > 0 ? info.targetW : Math.max(info.srcW, 1);
        int h = info.targetH > 0 ? info.targetH : Math.max(info.srcH, 1);
        Bitmap decoded = BitmapFactory.decodeByteArray(input, 0, input.length);
        Bitmap thumb;
        if (decoded != null && decoded.getWidth() > 0) {
            thumb = Bitmap.createScaledBitmap(decoded, w, h, true);
        } else {
            long sum = 0;
            for (int i = 0; i < input.length; i += Math.max(1, input.length / 4096)) sum = sum * 31 + input[i];
            thumb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            thumb.eraseColor(Color.rgb((int) (sum & 0xff), (int) ((sum >> 8) & 0xff), (int) ((sum >> 16) & 0xff)));
        }
        File out = new File(outputUrl);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            if (!thumb.compress(Bitmap.CompressFormat.JPEG, 90, os)) throw new IOException("jpeg encoding failed");
        }
    }
}
