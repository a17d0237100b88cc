/*
 * Implements the RC4 stream cipher: the constructor runs the key schedule to permute a 256-entry
 * state box, and each crypt call draws keystream bytes from that box and XORs them into the
 * output. The box and the X, Y indices persist between calls, so successive calls continue one
 * keystream, and encrypting and decrypting are the same operation. A null key sets X and Y to -1,
 * which makes crypt a plain copy.
 */
package meldator.core;

// RC4 (Rivest Cipher #4) Ported to Pure Java.

public class CoreRC4{

    public static final String TAG = "CoreRC4";
    private String mAppMd5 = null;

    private int  [] box = new int [256];
    private Integer    X = null;
    private Integer    Y = null;
    
    
    public CoreRC4(  byte[] _key, String _appMd5) {
        javaRC4(_key);
    }
    
    private void javaRC4( byte[] key ){
        if (key == null ) {
            X = -1;
            Y = -1;
        } else {
            int i;
            int j = 0;
            
            int swapByte;
            int keypos = 0;
            for (i = 0; i < 256; i++)
                box[i] = i;
            for (i = 0; i < 256; i++) {
                swapByte = box[i];
                // Each step mixes the current box value and the next key byte, masking to 0..255
                // so that a signed byte adds as unsigned.
                j = (j + swapByte + (0xFF & key[keypos])) & 0xFF;
                box[i] = box[j];
                box[j] = swapByte;
                keypos++;
                if (keypos >= key.length)
                    keypos = 0;
            }
            X = 0;
            Y = 0;
        }
    }

    public void crypt (final byte[] src,
                       final int srcOffset,
                       final byte[] dst,
                       final int dstOffset,
                       final int length){
        javaCrypt( src, srcOffset, dst, dstOffset, length);
    }

    private void javaCrypt(final byte[] src,
                           final int srcOffset,
                           final byte[] dst,
                           final int dstOffset,
                           final int length){
        int ptr = srcOffset;
        int dstPtr = dstOffset;
        int xorIndex;
        int finalLength = length;
        // Negative indices come only from a null key.
        if (X >= 0 && Y >= 0) {
            int s;

            while (finalLength > 0) {
                finalLength--;
                X = (X + 1) & 0xFF;
                s = box[X];
                Y = (Y + s) & 0xFF;
                box[X] = box[Y];
                box[Y] = s;
                // The keystream byte is the box entry at the sum of the two just-swapped entries.
                xorIndex = (box[X] + s) & 0xFF;
                dst[dstPtr] = (byte) (src[ptr] ^ box[xorIndex]);
                ptr++;
                dstPtr++;
            }
        } 
        else if (src != dst || srcOffset != dstOffset) {
            // no key: pass the data through unchanged
            System.arraycopy(src, srcOffset, dst, dstOffset, length);
        }

    }
}
