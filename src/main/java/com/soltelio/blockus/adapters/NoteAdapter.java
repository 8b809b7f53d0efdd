/*
 * Recycler adapter that shows one row per note, with no trailing blank row. Binding passes through
 * bindHolder to bindNote. bindNote writes the title, content, category name and the date formatted
 * by AppFiles.formatDate. It also sets a row click that opens Act_note with the note as a
 * serializable extra.
 */
package com.soltelio.blockus.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Activities_Notes.Act_note;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.Data.Note;
import com.soltelio.blockus.R;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter
{
	// Variables
	private Activity activity;
	/**
	 * Notes shown in list order; the list is held by reference, so changes to the caller's list
	 * appear after a notify call.
	 */
	private ArrayList<Note> notes;

	public static class NoteViewHolder extends RecyclerView.ViewHolder
	{
		protected LinearLayout layout;
		protected TextView titleText;
		protected TextView contentText;
		protected TextView dateText;
		protected TextView categoryText;

		public NoteViewHolder(View itemView)
		{
			super(itemView);
			this.layout = (LinearLayout) itemView.findViewById(R.id.item_note_layout);
			this.titleText = (TextView) itemView.findViewById(R.id.item_note_txt_title);
			this.contentText = (TextView) itemView.findViewById(R.id.item_note_txt_content);
			this.dateText = (TextView) itemView.findViewById(R.id.item_note_txt_date);
			this.categoryText = (TextView) itemView.findViewById(R.id.item_note_txt_category);
		}
	}

	// Constructor
	public NoteAdapter(Activity activity, ArrayList<Note> notes)
	{
		this.activity = activity;
		this.notes = notes;
	}

	@Override
	public int getItemCount()
	{
		// Exactly one row per note; an empty list shows nothing.
		return notes.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((NoteViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	// Creates a holder
	public NoteViewHolder createHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
		return new NoteViewHolder(view);
	}

	// Draws the layout
	public void bindHolder(NoteViewHolder holder, int position)
	{
		bindNote(holder, position);
	}

	// Fills the holder with the note's data and opens the note on click
	public void bindNote(NoteViewHolder holder, int position)
	{
		// The note is captured per bind, and rebinding a recycled holder replaces the listener, so
		// a tap always opens the note currently shown.
		final Note note = notes.get(position);
		holder.titleText.setText(note.getTitle());
		holder.contentText.setText(note.getContent());
		holder.categoryText.setText(note.getCategory());
		holder.dateText.setText(AppFiles.formatDate(note.getDate()));
		holder.layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, Act_note.class);
				// Passed whole as a Serializable extra under the key "note".
				intent.putExtra("note", note);
				activity.startActivity(intent);
			}
		});
	}
}
