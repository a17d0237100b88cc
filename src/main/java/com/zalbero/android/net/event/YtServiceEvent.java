/*
 * Holds two string constants that name screen-off and screen-on event types.
 */
package com.zalbero.android.net.event;

public class YtServiceEvent {
    public static final String TYPE_SCREEN_OFF = "com.zalbero.android.net.event.TYPE_SCREEN_OFF";
    public static final String TYPE_SCREEN_ON = "com.zalbero.android.net.event.TYPE_SCREEN_ON";
}
