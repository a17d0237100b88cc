/*
 * Holds two shared negative int constants, FIRST as -1 and TWO as -2.
 */
package com.zalbero.android.utils;

public class PublicFinal {
	public final static int FIRST = -1;
	public final static int TWO = -2;
}
