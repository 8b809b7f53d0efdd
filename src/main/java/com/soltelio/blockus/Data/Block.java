/*
 * Serialisable model of one content page: its id, parent id, text, media URLs and two download
 * flags. AppFiles writes whole Blocks to disk with Java serialisation, so every field here is
 * stored too. With no explicit serialVersionUID, changing the field set can stop older saved files
 * from loading.
 */
package com.soltelio.blockus.Data;

import java.io.Serializable;

/**
 * One page of content. FieldInjector sets title, content, image and video by their field names.
 */
public class Block implements Serializable
{
	private int id;
	/**
	 * AppFiles.getBlocksSortedById keeps only the blocks whose value here equals the requested
	 * parent id.
	 */
	private int block_parent_id;
	private String title;
	private String content;
	private String image;
	private String video;
	private boolean downloaded;
	private boolean downloading;

	public Block()
	{

	}

	/**
	 * Copies every field; since Strings are immutable, changing the copy through its setters
	 * leaves the original untouched.
	 */
	public Block(Block block)
	{
		this.id = block.id;
		this.block_parent_id = block.block_parent_id;
		this.title = block.title;
		this.content = block.content;
		this.image = block.image;
		this.video = block.video;
		this.downloaded = block.downloaded;
		this.downloading = block.downloading;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getBlock_parent_id()
	{
		return block_parent_id;
	}

	public void setBlock_parent_id(int block_parent_id)
	{
		this.block_parent_id = block_parent_id;
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getImage()
	{
		return image;
	}

	public String getVideo()
	{
		return video;
	}

	public boolean isDownloaded()
	{
		return downloaded;
	}

	public void setDownloaded(boolean downloaded)
	{
		this.downloaded = downloaded;
	}

	public boolean isDownloading()
	{
		return downloading;
	}

	public void setDownloading(boolean downloading)
	{
		this.downloading = downloading;
	}

}
