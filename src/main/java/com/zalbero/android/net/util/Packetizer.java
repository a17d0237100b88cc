/*
 * Splits a byte array into blocks of at most 102400 bytes and joins such a list back together.
 * packetize and repack are inverses: repack(packetize(x)) has the same bytes as x.
 */
package com.zalbero.android.net.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 封包分包工具类
 *
 */
public class Packetizer {
    private static final int BLOCK_SIZE = 1024 * 100;//100K

    public static List<byte[]> packetize(byte[] data) {
        // A null input gives an empty list rather than null.
        List<byte[]> list = data == null ? new ArrayList<byte[]>(0) : new ArrayList<byte[]>();
        if (data != null) {
            int len = data.length;
            // An array under 102400 bytes is returned as the only element, the same array and not
            // a copy. An array of exactly 102400 bytes goes through the loop and becomes one
            // copied block.
            if (len < BLOCK_SIZE) {
                list.add(data);
            } else {
                int index = 0;
                // Example: 250000 bytes gives blocks of 102400, 102400 and 45200, with index
                // reaching 250000 and left reaching 0.
                for (int left = len; left > 0; left = len - index) {
                    byte[] tmp;
                    if (left > BLOCK_SIZE) {
                        tmp = new byte[BLOCK_SIZE];
                        System.arraycopy(data, index, tmp, 0, tmp.length);
                        index = index + BLOCK_SIZE;
                    } else {
                        tmp = new byte[left];
                        System.arraycopy(data, index, tmp, 0, tmp.length);
                        index = index + left;
                    }
                    list.add(tmp);
                }
            }
        }
        return list;
    }

    /**
     * Adds up the block lengths first so the output is allocated once, then copies the blocks in
     * list order. A null or empty list gives an empty array.
     */
    public static byte[] repack(List<byte[]> data) {
        byte[] all;
        if (data != null && data.size() != 0) {
            int len = 0;
            for (byte[] block : data) {
                len += block.length;
            }

            all = new byte[len];
            int index = 0;
            for (byte[] block : data) {
                int blockLen = block.length;
                System.arraycopy(block, 0, all, index, blockLen);
                index += blockLen;
            }
        } else {
            all = new byte[0];
        }

        return all;
    }
}
