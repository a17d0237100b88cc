/*
 * Stand-in for EaseUI's EaseConstant: the base of the app's chat.Constant, which reads none of its keys.
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
