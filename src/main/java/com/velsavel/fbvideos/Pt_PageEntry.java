/*
 * Holds one liked page as five strings behind setters and getters that only store and return them,
 * with no checks or conversion. A field never set stays null.
 */
package com.velsavel.fbvideos;

/**
 * One liked page: its id, name, category, creation time and cover picture.
 */
public class Pt_PageEntry {

	private String id;
	private String name;
	private String category;
	/**
	 * Kept as the text it is given; nothing here parses it as a date.
	 */
	private String created_time;
	/**
	 * The picture's address as text; nothing here fetches it.
	 */
	private String image_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
