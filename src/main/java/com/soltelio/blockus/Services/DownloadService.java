/*
 * Bound service that downloads blocks one at a time in a background task. Blocks arrive through
 * the bind intent or through enqueue. A null queue means idle, so the first enqueue creates the
 * list and starts the task, while later ones only append. The task works on the head of the list:
 * it fetches the images and video, saves the block, broadcasts its id locally, and only then
 * removes it, so getPendingBlocks includes the block in progress. When the list empties, the task
 * nulls it, drops the foreground notification, and stops the service if stopAfterDownloads was
 * called.
 */
package com.soltelio.blockus.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.soltelio.blockus.CC.AppConstants;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.R;

import java.util.ArrayList;

public class DownloadService extends Service
{

	private final IBinder binder = new DownloadBinder();
	private ArrayList<Block> pendingBlocks;
	private boolean stopWhenIdle = false;

	public class DownloadBinder extends Binder
	{

		public DownloadService getService()
		{
			return DownloadService.this;
		}

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Block block = (Block) intent.getSerializableExtra("block");
		if (block != null)
		{
			enqueue(block);
		}
		return binder;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Not restarted by the system after being killed; downloads are only queued through
		// binding.
		return DownloadService.START_NOT_STICKY;
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
	}

	@Override
	public void onDestroy()
	{
		AppFiles.stopForegroundNotification(this);
		stopSelf();
		super.onDestroy();
	}

	/**
	 * Example: enqueue A while idle gives [A] and starts the task; enqueue B during A's download
	 * gives [A, B], and the running loop picks up B next.
	 */
	public synchronized void enqueue(Block block)
	{
		if (pendingBlocks == null)
		{
			pendingBlocks = new ArrayList<Block>();
			pendingBlocks.add(block);
			startDownloads();
		}

		else
		{
			pendingBlocks.add(block);
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void startDownloads()
	{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute()
			{
				AppFiles.startForegroundNotification(DownloadService.this, getApplicationContext(), R.string.downloading, 228);
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				while (true)
				{
					final Block block;
					// The queue is read and reset under the service's lock, so a block enqueued
					// while the loop ends is not lost.
					synchronized (DownloadService.this)
					{
						if (pendingBlocks.isEmpty())
						{
							pendingBlocks = null;
							return null;
						}
						block = new Block(pendingBlocks.get(0));
					}

					// Download the block's content and store it
					AppFiles.inlineImages(getApplicationContext(), block); // Download images
					AppFiles.downloadVideo(getApplicationContext(), block.getVideo()); // Download video
					AppFiles.saveBlock(getApplicationContext(), block); // Save file

					// Finish downloading block
					Intent intent = new Intent(AppConstants.actionDownloadBlock);
					intent.putExtra("id", block.getId());
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
					synchronized (DownloadService.this)
					{
						pendingBlocks.remove(0);
					}
				}
			}

			@Override
			protected void onPostExecute(Void aVoid)
			{
				AppFiles.stopForegroundNotification(DownloadService.this);
				if (stopWhenIdle)
				{
					stopSelf();
				}
			}
		}.execute();
	}

	public synchronized ArrayList<Block> getPendingBlocks()
	{
		// A copy, so callers on the main thread can read it while the task removes the head.
		return pendingBlocks == null ? null : new ArrayList<Block>(pendingBlocks);
	}

	/**
	 * When idle, the service stops at once; otherwise the flag is read in onPostExecute after the
	 * queue drains.
	 */
	public void stopAfterDownloads()
	{
		this.stopWhenIdle = true;
		if (pendingBlocks == null)
		{
			stopSelf();
		}
	}

}
