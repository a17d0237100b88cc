/*
 * Shows that a heap ByteBuffer and the array from array() share storage, so writes through either
 * are seen by the other.
 */
package meldator.test;

import java.nio.ByteBuffer;

public class TestByteBuffer {

    public static void main(String [] argv) {
        ByteBuffer b = ByteBuffer.allocate(1024);
        byte[] c = b.array();
        int i;
        for (i = 0; i < 100; ++i)
            b.put((byte)i);
        for (i = 0; i < 100; ++i)
            System.out.printf("[%d] %d\n", i, c[i]);
        for (i = 0; i < 100; ++i)
            c[i] = (byte)(i / 2);
        // rewind sets the position back to 0, so the reads return c[0..9], printing 0, 0, 1, 1, up
        // to 4, 4.
        b.rewind();
        for (i = 0; i < 10; ++i)
            System.out.printf("[%d] %d\n", i, b.get());
    }
}
