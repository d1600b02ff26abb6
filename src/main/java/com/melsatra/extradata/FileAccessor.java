/*
 * Adapts a RandomAccessFile over a single File to the DataAccessor calls. open2 creates the handle
 * and every other method except close uses it, so those calls throw NullPointerException before
 * open2 or after close.
 */
package com.melsatra.extradata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class FileAccessor implements DataAccessor {

    private RandomAccessFile raf;
    private File file;

    public FileAccessor(File file) {
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        if (raf != null) {
            raf.close();
            // Cleared so that a later open2 can create a fresh handle and repeated close calls do
            // nothing.
            raf = null;
        }
    }

    @Override
    public void writeByte(int value) throws IOException {
        raf.writeByte(value);
    }

    @Override
    public void writeBytes(byte[] bytes) throws IOException {
        raf.write(bytes);
    }

    @Override
    public void writeString(String string) throws IOException {
        // RandomAccessFile.writeBytes keeps only the low byte of each char, so non-ASCII text is
        // not written as UTF-8.
        raf.writeBytes(string);
    }

    @Override
    public void seek(long pos) throws IOException {
        raf.seek(pos);
    }

    @Override
    public void open2(String mode) throws FileNotFoundException {
        // mode is handed to RandomAccessFile, such as "r" or "rw"; an unrecognised mode throws
        // IllegalArgumentException.
        raf = new RandomAccessFile(file.getAbsolutePath(), mode);
    }

    @Override
    public int read2(byte[] buffer) throws IOException {
        return raf.read(buffer);
    }

    @Override
    public void truncate2(long size) throws IOException {
        raf.getChannel().truncate(size);
    }

    @Override
    public long getSize() throws IOException {
        return raf.length();
    }

}
