/*
 * Adds two vertex inputs on top of its parent class, aSecondTextureCoord and aAlpha, and copies
 * each unchanged into a varying in main. setLocations must run before applyParams. applyParams
 * binds the GL buffer handles passed to the two setters and points each attribute at two floats
 * per vertex, starting at offset 0.
 */
package com.melsatra.insta360.sdk.render.ext3d.shader;

import android.opengl.GLES20;

import org.rajawali3d.materials.c.b.a;
import org.rajawali3d.materials.c.b.q;
import org.rajawali3d.materials.c.e;

public class SecondTextureAlphaMaterial extends e {

    private q secondTextureCoordAttribute;
    private q alphaAttribute;
    private q secondTextureCoordVarying;
    private q alphaVarying;
    private int secondTextureCoordBuffer;
    private int alphaBuffer;
    private int secondTextureCoordLocation;
    private int alphaLocation;


    @Override
    public void initialize() {
        super.initialize();
        secondTextureCoordAttribute = (q) addAttribute("aSecondTextureCoord", a.VEC2);
        alphaAttribute = (q) addAttribute("aAlpha", a.VEC2);
        alphaVarying = (q) addVarying("vAlpha", a.VEC2);
        secondTextureCoordVarying = (q) addVarying("vSecondTextureCoord", a.VEC2);
    }

    @Override
    public void setLocations(int aProgram) {
        // These names must match the ones declared in initialize, or the lookups find no
        // attribute.
        secondTextureCoordLocation = getAttribLocation(aProgram, "aSecondTextureCoord");
        alphaLocation = getAttribLocation(aProgram, "aAlpha");
        super.setLocations(aProgram);

    }


    @Override
    public void applyParams() {
        super.applyParams();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, secondTextureCoordBuffer);
        GLES20.glEnableVertexAttribArray(secondTextureCoordLocation);
        GLES20.glVertexAttribPointer(secondTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
        // Alpha is also read as two floats per vertex, matching its VEC2 declaration;
        // GL_ARRAY_BUFFER stays bound to alphaBuffer afterwards.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, alphaBuffer);
        GLES20.glEnableVertexAttribArray(alphaLocation);
        GLES20.glVertexAttribPointer(alphaLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
    }

    @Override
    public void main() {
        super.main();
        secondTextureCoordVarying.e(secondTextureCoordAttribute);
        alphaVarying.e(alphaAttribute);
    }

    public void setAlphaBuffer(int alphaBuffer) {
        this.alphaBuffer = alphaBuffer;
    }

    public void setSecondTextureCoordBuffer(int secondTextureCoordBuffer) {
        this.secondTextureCoordBuffer = secondTextureCoordBuffer;
    }
}
