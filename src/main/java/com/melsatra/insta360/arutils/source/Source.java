/*
 * Base class for media sources: it holds the payload in data, the raw offset string, the
 * FishEyeMode parsed from it, and a string map of extra parameters. There are two ways to set an
 * offset. updateOffset parses it and marks it loaded. applyOffset only parses it, so subclasses
 * can decide for themselves when an offset counts as loaded. Static helpers test whether text
 * looks like a numeric offset or like Base64. The quick-response flags are kept as "true"/"false"
 * strings in the parameter map.
 */
package com.melsatra.insta360.arutils.source;

import android.text.TextUtils;
import android.util.Base64;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Source<T> implements ISource<T>, Serializable {

    protected String offset;
    /**
     * Backing store for getString/putString; a key that was never put reads back as null.
     */
    protected HashMap<String, String> params = new HashMap<>();
    /**
     * Set true by updateOffset here; subclasses set it only after a parse gave a non-null mode.
     */
    protected boolean offsetLoaded = false;
    protected T data = null;
    /**
     * Fallback used by getDefaultTextureVO; it contains only digits, dots and underscores and is
     * longer than 64 characters, so it passes isOffsetData.
     */
    public final static String DEFAULT_OFFSET = "2_676.50_717.25_714.00_0.00_0.00_0.36_674.55_2160.15_724.35_0.00_0.00_0.00_2880_1440";
    protected FishEyeMode textureVO = null;


    @Override
    public T getData() {
        return data;
    }

    @Override
    public FishEyeMode getTextureVO() {
        return textureVO;
    }

    @Override
    public String getOffset() {
        return offset;
    }

    @Override
    public void updateOffset(String offset) {
        // A null or empty offset is ignored, keeping the previous offset and parsed mode.
        if (TextUtils.isEmpty(offset)) {
            return;
        }
        this.offset = offset;
        textureVO = FishEyeMode.parseOffset(offset);
        offsetLoaded = true;
    }

    /**
     * Same parsing as updateOffset but leaves offsetLoaded alone, so a caller can check that
     * textureVO came out non-null before marking the offset loaded.
     */
    protected void applyOffset(String offset) {
        if (TextUtils.isEmpty(offset)) {
            return;
        }
        this.offset = offset;
        textureVO = FishEyeMode.parseOffset(offset);
    }

    /**
     * Parses the constant again on every call, so each call gets its own result.
     */
    public FishEyeMode getDefaultTextureVO() {
        return FishEyeMode.parseOffset(DEFAULT_OFFSET);
    }


    public static boolean isOffsetData(String data) {
        return matchesOffsetPattern(data);
    }

    private static boolean matchesOffsetPattern(String data) {
        if (data == null) {
            return false;
        }
        if (data.length() < 64) {
            //offset的长度太小了
            return false;
        }
        // Digits, underscore, dot, sign characters and whitespace. With find, starting at 0 and
        // ending at the string's length together mean the whole string is one such run: for
        // "1_2x3" the first run is "1_2", which ends at 3, so it fails.
        String pattern = "[\\d_\\.\\-\\+\\s\\n\\t]+";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(data);
        if (m.find()) {
            return m.start() == 0 && m.end() == data.length();
        }
        return false;
    }


    /**
     * Round-trip test: decode, re-encode with DEFAULT and compare. DEFAULT output wraps lines and
     * ends with a newline, so only input laid out exactly that way passes. Decode errors are
     * swallowed and give false.
     */
    public static boolean isBase64Data(String data) {
        try {
            String recovered = new String(Base64.decode(data, Base64.DEFAULT));
            String encoded = new String(Base64.encode(recovered.getBytes(), Base64.DEFAULT));
            if (encoded.equals(data)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }


    @Override
    public MODEL_TYPE getModelType() {
        return MODEL_TYPE.NORMAL;
    }

    /**
     * Two independent flags: need_quick_response here and quick_response below; an absent key
     * reads as false.
     */
    public void setNeedQuickResponse(boolean quickResponse) {
        putString("need_quick_response", quickResponse ? "true" : "false");
    }

    public boolean needQuickResponse() {
        String quickResponse = getString("need_quick_response");
        return quickResponse != null && quickResponse.equals("true");
    }

    public boolean isQuickResponse() {
        String quickResponse = getString("quick_response");
        return quickResponse != null && quickResponse.equals("true");
    }

    public void setQuickResponse(boolean quickResponse) {
        String value = quickResponse ? "true" : "false";
        putString("quick_response", value);
    }

    @Override
    public String getString(String key) {
        return params.get(key);
    }

    @Override
    public void putString(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        // getData and getTextureVO are overridable, and in subclasses they may trigger lazy offset
        // loading, so printing a source can have side effects.
        return getClass().getSimpleName() + " type:" + getType() + " data:" + getData() + " offset:" + offset + " texture:" + getTextureVO();
    }

    /**
     * Subclasses override this with their real type.
     */
    @Override
    public SOURCE_TYPE getType() {
        return null;
    }
}
