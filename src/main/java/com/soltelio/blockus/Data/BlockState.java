/*
 * Serializable pair of a Block and a ready flag; the flag is the only field that can change after
 * construction.
 */
package com.soltelio.blockus.Data;

import java.io.Serializable;

public class BlockState implements Serializable
{
	private Block block;
	private boolean ready = false;

	public BlockState(Block block, boolean ready)
	{
		this.block = block;
		this.ready = ready;
	}

	public Block getBlock()
	{
		return block;
	}

	public boolean isReady()
	{
		return ready;

	}

	public void setReady(boolean ready)
	{
		this.ready = ready;
	}

}
