/*
 * id, status and type have setters but no getters, so code can store them on a Message yet cannot
 * read them back through this class.
 */
package com.velnotec.bean;

/**
 * A pushed message as kept in the local message table.
 */
public class Message {

	private int id;
	private String title;
	private String content;
	/**
	 * date is a string; the class does not parse or check its format.
	 */
	private String date;
	private int status;
	private int type;

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
