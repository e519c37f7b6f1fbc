/*
 * Mutable state for one displayed item: title, subtitle, description, image URL, a status, a
 * string code and an integer count. Position has a setter only.
 */
package com.biz.dataManagement;

public class ItemState {


	private  int position;
	private String title;
	private String subtitle;
	private String description;
	private String imageUrl;
	private String code2;

	private int status;
	/**
	 * The int field code holds the count through getCount and setCount. The String read by getCode
	 * and setCode is kept in code2.
	 */
	private int code;

	public String getCode() {
		return code2;
	}

	public void setCount(int count) {
		this.code = count;
	}

	public int getCount() {
		return code;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setCode(String code) {
		this.code2 = code;
	}

	public String getDescription() {
		return description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
