/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalbero.android.bean;

public class BlackBookBean {
}
