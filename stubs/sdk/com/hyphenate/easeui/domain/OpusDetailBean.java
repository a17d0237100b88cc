/*
 * Stand-in for the bean the app's copy of EaseUI added to its domain package: the work a "my message" chat row
 * hands to its send-link listener. The code only creates it.
 */
package com.hyphenate.easeui.domain;

public class OpusDetailBean {
}
