/*
 * Serializable note record carrying a title, content, a category given both as a name and as an
 * id, and a long date. It is read and written through plain getters and setters, so a note can be
 * passed whole in an Intent extra.
 */
package com.soltelio.blockus.Data;

import java.io.Serializable;

public class Note implements Serializable
{
	private int id;
	private String title;
	private String category;
	private String content;
	private int categoryId;
	private long date;

	public Note()
	{

	}

	/**
	 * Leaves id at 0; it only gets a value through setId.
	 */
	public Note(String title, String content, String category, int categoryId, long date)
	{
		this.title = title;
		this.content = content;
		this.category = category;
		this.categoryId = categoryId;
		this.date = date;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public int getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(int categoryId)
	{
		this.categoryId = categoryId;
	}

	public long getDate()
	{
		return date;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

}
