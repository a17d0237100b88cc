/*
 * Mutable record of a video's id, file path, title, size and duration, with public fields and no
 * logic.
 */
package com.zalbero.android.chat.daomain;

public class VideoEntity {
	public int ID;
	public String filePath;
	public String title;
	public int size;
	public int duration;
}
