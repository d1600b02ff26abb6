/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials;

import org.rajawali3d.materials.shaders.FragmentShader;
import org.rajawali3d.materials.shaders.VertexShader;
import org.rajawali3d.materials.textures.ATexture;

import java.util.ArrayList;
import java.util.List;

/** A shader pair and the textures bound to it. */
public class Material {
    private final String name;
    private VertexShader vertexShader;
    private FragmentShader fragmentShader;
    private final List<ATexture> textures = new ArrayList<>();
    private float colorInfluence = 1;
    private int color;

    public Material(String name) { this.name = name; }

    public Material(String name, VertexShader vertexShader, FragmentShader fragmentShader) {
        this.name = name;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getName() { return name; }
    public VertexShader getVertexShader() { return vertexShader; }
    public FragmentShader getFragmentShader() { return fragmentShader; }

    public void addTexture(ATexture texture) throws ATexture.TextureException {
        if (texture == null) throw new ATexture.TextureException("Texture can not be null.");
        if (!textures.contains(texture)) textures.add(texture);
    }

    public void removeTexture(ATexture texture) { textures.remove(texture); }
    public void clearTexture() { textures.clear(); }
    public List<ATexture> getTextureList() { return textures; }

    /** Whether the vertex shader applies the second set of rolling-shutter matrices. */
    public boolean usingVertexRSC2() { return false; }

    public void setColorInfluence(float influence) { colorInfluence = influence; }
    public float getColorInfluence() { return colorInfluence; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
}
