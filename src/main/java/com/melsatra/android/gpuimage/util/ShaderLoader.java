package com.melsatra.android.gpuimage.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a shader from a raw resource as text; an unreadable resource gives an empty string.
 */
public class ShaderLoader {

    public static String fetch(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end. With a 4096-byte buffer it never returns 0, so the loop
            // stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The resource must be UTF-8 text.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
