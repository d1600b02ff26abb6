/*
 * Finds data blocks near the end of a file by scanning backwards for fixed text markers.
 * findJsonDataPosition scans the last 4096 bytes for EXTRA_TRAILER and moves the end position back
 * past any bytes that follow the marker. It then reads the length stored before the marker and
 * subtracts the block size. findGyroDataPosition repeats these steps with EXTRA_TRAILER1, before
 * an offset the caller passes in. A failed search returns -1.
 */
package com.melsatra.extradata;

import android.util.Log;

import java.io.IOException;

class ExtraDataLocator {

	// marker closing the json data block
	private static final String EXTRA_TRAILER = "8db42d694ccc418790edff439fe026bf";
	// marker closing the gyro data block
	private static final String EXTRA_TRAILER1 = "9c792b1ac55c40418d36ffb0d1d16b58";
	// number of bytes scanned backwards when looking for a marker
	private static final int TRAILER_SEARCH_LENGTH = 4096;
	private static final int SIZE_OF_INT = 4;
	private static final int MD5_LENGTH = 32;

	public static int findUuid1Offset(DataAccessor da,long endOfRawData) throws IOException {

		// At least 4096 bytes must lie before endOfRawData; anything smaller returns -1 without
		// reading.
		if(endOfRawData < 0 || endOfRawData-TRAILER_SEARCH_LENGTH < 0) {
			Log.e("extra","file to small or is empty!! ");
			return -1;
		}

		byte[] data = Utils.readByte(da,endOfRawData-TRAILER_SEARCH_LENGTH,TRAILER_SEARCH_LENGTH);

		if(data == null || !(new String(data).contains(EXTRA_TRAILER)) ) {
			Log.w("extra","file not found uuid1 !!:");
			return -1;
		}

		int index = indexOf(data,EXTRA_TRAILER.getBytes());
		int length = TRAILER_SEARCH_LENGTH;
		// Counts the bytes after the marker: with the marker at index 4000 and 32 marker bytes,
		// 4096-(4000+32)=64, and a marker that ends exactly at the window end gives 0.
		int offset = length-(index+EXTRA_TRAILER.getBytes().length);
		if(offset > 0) {
			Log.e("extra","length:"+length+" index:"+index+" offset:"+(offset));
		}
		return offset;
	}

	/**
	 * Returns the first index at which flag fully matches inside data, or -1, and stops early once
	 * fewer than flag.length bytes remain.
	 */
	private static int indexOf(byte[] data, byte[] flag) {
		for(int i=0;i<data.length;i++) {

			if(data.length - i < flag.length) {
				break;
			}
			for(int j=0;j<flag.length;j++) {
				if(flag[j] != data[i+j]) {
					break;
				}
				if(j == flag.length-1) {
					return i;
				}
			}
		}
		return -1;
	}

	public static long computeJsonOffset(long uuid1EndPosition,int data1Length) {
		// A positive length adds 4 + SIZE_OF_INT + 32 bytes of framing, so length 100 gives 140
		// and an end of 1000 becomes 860; a zero or negative length moves nothing.
		long offset = data1Length > 0 ? (long) data1Length + 4 + SIZE_OF_INT + MD5_LENGTH : 0;
		return uuid1EndPosition - offset;
	}

	public static long findJsonDataPosition(DataAccessor da) throws IOException {
		long positon = da.getSize();
		int uuid1offset = ExtraDataLocator.findUuid1Offset(da, positon);
		// An offset of 0 means the marker ends the file, so the position stays where it is.
		if(uuid1offset > 0) {
			positon -= uuid1offset;
		} else if(uuid1offset < 0){
			Log.i("xym","can't found json data begin position!");
			return -1;
		}
		int data1Length = readData1Length(da,positon);
		return ExtraDataLocator.computeJsonOffset(positon,data1Length);
	}

