/*
 * Reads and writes 16- and 32-bit integers at an offset in a byte array, least significant byte
 * first. Each byte is masked with 0xFF so its sign does not spread into higher bits.
 */
package meldator.core;

/**
 * Little-endian (least significant byte first) integer helpers for the LD message header.
 */
public class CoreEncode {

    public static short decode16i_lsb(byte[] buf, int off) {
        // For example, bytes 0x34, 0x12 give 0x1234, and the short cast turns values above 0x7FFF
        // negative.
        return (short) ((buf[off] & 0xFF) | ((buf[off + 1] & 0xFF) << 8));
    }

    public static int decode32i_lsb(byte[] buf, int off) {
        return (buf[off] & 0xFF)
                | ((buf[off + 1] & 0xFF) << 8)
                | ((buf[off + 2] & 0xFF) << 16)
                | ((buf[off + 3] & 0xFF) << 24);
    }

    public static void encode16i_lsb(byte[] buf, int off, short value) {
        buf[off] = (byte) value;
        buf[off + 1] = (byte) (value >> 8);
    }

    public static void encode32i_lsb(byte[] buf, int off, int value) {
        buf[off] = (byte) value;
        buf[off + 1] = (byte) (value >> 8);
        buf[off + 2] = (byte) (value >> 16);
        buf[off + 3] = (byte) (value >> 24);
    }
}
