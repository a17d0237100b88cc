/*
 * Declares no fields or methods; it serves as the payload type of the bootstrap-finish event
 * parameter.
 */
package com.zalbero.android.core.model.account;

public class MyAccountInfo {
}