	public static int findUuid2Offset(DataAccessor da, long mJsonOffset) throws IOException {
		if(mJsonOffset < 0 || mJsonOffset-TRAILER_SEARCH_LENGTH < 0) {
			Log.e("extra","file to small or is empty!! ");
			return -1;
		}

		byte[] data = Utils.readByte(da,mJsonOffset-TRAILER_SEARCH_LENGTH,TRAILER_SEARCH_LENGTH);
		if(data == null || !(new String(data).contains(EXTRA_TRAILER1))) {
			Log.w("extra","file not found uuid2 !!");
			return -1;
		}
		int index = indexOf(data,EXTRA_TRAILER1.getBytes());
		int length = TRAILER_SEARCH_LENGTH;
		int offset = length-(index+EXTRA_TRAILER1.getBytes().length);
		if(offset > 0) {
			Log.e("extra","length:"+length+" index:"+index+" offset:"+(offset));
		}
		return offset;
	}


	public static long computeGyroOffset(long uuid2EndPosition,int data2Length) {
		// The gyro framing has one more int than the json framing: length 100 gives
		// 100+4+8+32=144.
		long offset = data2Length > 0 ? (long) data2Length + 4 + 2*SIZE_OF_INT + MD5_LENGTH : 0;
		return uuid2EndPosition - offset;
	}

	public static int readTrailerInt(DataAccessor da, long endOfRawData) throws IOException {
		// Reads the 4 bytes that sit directly before the marker ending at endOfRawData.
		byte[] mData = Utils.readByte(da,endOfRawData-EXTRA_TRAILER.length() - 4,4);
		return Utils.toInteger(mData);
	}

	public static int readData1Length(DataAccessor da, long mJsonOffset) throws IOException {
		// This length field lies 4 bytes further back than the one readTrailerInt reads: it is the
		// 4 bytes ending 4 bytes before the marker.
		byte[] dataLength = Utils.readByte(da,mJsonOffset-EXTRA_TRAILER.length()-4-4,4);
		if(dataLength == null) {
			throw new IOException("string size is empty or null!!");
		}
		Log.i("extra","data1 length:"+Utils.toInteger(dataLength));
		return Utils.toInteger(dataLength);
	}	

	public static int readTotalSize(DataAccessor da, long mJsonOffset) throws IOException {
		// Reads the same 4 bytes as readData1Length.
		byte[] dataLength = Utils.readByte(da,mJsonOffset-EXTRA_TRAILER.length()-4-4,4);
		if(dataLength == null) {
			throw new IOException("string size is empty or null!!");
		}
		Log.i("extra","total size:"+Utils.toInteger(dataLength));
		return Utils.toInteger(dataLength);
	}	

	public static int readData2Length(DataAccessor da,long mJsonOffset) throws IOException {
		// Here the 4-byte length ends 8 bytes before the EXTRA_TRAILER1 marker.
		byte[] data = Utils.readByte(da,mJsonOffset-EXTRA_TRAILER1.length()-8-4,4);
		if(data == null) {
			throw new IOException("string size is empty or null!!");
		}
		Log.i("extra","data2 length:"+Utils.toInteger(data));
		return Utils.toInteger(data);
	}


	public static long findGyroDataPosition(DataAccessor da, long mJsonOffset) throws IOException {
		int uuid2offset = ExtraDataLocator.findUuid2Offset(da, mJsonOffset);
		if(uuid2offset > 0) {
			mJsonOffset -= uuid2offset;
		} else if(uuid2offset < 0){
			Log.i("xym","can't found gyro begin position!");
			return -1;
		}

		// mJsonOffset now marks where the EXTRA_TRAILER1 marker ends.
		int data2Length = readData2Length(da,mJsonOffset);
		long offset = ExtraDataLocator.computeGyroOffset(mJsonOffset,data2Length);
		Log.i("xym","uuid2offset:"+uuid2offset+" uuid2EndPosition:"+mJsonOffset+" data2Length:"+data2Length+" data2Position:"+offset);
		return offset;
	}
}
