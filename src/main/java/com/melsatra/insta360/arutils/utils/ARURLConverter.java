package com.melsatra.insta360.arutils.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Percent-encodes the parts of a URL that native readers and downloaders can not take as given,
 * keeping the scheme, host and path separators.
 */
public class ARURLConverter {

    /**
     * null in gives null out.
     */
    public static String getURLEncoderString(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // ASCII other than space is kept as is, so '/', ':', '?' and '%' pass through
            // unchanged.
            if (c < 128 && c != ' ') {
                out.append(c);
            } else {
                try {
                    // URLEncoder writes a space as '+'; it is replaced with %20. 'é' becomes
                    // %C3%A9.
                    out.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    out.append(c);
                }
            }
        }
        return out.toString();
    }
}
