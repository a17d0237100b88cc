/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException: a chat call the in-memory server refused.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
