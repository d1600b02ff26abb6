package com.melsatra.extradata;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

class AssetAccessor implements DataAccessor {
    /**
     * Held weakly: if the Context has been collected, get() returns null and opening the asset
     * throws NullPointerException.
     */
    private WeakReference<Context> contextRef;

    private String path;

    private InputStream stream;

    private long size;

    public AssetAccessor(Context context, String mPathName) {
        this.contextRef = new WeakReference<Context>(context);
        this.path = mPathName;
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    @Override
    public void writeByte(int value) {
        Log.e("AssertAccessor","asset accessor can't writeByte!!");
    }

    @Override
    public void writeBytes(byte[] bytes) {
        Log.e("AssertAccessor","asset accessor can't writeBytes!!");
    }

    @Override
    public void writeString(String string) {
        Log.e("AssertAccessor","asset accessor can't truncate!!");
    }

    // Asset streams cannot seek, so the stream is reopened and skipped forward
    @Override
    public void seek(long pos) throws IOException {
        Log.i("AssertAccessor","seek :"+ pos);
        close();
        openAt(pos);
    }

    private void openAt(long position) throws IOException {
        stream = contextRef.get().getAssets().open(path.replace("Assets://",""));
        stream.skip(position);
    }

    @Override
    public void open2(String mode) throws IOException {
        stream = contextRef.get().getAssets().open(path.replace("Assets://",""));
        if (stream != null) {
            // The value from available() is taken as the full asset size and is what getSize later
            // returns; the stream is closed right after, so it cannot be read until seek reopens
            // it.
            size = stream.available();
            stream.close();
        }
    }

    @Override
    public int read2(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public void truncate2(long size) {
        Log.e("AssertAccessor","asset accessor can't truncate!!");
    }

    @Override
    public long getSize() {
        Log.i("AssertAccessor","fileSize :" +size);
        return size;
    }
}
