/*
 * Converts between Java object trees and msgpack bytes. dumps walks the value recursively through
 * pack into one buffer packer. loads reads one top-level value through the recursive unpack, which
 * builds nested lists and maps depth first. Library I/O and format errors are rewrapped into the
 * package's two checked exceptions, so callers catch only those.
 */
package meldator.serialize.msgpack;

import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePackException;
import org.msgpack.core.MessageUnpacker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * msgpack bodies of the LD messages, on org.msgpack:msgpack-core.
 * dumps: null, Boolean, integer and floating numbers, String (str), byte[] (bin), Map and Collection.
 * loads: str as String, bin as byte[], integers as Integer when they fit (else Long, or BigInteger
 * past the long range), floats as Double, arrays as ArrayList, maps as HashMap.
 */
public class MsgPack {

    public static byte[] dumps(Object item) throws UnpackableItemException {
        MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
        try {
            pack(packer, item);
            packer.close();
        } catch (IOException e) {
            // Only the packer's IOException is wrapped here; an UnpackableItemException from pack
            // passes through unchanged.
            throw new UnpackableItemException("pack failed: " + e, e);
        }
        return packer.toByteArray();
    }

    public static Object loads(byte[] buffer) throws InvalidMsgPackDataException {
        // Null and empty input are rejected before an unpacker is created.
        if (buffer == null || buffer.length == 0) {
            throw new InvalidMsgPackDataException("no msgpack data");
        }
        MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(buffer);
        try {
            Object value = unpack(unpacker);
            unpacker.close();
            return value;
        } catch (IOException | MessagePackException e) {
            throw new InvalidMsgPackDataException("invalid msgpack data: " + e, e);
        }
    }

    private static void pack(MessageBufferPacker packer, Object item) throws IOException, UnpackableItemException {
        if (item == null) {
            packer.packNil();
        } else if (item instanceof Boolean) {
            packer.packBoolean((Boolean) item);
        } else if (item instanceof Integer || item instanceof Long || item instanceof Short || item instanceof Byte) {
            // Byte, Short, Integer and Long all go through packLong, which writes the smallest
            // msgpack integer form. So 5 and 5L give the same bytes and both load back as Integer.
            packer.packLong(((Number) item).longValue());
        } else if (item instanceof BigInteger) {
            packer.packBigInteger((BigInteger) item);
        } else if (item instanceof Float) {
            // Float keeps its 32-bit encoding on the wire, but loads returns every float as
            // Double.
            packer.packFloat((Float) item);
        } else if (item instanceof Double) {
            packer.packDouble((Double) item);
        } else if (item instanceof String) {
            packer.packString((String) item);
        } else if (item instanceof byte[]) {
            byte[] bytes = (byte[]) item;
            packer.packBinaryHeader(bytes.length);
            packer.writePayload(bytes);
        } else if (item instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) item;
            packer.packMapHeader(map.size());
            // Entries follow the map's own iteration order, so a HashMap gives no fixed byte
            // order.
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                pack(packer, entry.getKey());
                pack(packer, entry.getValue());
            }
        } else if (item instanceof Collection) {
            Collection<?> list = (Collection<?>) item;
            packer.packArrayHeader(list.size());
            for (Object element : list) {
                pack(packer, element);
            }
        } else {
            // Any other type ends here, including Character and arrays other than byte[].
            throw new UnpackableItemException("cannot pack " + item.getClass().getName());
        }
    }

    private static Object unpack(MessageUnpacker unpacker) throws IOException, InvalidMsgPackDataException {
        switch (unpacker.getNextFormat().getValueType()) {
            case NIL:
                unpacker.unpackNil();
                return null;
            case BOOLEAN:
                return unpacker.unpackBoolean();
            case INTEGER:
                // Every integer is read as a BigInteger, so unsigned values above Long.MAX_VALUE
                // survive. bitLength then picks the narrowest type: 2^31-1 and -2^31 have
                // bitLength 31 and become Integer, 2^31 has 32 and becomes Long, and 2^63 has 64
                // and stays BigInteger.
                BigInteger big = unpacker.unpackBigInteger();
                if (big.bitLength() < 32) {
                    return big.intValue();
                } else if (big.bitLength() < 64) {
                    return big.longValue();
                }
                return big;
            case FLOAT:
                return unpacker.unpackDouble();
            case STRING:
                return unpacker.unpackString();
            case BINARY:
                // The payload is copied by readBinary in chunks, not in one read.
                return readBinary(unpacker, unpacker.unpackBinaryHeader());
            case ARRAY:
                int size = unpacker.unpackArrayHeader();
                // Not presized from the declared count, so a large header allocates nothing until
                // elements are actually read.
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < size; i++) {
                    list.add(unpack(unpacker));
                }
                return list;
            case MAP:
                int entries = unpacker.unpackMapHeader();
                Map<Object, Object> map = new HashMap<Object, Object>();
                for (int i = 0; i < entries; i++) {
                    // Key is read before value because the bytes alternate; a repeated key keeps
                    // its last value.
                    Object key = unpack(unpacker);
                    map.put(key, unpack(unpacker));
                }
                return map;
            default:
                // EXTENSION is the one value type of msgpack-core left for this branch.
                // getNextFormat can be read again because the header has not been consumed.
                throw new InvalidMsgPackDataException("unsupported msgpack type " + unpacker.getNextFormat());
        }
    }

    private static byte[] readBinary(MessageUnpacker unpacker, int length) throws IOException {
        // For a 20000-byte payload the chunk is 8192, and reads go 8192, 8192, then 3616. A length
        // of 0 gives an empty chunk, the loop never runs, and an empty array is returned.
        byte[] chunk = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            unpacker.readPayload(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
