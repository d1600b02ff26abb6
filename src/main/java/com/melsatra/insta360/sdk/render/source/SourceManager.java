/*
 * Keeps an ordered list of media sources and a current source, and moves through them cyclically,
 * optionally only over one SOURCE_TYPE. The get methods only compute the neighbouring source. The
 * switch methods and start make a source current and ask the renderer, held weakly, to mark its
 * texture dirty, restoring the previous current source if that call returns false. The load finish
 * and error callbacks clear textureLoading and forward to OnLoadSourceListener. After release the
 * list is null: getSourceSize and getSource allow for that, but add, remove and findSource throw
 * NullPointerException.
 */
package com.melsatra.insta360.sdk.render.source;

import com.melsatra.insta360.arutils.exception.SourceException;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SOURCE_TYPE;
import com.melsatra.insta360.arutils.utils.Insta360Log;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SourceManager {

    private static final String TAG = "SourceManager";

    private List<ISource> sources = null;
    private boolean textureLoading = false;
    private ISource currentSource;
    /**
     * Held weakly so this manager does not keep the renderer alive; once it is collected, every
     * switch and start call returns false.
     */
    private WeakReference<SourceListener> rendererRef;
    private OnLoadSourceListener sourceListener;

    public SourceManager(SourceListener renderer) {
        // The copy-on-write list lets readers iterate while sources are added, and the
        // synchronized wrapper also serializes the individual list calls.
        sources = Collections.synchronizedList(new CopyOnWriteArrayList<ISource>());
        this.rendererRef = new WeakReference<>(renderer);
    }

    public void release() {
        if (null != sources) {
            sources.clear();
            sources = null;
        }
        currentSource = null;
        rendererRef = null;
        sourceListener = null;
    }

    /**
     * Only the two load callbacks here reset this flag to false; setting it true is left to
     * callers.
     */
    public void setTextureLoading(boolean textureLoading) {
        this.textureLoading = textureLoading;
    }

    public boolean isTextureLoading() {
        return textureLoading;
    }

    public void setOnLoadSourceListener(OnLoadSourceListener listener) {
        this.sourceListener = listener;
    }

    public void onLoadSourceFinish(ISource source) {
        textureLoading = false;
        if (sourceListener != null) {
            sourceListener.loadSourceFinish(source);
        }
    }

    public void onLoadSourceError(SourceException e) {
        textureLoading = false;
        if (sourceListener != null) {
            sourceListener.loadSourceError(e);
        }
    }

    public ISource getCurrentSource() {
        return currentSource;
    }

    /**
     * 该方法不主动触发纹理加载。
     */
    public void setCurrentSource(ISource currentSource) {
        this.currentSource = currentSource;
    }

    //不主动触发纹理加载
    public synchronized ISource getNextSource() {
        if (getSourceSize() <= 0) {
            return null;
        }
        // findSource returns -1 when there is no current source or it is not in the list, so the
        // next index becomes 0. With 3 sources and the current one at index 2, the next index
        // wraps to 0.
        int lastIndex = findSource(getCurrentSource());
        Insta360Log.i(TAG, "lastIndex :" + lastIndex);
        int currentIndex = (lastIndex + 1) % getSourceSize();
        Insta360Log.i(TAG, "currentIndex :" + currentIndex + " sourceSize :" + getSourceSize());
        return sources.get(currentIndex);
    }

    //主动触发纹理加载
    public synchronized boolean switchNextSource() {
        if (getSourceSize() <= 0) {
            return false;
        }
        if (rendererRef != null && rendererRef.get() != null) {
            ISource previousSource = currentSource;
            ISource nextSource = getNextSource();
            if (nextSource == null ) {
                return false;
            }
            currentSource = nextSource;
            Insta360Log.i(TAG, "mCurrentSource :" + currentSource.getData().toString());
            // If the renderer refuses the texture change, the previous source becomes current
            // again, so current state matches what is displayed.
            boolean ret = rendererRef.get().setTextureDirty();
            if (!ret) {
                setCurrentSource(previousSource);
            }
            return ret;
        } else {
            return false;
        }
    }

    //不主动触发纹理加载
    public synchronized ISource getNextSource(SOURCE_TYPE sourceType) {
        // A null type means no filter and uses the plain cyclic search.
        if (null == sourceType) {
            return getNextSource();
        }
        if (getSourceSize() <= 0) {
            return null;
        }
        int lastIndex = findSource(getCurrentSource());
        Insta360Log.i(TAG, "lastIndex :" + lastIndex);
        // Checks at most size entries, starting after the current one. With 4 sources and the
        // current one at 1, it checks indices 2, 3, 0, then 1. The current source itself is
        // returned when it is the only match, and null when nothing matches.
        int flag = 0;
        while (flag < getSourceSize()) {
            flag++;
            lastIndex++;
            lastIndex %= getSourceSize();
            Insta360Log.i(TAG, "currentIndex :" + lastIndex + " sourceSize :" + getSourceSize());
            ISource source = sources.get(lastIndex);
            if (source.getType().equals(sourceType)) {
                return source;
            }
            if (flag == getSourceSize()) {
                return null;
            }
        }
        return null;
    }

    //主动触发纹理加载
    public synchronized boolean switchNextSource(SOURCE_TYPE sourceType) {
        if (null == sourceType) {
            return switchNextSource();
        }
        if (getSourceSize() <= 0) {
            return false;
        }
        if (rendererRef != null && rendererRef.get() != null) {
            ISource previousSource = currentSource;
            ISource nextSource = getNextSource(sourceType);
            if (nextSource == null ) {
                return false;
            }
            currentSource = nextSource;
            Insta360Log.i(TAG, "mCurrentSource :" + currentSource.getData().toString());
            boolean ret = rendererRef.get().setTextureDirty();
            if (!ret) {
                setCurrentSource(previousSource);
            }
            return ret;
        } else {
            return false;
        }
    }


    //触发纹理加载
    public synchronized boolean start(ISource media) {
        ISource previousSource = currentSource;
        addSource(media);
        setCurrentSource(media);
        if (rendererRef != null && rendererRef.get() != null) {
            boolean ret = rendererRef.get().setTextureDirty();
            if (!ret) {
                setCurrentSource(previousSource);
            }
            return ret;
        } else {
            return false;
        }
    }

    /**
     * Returns the first index whose element equals the source or has equal data, so two sources
     * wrapping the same data resolve to the first one; a null source gives -1.
     */
    public int findSource(ISource source) {
        for (int i = 0; i < sources.size(); i++) {
            if (source == null || sources.get(i) == null) {
                continue;
            }
            if (sources.get(i).equals(source)) {
                return i;
            } else if (sources.get(i).getData().equals(source.getData())) {
                return i;
            }
        }
        return -1;
    }

    //不主动触发纹理加载
    public synchronized ISource getPrevSource() {
        if (getSourceSize() <= 0) {
            return null;
        }
        // Adding size keeps the index non-negative. When the current source is not found, -1 gives
        // (−2 + size) % size, so with 3 sources the result is index 1, not the last one.
        int currentIndex = (findSource(getCurrentSource()) - 1 + getSourceSize()) % getSourceSize();
        Insta360Log.i(TAG, "currentIndex :" + currentIndex + " sourceSize :" + getSourceSize());
        return sources.get(currentIndex);
    }

    //主动触发纹理加载
    public synchronized boolean switchPrevSource() {
        if (getSourceSize() <= 0) {
            return false;
        }
        if (rendererRef != null && rendererRef.get() != null) {
            ISource previousSource = currentSource;
            ISource prevSource = getPrevSource();
            if (prevSource == null ) {
                return false;
            }
            currentSource = prevSource;
            boolean ret = rendererRef.get().setTextureDirty();
            if (!ret) {
                setCurrentSource(previousSource);
            }
            return ret;
        } else {
            return false;
        }
    }

    //不主动触发纹理加载
    public synchronized ISource getPrevSource(SOURCE_TYPE sourceType) {
        if (null == sourceType) {
            return getPrevSource();
        }
        if (getSourceSize() <= 0) {
            return null;
        }
        // Walks backwards the same way as the filtered next search, checking each index at most
        // once before giving up with null.
        int currentIndex = findSource(getCurrentSource());
        Insta360Log.i(TAG, "lastIndex :" + currentIndex);
        int flag = 0;
        while (flag < getSourceSize()) {
            flag++;
            currentIndex--;
            currentIndex = (currentIndex + getSourceSize()) % getSourceSize();
            Insta360Log.i(TAG, "currentIndex :" + currentIndex + " sourceSize :" + getSourceSize());
            ISource source = sources.get(currentIndex);
            if (source.getType().equals(sourceType)) {
                return source;
            }
            if (flag == getSourceSize()) {
                return null;
            }
        }
        return null;
    }

    //主动触发纹理加载
    public synchronized boolean switchPrevSource(SOURCE_TYPE sourceType) {
        if (null == sourceType) {
            return switchPrevSource();
        }
        if (getSourceSize() <= 0) {
            return false;
        }
        if (rendererRef != null && rendererRef.get() != null) {
            ISource previousSource = currentSource;
            ISource prevSource = getPrevSource(sourceType);
            if (prevSource == null ) {
                return false;
            }
            currentSource = prevSource;
            boolean ret = rendererRef.get().setTextureDirty();
            if (!ret) {
                setCurrentSource(previousSource);
            }
            return ret;
        } else {
            return false;
        }
    }

    public int getSourceSize() {
        return null == sources ? 0 : sources.size();
    }

    public ISource getSource(int index) {
        return null == sources ? null : sources.get(index);
    }

    /**
     * The first source added while none is current becomes current.
     */
    public void addSource(ISource source) {
        sources.add(source);
        if (currentSource == null) {
            currentSource = source;
        }
    }

    public void setModelDirty() {
        if (rendererRef != null && rendererRef.get() != null) {
            rendererRef.get().setModelDirty();
        }
    }

    public void addSource(int index, ISource source) {
        sources.add(index, source);
        if (currentSource == null) {
            currentSource = source;
        }
    }

    /**
     * When no source is current, index 0 of the whole list becomes current, which may be an
     * element that was already in the list.
     */
    public void addSource(Collection<? extends ISource> source) {
        sources.addAll(source);
        if (currentSource == null && sources.size() > 0) {
            currentSource = sources.get(0);
        }
    }

    /**
     * currentSource is not updated; if it was removed, findSource then returns -1 and the next
     * search starts from index 0.
     */
    public void removeSource(int index) {
        sources.remove(index);
    }

    public void removeSource(ISource source) {
        sources.remove(source);
    }

    public void removeAllSource() {
        sources.clear();
    }


}
