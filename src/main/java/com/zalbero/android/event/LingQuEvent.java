/*
 * Empty marker type with no state; its class alone carries the signal.
 */
package com.zalbero.android.event;

public class LingQuEvent {
}
