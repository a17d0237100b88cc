/*
 * Converts between a message object and its wire bytes: a 20-byte little-endian header made of two
 * 16-bit fields and then four 32-bit fields, followed by an optional payload. marshal deflates
 * payloads of 4096 bytes or more and sets a bit in the flag word to say so. unmarshal only splits
 * the header from the payload, so a received message still holds compressed data until
 * checkDecompress runs on it. That flag bit is the only thing linking the two directions.
 */
package com.zalbero.android.net.tcp.message;

import meldator.core.CoreEncode;

import com.zalbero.android.base.http.utils.HttpUtils;
import com.zalbero.android.base.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 连接对象
 */


public class LDMessage {
    private static final String TAG = "LDMessage";
    public static final int MESSAGE_VERSION = 0x00;

    // 4K
    private static final int COMPRESS_SIZE = 1024 * 4;
    // 64K
    private static final int MAX_DATA_SIZE = (1024 * 64) - 64;

    /**
     * Hex 0x010, which is bit value 16 in the flag word. marshal ORs it in when it compressed the
     * payload, and checkDecompress clears it once the payload is inflated.
     */
    private static final int FLAG_COMPRESS = 0x010;

	/*
	|--------------------------------------------------------------------------------
	| package struct:
	|--------------------------------------------------------------------------------
	|	appid	|	cmd   |   event_id  | uid |   flag   | version |   data 	|
	|   2		|   2	|     4		  |   4 |	 4	   |	 4    |   n byte |
	|-----------------------------------------------------------------------
	*/

    private short appid;
    private short cmd;
    private int eid;
    private int uid;
    private int flag;
    private int version;
    /**
     * Payload that follows the 20-byte header. It is null when a received buffer was exactly 20
     * bytes long.
     */
    private byte[] data;

    public short getAppid() {
        return appid;
    }

    public void setAppid(short appid) {
        this.appid = appid;
    }

