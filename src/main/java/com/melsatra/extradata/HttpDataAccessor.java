/*
 * Gives read-only DataAccessor access to a remote file over HTTP using OkHttp. open2 sends a plain
 * request only to learn the content length. Reads then fetch byte ranges counted back from the end
 * of the file into a ByteBuffer, whose last bufferedLength bytes hold the file's tail. seek only
 * records the position, re-aligning the buffer when it already covers that position, and read2
 * grows the tail as needed. Write and truncate calls only log a warning.
 */
package com.melsatra.extradata;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class HttpDataAccessor implements DataAccessor {

	private String url;
	private InputStream inputStream;
	private long fileSize;
	private long position = 0;
	private Call call;
	private ResponseBody responseBody;
	/**
	 * The buffer's last byte corresponds to the file's last byte, so index capacity-k holds the
	 * byte k positions from the file end.
	 */
	private ByteBuffer buffer;

	/**
	 * Number of valid bytes at the end of the buffer; the bytes in front of them are unfilled.
	 */
	private int bufferedLength = 0;

	public HttpDataAccessor(String url) {
		super();
		this.url = url;
	}

	private void openStream(long position,long size) throws IOException {
		Log.i("HttpAccessor","open;pos:"+position+";size:"+size);
		// The range is inclusive: position 100 with size 50 asks for bytes=100-149.
		Request request = new Request.Builder()
				.addHeader("RANGE", "bytes=" + position+"-"+(position+size-1))
				.url(url)
				.build();
		Log.i("wwww","position:"+position+" mFileSize:"+fileSize);

		OkHttpClient client = new OkHttpClient();

		call = client.newCall(request);
		Response response = call.execute();
		if (response == null || !response.isSuccessful()) {
			Log.e("wwww", "http open error:" + response.code());
			throw new IOException("http open error:" + response.code());
		}else {

			responseBody = response.body();
			inputStream = responseBody.byteStream();
		}
	}


	/**
	 * Rebuilds the buffer at the new size: the old tail is copied to the end, then only the
	 * missing front part, starting at fileSize-size, is fetched. For example, with fileSize 10
	 * MiB, size 4 MiB and 1 MiB already buffered, that 1 MiB moves to indices 3 to 4 MiB and 3 MiB
	 * is requested starting at 6 MiB.
	 */
	private void fillBuffer(int size) throws IOException {
		Log.i("HttpAccessor","read bunch buffer,size:"+size);

		closeStreams();

		ByteBuffer realReadBuffer = ByteBuffer.allocate(size);

		int bufferToRead = size;

		// keep the already buffered tail at the end of the new buffer
		if(buffer != null) {
			bufferToRead = size - bufferedLength;
			realReadBuffer.position(bufferToRead);
			// Moves the old buffer's position to the start of its valid tail so put copies only
			// those bytes.
			buffer.position(buffer.capacity() - bufferedLength);

			realReadBuffer.put(buffer);
			buffer.clear();
			buffer = null;
		}
		Log.i("HttpAccessor","copy orignal data:currentbuffer:"+realReadBuffer.capacity()+";pos:"+realReadBuffer.position()+";bufferToread:"+bufferToRead);

		if(bufferToRead > 0) {
			openStream(fileSize-size,bufferToRead);
		}
		// read the missing part in front of it
		byte[] bytes = new byte[bufferToRead];

		int readLength = 0;
		if(inputStream != null) {
			while(readLength < bytes.length) {
				int count = inputStream.read(bytes,readLength,bytes.length-readLength);
				if(count < 0) {
					break;
				}
				readLength += count;
			}
		}
		// The fetched bytes start at the range start, so they join the cached tail only when the
		// whole range came; a short read keeps none of them and the tail alone stays buffered.
		if(readLength < bufferToRead) {
			readLength = 0;
		}
		realReadBuffer.position(bufferToRead - readLength);

		realReadBuffer.put(bytes,0,readLength);

		// Equals the kept tail plus the fetched bytes; after a short read it stays at the old tail
		// length.
		bufferedLength = realReadBuffer.capacity() - bufferToRead + readLength;

		buffer = realReadBuffer;

		alignBufferPosition();

		Log.i("HttpAccessor","bufferToRead:"+bufferToRead+";read length:"+readLength+";datalength:"+bufferedLength+";pos:"+buffer.position());
	}


	/**
	 * Copies result.length bytes from the buffer position and advances it; if fewer bytes remain,
	 * nothing is copied and 0 is returned.
	 */
	private int copyFromBuffer(byte[] result) {
		try {
			buffer.get(result,0,result.length);
		}catch(BufferUnderflowException e) {
			return 0;
		}
		return result.length;
	}

	private void alignBufferPosition() {
		// Index of the current file position within the buffer: capacity 100, fileSize 1000 and
		// position 950 give 100-50=50.
		int proposedPos = (int)(buffer.capacity()  - (fileSize - position));
		Log.i("HttpAccessor","currentPosition:"+position+";file size:"+fileSize+";datalength:"+bufferedLength+";pos:"+buffer.position()+";proposedPos:"+proposedPos);
		buffer.position(proposedPos);
	}


	/**
	 * Each handle is closed and set to null, so a second call does nothing.
	 */
	private void closeStreams() throws IOException {
		if(inputStream != null) {
			inputStream.close();
			inputStream = null;
		}
		if(responseBody != null) {
			responseBody.close();
			responseBody = null;
		}

		if(call != null) {
			call.cancel();
			call = null;
		}
	}


	@Override
	public long getSize() throws IOException {

		return fileSize;
	}

	@Override
	public void writeByte(int b) throws IOException {
		Log.w("HttpAccessor","can't writeByte!!");
	}

	@Override
	public void seek(long position) throws IOException {
		this.position = position;

		int tailSize = (int) (fileSize - position);


		// Realigns only when the buffered tail reaches back to position; otherwise read2 refills
		// before it copies.
		if(buffer != null && bufferedLength >= tailSize) {

			alignBufferPosition();

		}else if(buffer!= null) {
			Log.i("HttpAccessor","buffer data length:"+bufferedLength+";tailSize:"+tailSize);
		}

		Log.i("HttpAccessor","seek:"+position+"");
	}

	@Override
	public void open2(String path) throws IOException {

		Request request = new Request.Builder()
				.url(url)
				.build();


		OkHttpClient client = new OkHttpClient();

		Call call = client.newCall(request);
		Response response = call.execute();
		if (response == null || !response.isSuccessful()) {
			Log.e("wwww", "http open error:" + response.code());
			throw new IOException("http open error:" + response.code());
		}else {
			ResponseBody body = response.body();
			// OkHttp reports -1 here when the server sends no length.
			fileSize = body.contentLength();
			body.close();
		}

		if(call != null) {
			call.cancel();
		}
	}

	@Override
	public void writeBytes(byte[] data) throws IOException {

		Log.w("HttpAccessor","can't writeBytes!!");
	}

	@Override
	public int read2(byte[] result) throws IOException {
		int resultLength = 0;
		final int BUFFER_SIZE = 2*1024*1024;

		int remaing = buffer == null ? 0 : buffer.remaining();

		Log.i("HttpAccessor","read buffer,remaining:"+remaing+";length:"+result.length);

		// Refills when too few bytes remain or when the tail does not yet reach back to position;
		// for example, fileSize 10 MiB, position 1 MiB and nothing buffered give min(10, max(9,
		// 2)) = 9 MiB.
		if(remaing < result.length || (fileSize - position) > bufferedLength) {

			// Grows the buffer by at least 2 MiB, or enough to reach the current position,
			// whichever is larger, but never beyond the file size.
			fillBuffer((int) Math.min(fileSize, Math.max(fileSize-position,BUFFER_SIZE+bufferedLength)));
		}

		Log.i("HttpAccessor","contentBuffer;pos:"+buffer.position()+";capacity:"+buffer.capacity());

		// Nothing is read from in front of the buffered tail, where a short read left no data.
		resultLength = (fileSize - position) > bufferedLength ? 0 : copyFromBuffer(result);

		return resultLength;
	}


	@Override
	public void close() throws IOException {
		closeStreams();

		if(buffer != null) {
			buffer.clear();
		}

	}

	@Override
	public void truncate2(long size) throws IOException {
		Log.w("HttpAccessor","can't truncate!!");
	}

	@Override
	public void writeString(String s) throws IOException {
		Log.w("HttpAccessor","can't writeBytes!!");
	}

}
