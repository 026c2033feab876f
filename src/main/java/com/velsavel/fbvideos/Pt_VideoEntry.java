/*
 * Holds one video's fields as five strings behind setters and getters that only store and return
 * them, with nothing checked or converted. A field never set stays null.
 */
package com.velsavel.fbvideos;

/**
 * One video of a list: its id, address, title, picture and creation time.
 */
public class Pt_VideoEntry {

	private String vid;
	/**
	 * The video's address, kept as the given text; nothing here checks that it is a URL.
	 */
	private String video_url;
	private String video_title;
	private String display_url;
	/**
	 * Stored as text, so callers compare or show it as given.
	 */
	private String updated_time;

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getVideo_title() {
		return video_title;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public String getDisplay_url() {
		return display_url;
	}

	public void setDisplay_url(String display_url) {
		this.display_url = display_url;
	}

	public String getUpdated_time() {
		return updated_time;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}
}
