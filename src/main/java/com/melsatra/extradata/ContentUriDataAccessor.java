/*
 * Implements DataAccessor for a content Uri by opening an AssetFileDescriptor through the
 * ContentResolver of a weakly held Context. open2 must run first, because every other method works
 * through the descriptor it stores. close releases that descriptor and sets the field back to
 * null. Each read, write, seek, size or truncate call creates a new stream from the descriptor, so
 * no stream object is kept from one call to the next.
 */
package com.melsatra.extradata;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

class ContentUriDataAccessor implements DataAccessor {
	/**
	 * Held weakly so the accessor does not keep the Context reachable; open2 dereferences it each
	 * time it opens.
	 */
	private WeakReference<Context> contextRef;
	private Uri uri;
	private AssetFileDescriptor assetFileDescriptor ;
	
	public ContentUriDataAccessor(Context context, Uri uri) {
		super();
		this.contextRef = new WeakReference<Context>(context);
		this.uri = uri;
	}
	
	@Override
	public long getSize() throws IOException {
		return assetFileDescriptor.createInputStream().getChannel().size();
	}

	@Override
	public void writeByte(int b) throws IOException { 
		assetFileDescriptor.createOutputStream().write(b);
	}

	@Override
	public void seek(long pos) throws IOException {
		assetFileDescriptor.createInputStream().getChannel().position(pos);
	}

	@Override
	public void open2(String mode) throws FileNotFoundException {
		assetFileDescriptor = contextRef.get().getContentResolver().openAssetFileDescriptor(uri, mode);
	}

	@Override
	public void writeBytes(byte[] data) throws IOException {
		assetFileDescriptor.createOutputStream().write(data);
	}

	@Override
	public int read2(byte[] result) throws IOException {
		return assetFileDescriptor.createInputStream().read(result);
	}

	@Override
	public void close() throws IOException {
		assetFileDescriptor.close();
		assetFileDescriptor = null;
	}

	@Override
	public void truncate2(long size) throws IOException {
		assetFileDescriptor.createOutputStream().getChannel().truncate(size);
	}

	@Override
	public void writeString(String s) throws IOException {
		// The string is encoded with the platform default charset.
		assetFileDescriptor.createOutputStream().write(s.getBytes());
	}

}
