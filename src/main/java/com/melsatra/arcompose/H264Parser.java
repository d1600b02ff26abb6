/*
 * Splits queued H.264 byte-stream chunks into NAL units by scanning for 3- or 4-byte start codes,
 * and turns those units into frames. feedData queues a chunk by reference. readNalu consumes
 * queued chunks in order, moving each chunk's offset past every unit it yields and dropping a
 * chunk once no start code is left in it. readFrame pulls units through readNalu, keeps copies of
 * SPS and PPS, joins them into the codec-specific data and puts that in front of IDR slices.
 * Cached parameter sets persist across calls and survive reset, which empties only the queue.
 */
package com.melsatra.arcompose;

import android.util.Log;

import java.util.LinkedList;
import java.util.ListIterator;

/** 将H264数据分割为NAL unit和帧 */
public class H264Parser {

    private static final String TAG = "H264Parser";

    /**
     * @param csdData codec specific data(CSD)，H264的情况下是SPS和PPS
     */
    public void setOriginalCSD(byte[] csdData) {
        // Replaced by readFrame whenever an SPS or PPS arrives while the other one is already
        // cached.
        mCsd = csdData;
    }

    public byte[] getCsdData() {
        return mCsd;
    }

    /** 加入一段待解析的数据 */
    public void feedData(byte[] buf, int offset, int size) {
        // The buffer is stored by reference, not copied, so the caller must leave those bytes
        // unchanged until readNalu has consumed them.
        Payload payload = new Payload();
        payload.buf = buf;
        payload.offset = offset;
        payload.size = size;
        mParseBufQueue.add(payload);
    }

    /**
     * Copies the slice so cached parameter sets outlive the caller's buffer.
     */
    private static byte[] dupBytes(byte[] buf, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(buf, offset, bytes, 0, length);
        return bytes;
    }

    /**
     * Returns true with the next frame, or false once the queue holds no more NAL units. SPS, PPS
     * and delimiter units are consumed without producing a frame. outData points into the caller's
     * buffer except for IDR frames built with CSD, which get a new array.
     */
    public boolean readFrame(H264Frame outData) {
        final Nalu nalu = new Nalu();
        while (readNalu(nalu)) {
            // 是sps或pps
            if (nalu.type == NaluType.SPS || nalu.type == NaluType.PPS) {
                // 保存SPS和PPS并合并到csd buffer里，以备后用
                if (nalu.type == NaluType.SPS) {
                    mSps = dupBytes(nalu.buf, nalu.offset, nalu.size);
                } else if (nalu.type == NaluType.PPS) {
                    mPps = dupBytes(nalu.buf, nalu.offset, nalu.size);
                }
                // Example: after a 10-byte SPS and a 4-byte PPS, the CSD is 14 bytes, SPS then
                // PPS, each still with its start code, since units span from their start code.
                if (mSps != null && mPps != null) {
                    byte[] buf = new byte[mSps.length + mPps.length];
                    System.arraycopy(mSps, 0, buf, 0, mSps.length);
                    System.arraycopy(mPps, 0, buf, mSps.length, mPps.length);
                    mCsd = buf;
                }
                continue;
            }
            // With CSD, the frame is the CSD followed by the slice in a fresh array, e.g. 14 +
            // 5000 = 5014 bytes, typed IDR. Without it, the slice is returned in place as IFrame.
            if (nalu.type == NaluType.CODED_IDR_SLICE) {
                if (mCsd != null) {
                    outData.data = new byte[nalu.size + mCsd.length];
                    System.arraycopy(mCsd, 0, outData.data, 0, mCsd.length);
                    System.arraycopy(nalu.buf, nalu.offset, outData.data, mCsd.length, nalu.size);
                    outData.offset = 0;
                    outData.size = mCsd.length + nalu.size;
                    outData.type = FrameType.IDR;
                    return true;
                } else {
                    outData.data = nalu.buf;
                    outData.offset = nalu.offset;
                    outData.size = nalu.size;
                    outData.type = FrameType.IFrame;
                    return true;
                }
            } else if (nalu.type == NaluType.DELIMITER) {
                continue;
            }

            // SEI, non-IDR slices and unknown types all end up here as Other, pointing into the
            // caller's buffer.
            outData.data = nalu.buf;
            outData.offset = nalu.offset;
            outData.size = nalu.size;
            outData.type = FrameType.Other;
            return true;
        }

        return false;
    }