    public short getCmd() {
        return cmd;
    }

    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Inflates the payload in place, and only when the compress bit is set. On success it clears
     * the bit and swaps in the inflated bytes. On any failure it only logs, leaving the flag and
     * the compressed data untouched, so callers cannot tell from the return value whether it
     * worked.
     */
    public static void checkDecompress(LDMessage entity) {

        if (entity != null && (entity.getFlag() & FLAG_COMPRESS) > 0) {
            ByteArrayOutputStream baos = null;
            Inflater inflater = null;
            try {
                baos = new ByteArrayOutputStream();
                // 10 KB scratch chunk; the output grows in baos, so payloads bigger than the chunk
                // take several loop passes.
                byte[] tmp = new byte[1024 * 10];
                inflater = new Inflater();
                inflater.setInput(entity.data);
                while (!inflater.finished()) {
                    int count = inflater.inflate(tmp);
                    // A truncated stream, or one that needs a preset dictionary, makes inflate
                    // return 0 while finished() stays false. Without this check the loop would
                    // spin forever.
                    if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("incomplete compressed data");
                    }
                    baos.write(tmp, 0, count);
                }
                baos.flush();

                // The bit is cleared only after the whole stream inflated, so a second call on the
                // same entity does nothing.
                entity.setFlag(entity.flag & ~FLAG_COMPRESS);
                entity.setData(baos.toByteArray());
            } catch (Exception ex) {
                Log.e(TAG, "decompress Exception LDMessage = " + entity);
                Log.e(TAG, " exception:", ex);
            } finally {
                if (inflater != null) {
                    // end() frees the Inflater's native zlib memory; skipping it leaks that memory
                    // until finalization.
                    inflater.end();
                }
                if (baos != null) {
                    HttpUtils.tryClose(baos);
                }
            }
        }
    }

    /**
     * Reads the header at offsets 0, 2, 4, 8, 12 and 16, least significant byte first. A null
     * input returns null. The payload is not decompressed here, so callers should pass the result
     * to checkDecompress before reading data.
     */
    public static LDMessage unmarshal( byte[] bytes) {
        LDMessage entity = null;
        if (bytes == null) {
            return entity;
        }
        entity = new LDMessage();
        entity.setAppid(CoreEncode.decode16i_lsb(bytes, 0));
        entity.setCmd(CoreEncode.decode16i_lsb(bytes, 2));
        entity.setEid(CoreEncode.decode32i_lsb(bytes, 4));
        entity.setUid(CoreEncode.decode32i_lsb(bytes, 8));
        entity.setFlag(CoreEncode.decode32i_lsb(bytes, 12));
        entity.setVersion(CoreEncode.decode32i_lsb(bytes, 16));
        // A buffer of exactly 20 bytes leaves data as null rather than an empty array.
        if (bytes.length > 20) {
            byte[] data = Arrays.copyOfRange(bytes, 20, bytes.length);
            entity.setData(data);
        }

        return entity;
    }

    /**
     * Returns null for a null entity. Otherwise it places the payload (deflated or raw) at offset
     * 20 and then writes the header into bytes 0 to 19. The entity itself is never modified; the
     * compress bit appears only in the output bytes.
     */
    public static byte[] marshal(LDMessage entity) {
        byte[] buff = null;
        if (entity == null) {
            return buff;
        }

        byte[] src = entity.getData();
        byte[] bytes = null;
        if (src != null) {
            // Example: a 5000-byte payload is deflated at level 7, while a 4095-byte payload goes
            // to the raw branch below.
            if (src.length >= COMPRESS_SIZE) {
                ByteArrayOutputStream baos = null;
                Deflater defalter = null;
                try {
                    baos = new ByteArrayOutputStream();
                    defalter = new Deflater();
                    defalter.setLevel(7);
                    defalter.setInput(src);
                    // finish() marks the end of input, so deflate emits the stream trailer and
                    // finished() eventually turns true, ending the loop.
                    defalter.finish();
                    byte[] buffer = new byte[1024];
                    while (!defalter.finished()) {
                        int count = defalter.deflate(buffer);
                        baos.write(buffer, 0, count);
                    }

                    bytes = baos.toByteArray();
                    Log.i(TAG, "compress from %d to %d", src.length, bytes.length);
                    // An oversized result returns null before any header is written.
                    if (bytes.length > MAX_DATA_SIZE) {
                        Log.e(TAG, "data size is too large,compressed.length = %d", bytes.length);
                        return buff;
                    }
                    // The payload starts at offset 20; the header is filled in after this block,
                    // into the first 20 bytes.
                    buff = new byte[bytes.length + 20];
                    System.arraycopy(bytes, 0, buff, 20, bytes.length);
                } catch (Exception ex) {
                    Log.e(TAG, "compress Exception LDMessage = " + entity);
                    Log.e(TAG, " exception:", ex);
                } finally {
                    if (defalter != null) {
                        defalter.end();
                    }

                    if (baos != null) {
                        HttpUtils.tryClose(baos);
                    }
                }
            } else {
                buff = new byte[src.length + 20];
                System.arraycopy(src, 0, buff, 20, src.length);
            }
        } else {
            // No payload gives a bare 20-byte header, which unmarshal turns back into a message
            // with null data.
            buff = new byte[20];
        }

        CoreEncode.encode16i_lsb(buff, 0, entity.getAppid());
        CoreEncode.encode16i_lsb(buff, 2, entity.getCmd());
        CoreEncode.encode32i_lsb(buff, 4, entity.getEid());
        CoreEncode.encode32i_lsb(buff, 8, entity.getUid());
        // bytes is non-null only when the deflate branch ran, so this picks whether to add the
        // compress bit.
        if (bytes == null) {
            CoreEncode.encode32i_lsb(buff, 12, entity.getFlag());
        } else {
            CoreEncode.encode32i_lsb(buff, 12, entity.getFlag() | FLAG_COMPRESS);
        }
        CoreEncode.encode32i_lsb(buff, 16, entity.getVersion());

        return buff;
    }

    @Override
    public String toString() {
        // Prints every payload byte, so the error logs in this class can become very long for
        // large messages.
        return "ConnectEntity{" +
                "appid=" + appid +
                ", cmd=" + cmd +
                ", eid=" + eid +
                ", uid=" + uid +
                ", flag=" + flag +
                ", version=" + version +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
