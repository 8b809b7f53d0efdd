/*
 * Lists all stored notes in a vertical RecyclerView, or shows an empty-state text when there are
 * none. The notes are read from NotesDbHelper in onResume rather than onCreate. This way, notes
 * added in Act_create_note or edited or deleted from Act_note appear when this screen returns to
 * the front. The toolbar menu opens Act_create_note without extras, which starts it in new-note
 * mode.
 */
package com.soltelio.blockus.Activities.Activities_Notes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.soltelio.blockus.Data.Note;
import com.soltelio.blockus.adapters.NoteAdapter;
import com.soltelio.blockus.CC.NotesDbHelper;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

import java.util.ArrayList;

public class Act_notes extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView notesList;
    private TextView emptyText;

    private ArrayList<Note> notes;
    private NotesDbHelper noteStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notes);

        //region vars
        toolbar= (Toolbar) findViewById(R.id.notes_toolbar);
        notesList= (RecyclerView) findViewById(R.id.notes_rview);
        emptyText= (TextView) findViewById(R.id.notes_no_note_txt);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notesList.setHasFixedSize(true);
        notesList.setLayoutManager(layoutManager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        noteStore=new NotesDbHelper(getApplicationContext());
        //endregion

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_notes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id==R.id.action_toolbar_notes_new_note){
            // No extras are attached, so Act_create_note treats this as a new note.
            startActivity(new Intent(getApplicationContext(),Act_create_note.class));
            return true;
        }

        if(id==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        UiUtils.tintBackArrow(this,R.color.red);
        // The notes are read again on every resume, including the first one right after onCreate,
        // so the list always reflects the store.
        notes=noteStore.getAllNotes();
        updateList();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void updateList(){
        // A null list and an empty list both hide the RecyclerView and show the empty text.
        if(notes!=null && notes.size()!=0){
            emptyText.setVisibility(View.GONE);
            // Each call builds a new adapter and replaces the old one, rather than updating it in
            // place.
            NoteAdapter adapter=new NoteAdapter(this,notes);
            notesList.setAdapter(adapter);
            notesList.setVisibility(View.VISIBLE);
        }
        else {
            emptyText.setVisibility(View.VISIBLE);
            notesList.setVisibility(View.GONE);
        }
    }
}
