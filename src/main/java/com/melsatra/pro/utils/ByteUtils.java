package com.melsatra.pro.utils;

import java.nio.ByteOrder;

public class ByteUtils {
    /**
     * short[]转byte[]
     * @param src 源short[]数据
     * @return byte[]
     */
    public static byte[] toByteArray(short[] src) {
        int count = src.length;
        byte[] dest = new byte[count << 1];
        for (int i = 0; i < count; i++) {
            dest[i * 2 + 1] = (byte) (src[i] >> 8);
            dest[i * 2] = (byte) (src[i] & 0xff);
        }
        return dest;
    }

    // 1= 大端《—》BIG_ENDIAN
    public static byte[] getBytes(short s, boolean bBigEnding)
    {
        byte[] buf = new byte[2];
        if (bBigEnding)
            for (int i = buf.length - 1; i >= 0; i--)
            {
                buf[i] = (byte) (s & 0xff);
                s >>= 8;
            }
        else
            for (int i = 0; i < buf.length; i++)
            {
                buf[i] = (byte) (s & 0xff); s >>= 8;
            }
        return buf;
    }

    // 返回某操作系统的字节顺序的CPU是大端还是小端 BIG_ENDIAN ==== 1
    public static boolean testCPU()
    {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    //系统默认判断大小端
    public static byte[]  getBytes(short s)
    {
        return getBytes(s, testCPU());
    }


    /**
     * 这个是把short数据转为byte类型
     */
    public static byte[] shorts2Bytes(short[] data)
    {
        byte[] bytes = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++)
        {
            byte[] tmp = getBytes(data[i]);
            for (int j = 0; j < 2; j++)
                bytes[i * 2 + j] = tmp[j];
        }
        return bytes;
    }
}
