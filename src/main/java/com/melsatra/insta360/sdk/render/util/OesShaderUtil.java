/*
 * Rewrites a GLSL shader so its uTexture and uSecondaryTexture samplers read external OES
 * textures, and prepends the required extension line.
 */
package com.melsatra.insta360.sdk.render.util;

public class OesShaderUtil {

    public static String convertToOes(String shader) {
        shader = shader.replace("sampler2D uTexture", "samplerExternalOES uTexture");
        shader = shader.replace("sampler2D uSecondaryTexture", "samplerExternalOES uSecondaryTexture");
        shader = "#extension GL_OES_EGL_image_external : enable\n" + shader;
        return shader;
    }

}
