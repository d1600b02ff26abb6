/* Stand-in for the maker's media exporter library (com.melsatra.arvmedia.exporter, not served by any
 * registry): only the members this app calls. */
package com.melsatra.arvmedia.exporter;

/** Output settings of a render export. */
public class ExportInfo {

    /**
     * Export settings kept as plain fields: the setters only store values, and only the url, width
     * and height can be read back.
     */
    public static class Rect {
        private int x, y, width, height;

        public void setX(int x) { this.x = x; }

        public void setY(int y) { this.y = y; }

        public void setWidth(int width) { this.width = width; }

        public void setHeight(int height) { this.height = height; }
    }

    public static class EdgeInsets {
        private int left, right, top, bottom, convertType;

        public void setLeft(int left) { this.left = left; }

        public void setRight(int right) { this.right = right; }

        public void setTop(int top) { this.top = top; }

        public void setBottom(int bottom) { this.bottom = bottom; }

        public void setConvertType(int convertType) { this.convertType = convertType; }
    }

    public static class Watermark {
        private byte[] mWaterMask;
        private Rect mRect;
        private int mWaterWidth, mWaterHeight;

        public void setmWaterMask(byte[] waterMask) { this.mWaterMask = waterMask; }

        public void setmRect(Rect rect) { this.mRect = rect; }

        public void setmWaterWidth(int width) { this.mWaterWidth = width; }

        public void setmWaterHeight(int height) { this.mWaterHeight = height; }
    }

    private String url;
    private int bitrate, fps, width, height, srcWidth, srcHeight, encFormat, type;
    private boolean enableX264Decoder, enableX264Encoder, spherical, motionBlur;
    private EdgeInsets edge;
    private Watermark watermark;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void setBitrate(int bitrate) { this.bitrate = bitrate; }

    public void setFps(int fps) { this.fps = fps; }

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    public void setSrcWidth(int srcWidth) { this.srcWidth = srcWidth; }

    public void setSrcHeight(int srcHeight) { this.srcHeight = srcHeight; }

    public void setEncFormat(int encFormat) { this.encFormat = encFormat; }

    public void setType(int type) { this.type = type; }

    public void setEnableX264Decoder(boolean enable) { this.enableX264Decoder = enable; }

    public void setEnableX264Encoder(boolean enable) { this.enableX264Encoder = enable; }

    public void setSpherical(boolean spherical) { this.spherical = spherical; }

    public void setEdge(EdgeInsets edge) { this.edge = edge; }

    public void setMotionBlur(boolean motionBlur) { this.motionBlur = motionBlur; }

    public void setWatermark(Watermark watermark) { this.watermark = watermark; }
}
