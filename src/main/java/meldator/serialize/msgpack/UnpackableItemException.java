package meldator.serialize.msgpack;

/**
 * MsgPack.dumps met a value it has no msgpack form for.
 */
public class UnpackableItemException extends Exception {

    public UnpackableItemException(String message) {
        super(message);
    }

    public UnpackableItemException(String message, Throwable cause) {
        super(message, cause);
    }
}
