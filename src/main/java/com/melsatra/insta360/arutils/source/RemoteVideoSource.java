package com.melsatra.insta360.arutils.source;

/**
 * A video on a remote host that shows a thumbnail image until the stream's first frame arrives.
 */
public class RemoteVideoSource extends VideoSource {

    private String thumbUrl;

    /**
     * data goes to VideoSource unchanged; thumbUrl is only stored here.
     */
    public RemoteVideoSource(String data, String thumbUrl) {
        super(data);
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
