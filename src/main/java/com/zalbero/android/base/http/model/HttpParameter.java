/*
 * A simple mutable key/value pair for one HTTP request parameter.
 */
package com.zalbero.android.base.http.model;

public class HttpParameter {
	
	public String key;
	
	public Object value;

	public HttpParameter(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