    /** 尝试从缓存的数据中读取一个NAL unit，写入该unit在原数据上的偏移量、大小和类型 */
    public boolean readNalu(Nalu outData) {
        // Usually only the head chunk is examined: a chunk stays at the head until it runs out of
        // start codes and is removed, and then the next one is tried.
        ListIterator<Payload> iter = mParseBufQueue.listIterator();
        NalPos pos = new NalPos();
        while (iter.hasNext()) {
            Payload payload = iter.next();
            // tail is true here, so the last unit in a chunk always extends to the chunk's end. A
            // unit is never joined across two fed chunks.
            if (!findNalUnit(payload.buf, payload.offset, payload.size, pos, true)) {
                // A chunk that never yielded a unit is logged as dropped; one exhausted after
                // yielding units is removed silently.
                if (!payload.oneNaluFound) {
                    Log.w(TAG, "payload is not NAL unit, dropped");
                }
                iter.remove();
                continue;
            }

            outData.buf = payload.buf;
            outData.offset = pos.start;
            outData.size = pos.end - pos.start;
            outData.type = naluType(payload.buf, pos.start);

            // Shrinks the chunk to the bytes after this unit, e.g. offset 0 and size 100 with a
            // unit ending at 40 leave offset 40 and size 60.
            payload.size = payload.offset + payload.size - pos.end;
            payload.offset = pos.end;
            payload.oneNaluFound = true;
            return true;
        }

        return false;
    }

    /** 重置，清空缓存的数据 */
    public void reset() {
        mParseBufQueue.clear();
    }

    public static enum NaluType {
        UNKNOWN,

        SPS,
        PPS,
        SEI,
        DELIMITER,
        /** 通常指P帧 */
        CODED_NON_IDR_SLICE,
        CODED_IDR_SLICE,
    }

    public static enum FrameType {
        IDR(), IFrame(), Other(),
    }

    public static class H264Frame {
        public byte[] data;
        public int offset;
        public int size;
        public FrameType type;
    }

    public static class Nalu {
        public byte[] buf;
        public int offset;
        public int size;
        public NaluType type;
    }

    /**
     * Chunks waiting to be parsed, consumed from the front by readNalu.
     */
    private LinkedList<Payload> mParseBufQueue = new LinkedList<Payload>();
    private byte[] mCsd;
    private byte[] mSps;
    private byte[] mPps;

    private static class NalPos {
        int start;
        int end;
    }

    static class Payload {
        byte[] buf;
        int offset;
        int size;

        /**
         * Set once the chunk has yielded a unit; it only decides whether dropping the chunk is
         * logged.
         */
        boolean oneNaluFound;
    }

    /**
     * Finds the first start code at or after offs and reports where the unit starts and ends. It
     * ends at the next 00 00 01 or 00 00 00 pattern, or at offs + size when none follows and tail
     * is set. pos.start is the start code itself, so reported units include it.
     */
    private boolean findNalUnit(byte[] ptr, int offs, int size, NalPos pos, boolean tail) {

        int end = offs + size;
        int next = -1;

        // Needs at least five bytes, because the 4-byte start-code test reads offs + 3 and a
        // header byte must follow. For example, size 4 gives 0 + 4 >= 4 and returns false.
        if (offs + 4 >= end) {
            return false;
        }

        while (true) {
            if ((ptr[offs] == 0 && ptr[offs + 1] == 0 && ptr[offs + 2] == 1) || (ptr[offs] == 0
                    && ptr[offs + 1] == 0 && ptr[offs + 2] == 0 && ptr[offs + 3] == 1)) {
                next = offs;
                break;
            }

            offs += 1;
            if (offs + 4 >= end) {
                return false;
            }
        }

        pos.start = next;
        // 跳过3字节或4字节的起始码
        if (ptr[next + 2] != 1) {
            next += 1;
        }
        next += 3;

        NaluType type = naluType(ptr, pos.start);
        if (!(type == NaluType.DELIMITER || type == NaluType.SEI || type == NaluType.SPS
                || type == NaluType.PPS)) {
            pos.end = end;
        }

        while (true) {
            // Running out of bytes before another start code ends the unit at the chunk end when
            // tail is set; otherwise no complete unit is reported.
            if (next + 2 >= end) {
                if (tail) {
                    pos.end = end;
                    break;
                }
                return false;
            }

            if ((ptr[next] == 0 && ptr[next + 1] == 0 && ptr[next + 2] == 1) || (ptr[next] == 0
                    && ptr[next + 1] == 0 && ptr[next + 2] == 0)) {
                pos.end = next;
                break;
            }

            next += 1;
        }

        return true;
    }

    /**
     * Reads nal_unit_type from the low five bits of the header byte after the start code. For
     * example, 0x67 & 0x1f = 7 gives SPS and 0x65 gives 5, an IDR slice. Types not listed map to
     * UNKNOWN.
     */
    private NaluType naluType(byte[] ptr, int offset) {
        int pos = offset + 3;
        // A zero at offset + 2 means a 4-byte start code, so the header sits one byte further on.
        if (ptr[pos - 1] == 0) {
            pos += 1;
        }

        int type = ptr[pos] & 0x1f;
        if (type == 0x9) {
            return NaluType.DELIMITER;
        } else if (type == 0x6) {
            return NaluType.SEI;
        } else if (type == 0x7) {
            return NaluType.SPS;
        } else if (type == 0x8) {
            return NaluType.PPS;
        } else if (type == 0x1) {
            return NaluType.CODED_NON_IDR_SLICE;
        } else if (type == 0x5) {
            return NaluType.CODED_IDR_SLICE;
        }

        return NaluType.UNKNOWN;
    }
}
