/*
 * Defines random-access byte operations over a data source. open and truncate are default methods
 * that forward to open2 and truncate2, so implementers supply only the numbered variants.
 */
package com.melsatra.extradata;

import java.io.IOException;

interface DataAccessor {
	long getSize() throws IOException;
	
	void writeByte(int b) throws IOException;
	
	void seek(long pos) throws IOException;
	
	void open2(String mode)  throws IOException;

	default void open(String mode) throws IOException { open2(mode); }

	void writeBytes(byte[] data) throws IOException;

	int read2(byte[] result) throws IOException;

	void close() throws IOException;

	void truncate2(long size) throws IOException;

	default void truncate(long size) throws IOException { truncate2(size); }

	void writeString(String s) throws IOException;
	
	
}
