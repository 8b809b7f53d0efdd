/*
 * Immutable value that AppFiles.getBodyParts builds from each cached SDK item except the emergency
 * one; image is null when that item has no picture.
 */
package com.soltelio.blockus.Data;

import java.io.Serializable;

/**
 * A group of blocks as shown on the home screen; image is the banner's URL.
 */
public class Category implements Serializable
{
	private int id;
	private String title;
	private String image;

	public Category(int id, String title, String image)
	{
		this.id = id;
		this.title = title;
		this.image = image;
	}

	public int getId()
	{
		return id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getImage()
	{
		return image;
	}

}
