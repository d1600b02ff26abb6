/*
 * Source for a video file, URL or stream, whose data is that path or URL. The type starts as
 * VIDEO. The (data) and (data, offset) constructors start a background probe for HTTP(S) .m3u8
 * URLs, which switches the type to LIVE_STREAM when the playlist has no end marker. The offset is
 * resolved lazily: first the explicit string, otherwise one read from embedded AR data or file
 * metadata, Base64-decoded when it round-trips and then checked with isOffsetData. If nothing
 * parses, the default mode is used. Size, duration and the other metadata getters delegate to
 * ARMetadtaUtils with this source.
 */
package com.melsatra.insta360.arutils.source;

import android.text.TextUtils;
import android.util.Base64;

import com.melsatra.extradata.ARObject;
import com.melsatra.insta360.arutils.metadata.ARMetadtaUtils;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.arutils.vo.FishEyeMode;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoSource extends Source<String> {

    /**
     * The probe thread can overwrite this after construction, so getType called right after
     * construction may still return VIDEO for a live playlist.
     */
    protected SOURCE_TYPE sourceType = SOURCE_TYPE.VIDEO;

    public VideoSource(String data) {
        this.data = data;
        detectLiveStream();
    }

    /**
     * This constructor starts no live-stream probe.
     */
    public VideoSource(File file) {
        this.data = file.getAbsolutePath();
    }

    public VideoSource(String data, String offset) {
        this.data = data;
        this.offset = offset;
        detectLiveStream();
    }


    /**
     * An explicit type is kept as given, and no probe runs.
     */
    public VideoSource(String data, SOURCE_TYPE type) {
        this.data = data;
        this.sourceType = type;
    }


    public VideoSource(String data, String offset, SOURCE_TYPE type) {
        this.data = data;
        this.sourceType = type;
        this.offset = offset;
    }

    @Override
    public MODEL_TYPE getModelType() {
        String projectionType = getProjectionType();
        String stereoType = getStereoType();
        // Both metadata values must be non-empty. Only the stereo value is compared, and any
        // stereo value other than the three below gives NORMAL.
        if (!TextUtils.isEmpty(projectionType) && !TextUtils.isEmpty(stereoType)) {
            if (stereoType.equals("2D")) {
                return MODEL_TYPE.SPHERICAL_MONO;
            } else if (stereoType.equals("side by side")) {
                return MODEL_TYPE.SPHERICAL_LEFT_RIGHT;
            } else if (stereoType.equals("top and bottom")) {
                return MODEL_TYPE.SPHERICAL_TOP_BOTTOM;
            }
        }
        return MODEL_TYPE.NORMAL;
    }

    private void detectLiveStream() {
        if ((data.toLowerCase().startsWith("http://") || data.toLowerCase().startsWith("https://"))
                && data.toLowerCase().endsWith(".m3u8")) {
            // The probe runs on its own thread because isLiveM3u8Source makes a blocking network
            // request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isLiveM3u8Source(data)) {
                        sourceType = SOURCE_TYPE.LIVE_STREAM;
                    }
                }
            }).start();
        }
    }

    @Override
    public String getComment() {
        return ARMetadtaUtils.getComment(this);
    }

    @Override
    public FishEyeMode getTextureVO() {
        // Order: the explicit offset, else one read from the media. If neither parses, the default
        // mode is returned but offsetLoaded stays false, so hasOffset reports false.
        if (textureVO == null) {
            if (!TextUtils.isEmpty(offset)) {
                applyOffset(offset);
            } else {
                applyOffset(readOffset(data));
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
    public String getOffset() {
        // Runs the lazy resolution first so that offset is filled from the media before it is
        // returned.
        hasOffset();
        return super.getOffset();
    }


    @Override
    public boolean hasOffset() {
        if (textureVO == null) {
            getTextureVO();
        }
        return offsetLoaded;
    }

    @Override
    public SOURCE_TYPE getType() {
        return sourceType;
    }

    /**
     * Writes this.offset as it goes. If validation fails, the unvalidated string stays in offset
     * even though null is returned.
     */
    private String readOffset(String data) {
        ARObject arObject = ARObject.create(data);
        if (arObject != null) {
            this.offset =  arObject.getOffset();
        }
        // Falls back to metadata only when the AR data gave null, not when it gave an empty
        // string. The metadata is read through a fresh source that the factory builds from data.
        if (this.offset == null) {
            this.offset = ARMetadtaUtils.getOffset(SourceFactory.create(data));
        }
        if (TextUtils.isEmpty(this.offset)) {
            Insta360Log.w("offset", "offset is null!!!!:");
            return null;
        }
        // Base64 text is decoded first, and the decoded form must then pass isOffsetData.
        if (isBase64Data(this.offset)) {
            this.offset = new String(Base64.decode(this.offset, Base64.DEFAULT));
        }
        if (isOffsetData(this.offset)) {
            return this.offset;
        }
        Insta360Log.w("offset", "是offset数据:" + offset);
        return null;
    }


    public static boolean isLiveM3u8Source(String url) {
        // A synchronous GET. The playlist counts as live when the body starts with "#EXTM3U" and
        // lacks "#EXT-X-ENDLIST". An unsuccessful response, a non-playlist body, an exception or
        // OutOfMemoryError all give false.
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                if (body.startsWith("#EXTM3U")) {
                    if (body.contains("#EXT-X-ENDLIST")) {
                        Insta360Log.i("xym", "是点播资源");
                        return false;
                    } else {
                        Insta360Log.i("xym", "是直播资源");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return false;
    }

    public int getBitrate() {
        return ARMetadtaUtils.getBitrate(this);
    }

    public long getDuration() {
        return ARMetadtaUtils.getDuration(this);
    }

    public double getFps() {
        return ARMetadtaUtils.getFps(this);
    }

    public String getMake() {
        return ARMetadtaUtils.getMake(this);
    }

    public String getModel() {
        return ARMetadtaUtils.getModel(this);
    }

    public String getCreateTime() {
        return ARMetadtaUtils.getCreateTime(this);
    }

    @Override
    public int getWidth() {
        return ARMetadtaUtils.getWidth(this);
    }

    @Override
    public int getHeight() {
        return ARMetadtaUtils.getHeight(this);
    }


    @Override
    public String getProjectionType() {
        return ARMetadtaUtils.getProjectionType(this);
    }

    @Override
    public String getStereoType() {
        return ARMetadtaUtils.getStereoType(this);
    }
}
