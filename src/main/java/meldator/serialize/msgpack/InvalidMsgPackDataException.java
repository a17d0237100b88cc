package meldator.serialize.msgpack;

/**
 * The bytes handed to MsgPack.loads are not one complete msgpack value.
 */
public class InvalidMsgPackDataException extends Exception {

    public InvalidMsgPackDataException(String message) {
        super(message);
    }

    public InvalidMsgPackDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
