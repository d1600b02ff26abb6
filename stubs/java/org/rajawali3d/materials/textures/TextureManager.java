/* Stand-in for the forked, name-shrunk Rajawali 3D renderer (org.rajawali3d, not served by Maven Central):
 * only the classes and members this app calls; it draws nothing, its math types compute. */
package org.rajawali3d.materials.textures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The textures of one renderer (by its id). */
public class TextureManager {
    private static final Map<String, TextureManager> INSTANCES = new HashMap<>();
    private final List<ATexture> textures = new ArrayList<>();

    public static synchronized TextureManager getInstance(String key) {
        TextureManager m = INSTANCES.get(key);
        if (m == null) {
            m = new TextureManager();
            INSTANCES.put(key, m);
        }
        return m;
    }

    public synchronized ATexture addTexture(ATexture texture) {
        if (texture != null && !textures.contains(texture)) {
            textures.add(texture);
            texture.add();
        }
        return texture;
    }

    public synchronized void taskAdd(ATexture texture) { addTexture(texture); }
    public synchronized void taskReset(ATexture texture) { if (texture != null) texture.reset(); }
    public synchronized void removeTexture(ATexture texture) { textures.remove(texture); }
    public synchronized void taskRemove(ATexture texture) { textures.remove(texture); }
    public synchronized List<ATexture> getTextures() { return new ArrayList<>(textures); }
}
