/*
 * Recycler adapter for home categories, with a trailing blank row sized by the constructor's
 * height. Each holder builds an oversized layout whose image is wider than the screen. The image
 * is shifted left so its middle lines up with the screen, and its content is translated 100 px
 * upward. Binding fills in the title and image and makes the image open Act_blocks with the
 * category and its blocks, looked up by category id when tapped.
 */
package com.soltelio.blockus.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Activities_Blocks.Act_blocks;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.Data.Category;
import com.soltelio.blockus.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter
{
	// Variables
	private Activity activity;
	private Application application;
	private ArrayList<Category> categories;
	/**
	 * Height of the trailing blank row's padding view.
	 */
	private int height;

	// Holder class
	public static class HomeViewHolder extends RecyclerView.ViewHolder
	{
		protected LinearLayout layout;
		protected View paddingView;
		protected View lineView;
		protected RelativeLayout internalLayout;
		protected TextView nameText;
		protected ImageView imageView;
		protected LinearLayout textLayout;
		private RelativeLayout.LayoutParams imageParams;


		public HomeViewHolder(View itemView, Activity activity)
		{
			super(itemView);
			this.layout = (LinearLayout) itemView.findViewById(R.id.item_home_layout);
			this.paddingView = itemView.findViewById(R.id.item_home_view_padding);
			this.lineView = itemView.findViewById(R.id.item_home_view_line);
			this.internalLayout = (RelativeLayout) itemView.findViewById(R.id.item_home_layout_internal);
			this.nameText = (TextView) itemView.findViewById(R.id.item_home_txt_name);
			this.imageView = (ImageView) itemView.findViewById(R.id.item_home_img);
			this.textLayout = (LinearLayout) itemView.findViewById(R.id.item_home_layout_txt);

			// Sizes derive from the screen width W: the internal layout is 1.6W wide and W/1.55
			// tall, e.g. 1728 by 696 for W = 1080. The image matches that width and takes the full
			// screen height.
			int linearLayoutWidth = (int) (UiUtils.getScreenWidth(activity) * 1.6);
			int linearLayoutHeight = (int) (UiUtils.getScreenWidth(activity) / 1.55);
			int imgWidth = linearLayoutWidth;
			int imgHeight = UiUtils.getScreenHeight(activity);

			Matrix matrix = this.imageView.getImageMatrix();
			matrix.postTranslate(0, -100);
			this.imageView.setImageMatrix(matrix);

			this.internalLayout.setLayoutParams(new LinearLayout.LayoutParams(linearLayoutWidth, linearLayoutHeight));
			this.imageParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
			this.imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.imageView.setLayoutParams(imageParams);


			// Half the extra width, 0.3W: (1728 - 1080) / 2 = 324, so shifting the image and text
			// left by 324 centres them on a 1080 px screen.
			int offset = (imgWidth - UiUtils.getScreenWidth(activity)) / 2;
			this.imageView.setX(-offset);
			this.textLayout.setX(-offset);
		}
	}

	// Constructor
	public HomeAdapter(Activity activity, Application application, ArrayList<Category> categories, int height)
	{
		this.activity = activity;
		this.application = application;
		this.categories = categories;
		this.height = height;
	}

	@Override
	public int getItemCount()
	{
		// One extra item for the blank row; with 5 categories, position 5 is blank.
		return categories.size() + 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHome((HomeViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}


	// Creates a holder
	public HomeViewHolder createHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
		return new HomeViewHolder(view, activity);
	}

	// Draws the layout
	public void bindHome(final HomeViewHolder holder, int position)
	{
		if (position < categories.size())
		{
			// Get data
			final Category category = categories.get(position);
			holder.internalLayout.setVisibility(View.VISIBLE);
			holder.paddingView.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.VISIBLE);

			// Text
			holder.nameText.setText(category.getTitle());
			Picasso.get().load(category.getImage()).into(holder.imageView); // Load image
			// The matrix is reset before translating, so a recycled holder does not gain another
			// 100 px shift on each bind.
			Matrix matrix = holder.imageView.getImageMatrix();
			matrix.reset();
			matrix.postTranslate(0, -100);
			holder.imageView.setImageMatrix(matrix);
			holder.imageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The block list is fetched at tap time, not at bind time.
					Intent intent = new Intent(activity, Act_blocks.class);
					intent.putExtra("parent", category);
					intent.putExtra("blocks", AppFiles.getBlocksSortedById(application, category.getId()));
					activity.startActivity(intent);
				}
			});
		}
		else
		{
			holder.internalLayout.setVisibility(View.GONE);
			holder.paddingView.setVisibility(View.VISIBLE);
			holder.lineView.setVisibility(View.GONE);
			holder.paddingView.getLayoutParams().height = this.height;
			// Clears the listener so a recycled holder used as the blank row cannot open the
			// category it last showed.
			holder.imageView.setOnClickListener(null);
		}
	}
}
