/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.shaders;

import android.opengl.GLES20;

import org.rajawali3d.materials.c.b.a;
import org.rajawali3d.materials.c.b.q;
import org.rajawali3d.util.RawShaderLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/** Shader source plus the uniform values set on it; nothing is compiled. */
public abstract class AShader {
    protected String mShaderString;
    protected boolean mNeedsBuild = true;
    protected final Map<String, Object> mUniforms = new LinkedHashMap<>();
    protected final Map<String, q> mAttributes = new LinkedHashMap<>();
    protected final Map<String, q> mVaryings = new LinkedHashMap<>();

    protected AShader() { }
    protected AShader(String source) { mShaderString = source; }
    protected AShader(int resourceId) { mShaderString = RawShaderLoader.fetch(resourceId); }

    public String getShaderString() { return mShaderString; }
    public void setNeedsBuild(boolean needsBuild) { mNeedsBuild = needsBuild; }
    public boolean needsBuild() { return mNeedsBuild; }

    public void initialize() { }
    public void main() { }
    public void setLocations(int programHandle) { }
    public void applyParams() { }

    public q addAttribute(String name, a type) { q v = new q(name, type); mAttributes.put(name, v); return v; }
    public q addVarying(String name, a type) { q v = new q(name, type); mVaryings.put(name, v); return v; }

    protected int getUniformLocation(int programHandle, String name) { return GLES20.glGetUniformLocation(programHandle, name); }
    protected int getAttribLocation(int programHandle, String name) { return GLES20.glGetAttribLocation(programHandle, name); }

    public void setUniform1f(String name, float value) { mUniforms.put(name, value); }
    public void setUniform1i(String name, int value) { mUniforms.put(name, value); }
    public void setUniform3fv(String name, float[] value) { mUniforms.put(name, value); }
    public void setUniformMatrix4fv(String name, float[] value) { mUniforms.put(name, value.clone()); }

    /** The last value set for a uniform, or null. */
    public Object getUniform(String name) { return mUniforms.get(name); }
}
