/*
 * Recycler adapter for a list of blocks that appends one blank row at the end, sized by the height
 * given to the constructor. Each real row shows the block's title and image and a download
 * indicator with three states: a done icon, a spinning progress wheel, or a download icon. Tapping
 * the indicator asks the hosting Act_blocks to download the block when online. Tapping the row
 * opens Act_block with the block, which offline is only allowed for downloaded blocks. Holders are
 * recycled between real rows and the blank row, so every branch of bindBlock sets visibility and
 * clickability explicitly.
 */
package com.soltelio.blockus.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltelio.blockus.Activities.Activities_Blocks.Act_block;
import com.soltelio.blockus.Activities.Activities_Blocks.Act_blocks;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.Data.Block;
import com.soltelio.blockus.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BlockAdapter extends RecyclerView.Adapter
{
	// Variables
	private Act_blocks activity;
	private Application application;
	private ArrayList<Block> blocks;
	/**
	 * Height of the trailing blank row, applied to its padding view.
	 */
	private int height;

	// Holder class
	public static class BlockViewHolder extends RecyclerView.ViewHolder
	{
		protected LinearLayout layout;
		protected ProgressWheel downloadProgress;
		protected View paddingView;
		protected TextView nameText;
		protected View clickView;
		protected CardView card;
		protected ImageView downloadIcon;
		protected RelativeLayout downloadLayout;
		protected ImageView imageView;

		public BlockViewHolder(View itemView, Activity activity)
		{
			super(itemView);
			this.layout = (LinearLayout) itemView.findViewById(R.id.item_block_layout);
			this.downloadLayout = (RelativeLayout) itemView.findViewById(R.id.item_block_layout_download);
			this.paddingView = itemView.findViewById(R.id.item_block_padding);
			this.clickView = itemView.findViewById(R.id.item_block_click_view);
			this.nameText = (TextView) itemView.findViewById(R.id.item_block_txt_name);
			this.imageView = (ImageView) itemView.findViewById(R.id.item_block_img);
			this.card = (CardView) itemView.findViewById(R.id.item_block_card);
			this.downloadIcon = (ImageView) itemView.findViewById(R.id.item_block_img_download);
			this.downloadProgress = (ProgressWheel) itemView.findViewById(R.id.item_block_pbar_download);
			// Each card is a third of the screen height, e.g. 640 px on a 1920 px tall screen.
			this.card.getLayoutParams().height = UiUtils.getScreenHeight(activity) / 3;
		}
	}

	// Constructor
	public BlockAdapter(Act_blocks activity, Application application, ArrayList<Block> blocks, int height)
	{
		this.activity = activity;
		this.application = application;
		this.blocks = blocks;
		this.height = height;
	}

	@Override
	public int getItemCount()
	{
		// The extra item is the trailing blank row; with 3 blocks the count is 4 and position 3 is
		// blank.
		return blocks.size() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindBlock((BlockViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	// Creates a holder
	public BlockViewHolder createHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block, parent, false);
		return new BlockViewHolder(view, activity);
	}

	// Draws the layout
	public void bindBlock(final BlockViewHolder holder, int position)
	{
		if (position < blocks.size())
		{
			// Get data
			final Block block = blocks.get(position);
			holder.card.setVisibility(View.VISIBLE);
			holder.paddingView.setVisibility(View.GONE);

			// Text
			holder.nameText.setText(block.getTitle());
			// Picasso loads asynchronously and cancels any earlier load still pending for the same
			// ImageView, so a recycled holder does not show a stale image.
			Picasso.get().load(block.getImage()).into(holder.imageView); // Load image
			holder.layout.setClickable(true);

			// Download
			if (block.isDownloaded())
			{
				// Reached whenever the block is downloaded, regardless of its downloading flag.
				holder.downloadIcon.setImageResource(R.drawable.download_done_white);
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.downloadProgress.setVisibility(View.GONE);
			}
			else if (block.isDownloading())
			{
				holder.downloadIcon.setVisibility(View.GONE);
				holder.downloadProgress.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.downloadIcon.setVisibility(View.VISIBLE);
				holder.downloadIcon.setImageResource(R.drawable.download_white);
				holder.downloadProgress.setVisibility(View.GONE);
			}

			holder.downloadLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Taps are ignored once the block is downloaded or marked as downloading.
					if (!block.isDownloaded() && !block.isDownloading())
					{
						if (UiUtils.isNetworkAvailable(activity))
						{
							activity.downloadBlock(block);
							// The progress wheel is shown immediately on this holder, without
							// waiting for the list to be rebound.
							holder.downloadIcon.setVisibility(View.GONE);
							holder.downloadProgress.setVisibility(View.VISIBLE);
						}
						else
						{
							Toast.makeText(activity, R.string.need_internet_to_download, Toast.LENGTH_LONG).show();
						}
					}
				}
			});

			holder.clickView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Online, any block opens; offline, only a downloaded one does, and otherwise
					// an error dialog is shown.
					if (UiUtils.isNetworkAvailable(activity))
					{
						Intent intent = new Intent(activity, Act_block.class);
						intent.putExtra("block", block);
						activity.startActivity(intent);
					}
					else
					{
						if (block.isDownloaded())
						{
							Intent intent = new Intent(activity, Act_block.class);
							intent.putExtra("block", block);
							activity.startActivity(intent);
						}
						else
						{
							UiUtils.showMessageDialog(activity, activity.getString(R.string.no_internet_error));
						}
					}

				}
			});

			// The runnable holds this holder, so if the holder is rebound to another block within
			// the second, it still marks the new title as selected.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					holder.nameText.setSelected(true);
				}
			}, 1000);

		}
		else
		{
			// Blank row: the card is hidden, the padding view gets the constructor's height, and
			// the row layout is made unclickable.
			holder.card.setVisibility(View.GONE);
			holder.paddingView.setVisibility(View.VISIBLE);
			holder.paddingView.getLayoutParams().height = this.height;
			holder.layout.setClickable(false);
		}
	}
}
