/*
 * Shows one note passed in the "note" extra and offers editing and deletion from the toolbar menu.
 * Editing starts Act_create_note for a result with request code 911. When that returns RESULT_OK,
 * the returned note replaces the shown one and showNote redraws the fields. Deleting asks first,
 * removes the note through NotesDbHelper and finishes.
 */
package com.soltelio.blockus.Activities.Activities_Notes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.soltelio.blockus.Data.Note;
import com.soltelio.blockus.CC.AppFiles;
import com.soltelio.blockus.CC.NotesDbHelper;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

public class Act_note extends AppCompatActivity {

    /**
     * Set at the end of onCreate to the latest instance, and cleared when that instance is destroyed.
     */
    public static Act_note instance;

    private Toolbar toolbar;
    private TextView titleText;
    private TextView contentText;
    private TextView categoryText;
    private TextView dateText;

    private Note note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_note);

        //region vars
        if(getIntent().getExtras()==null){
            finish();
            return;
        }
        note= (Note) getIntent().getSerializableExtra("note");

        toolbar= (Toolbar) findViewById(R.id.note_toolbar);
        titleText= (TextView) findViewById(R.id.note_txt_title);
        contentText= (TextView) findViewById(R.id.note_txt_content);
        categoryText= (TextView) findViewById(R.id.note_txt_category);
        dateText= (TextView) findViewById(R.id.note_txt_date);
        //endregion

        showNote();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Set only after setup succeeds, so the early-finish path never publishes this screen.
        instance=this;

    }

    @Override
    protected void onDestroy() {
        // Clears the field only while it still points here, so destroying an older screen does not
        // wipe a newer one.
        if(instance==this){
            instance=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 911 pairs with the edit request below; an edit left with back gives no RESULT_OK, so the
        // shown note stays as it was.
        if(requestCode==911 && resultCode==RESULT_OK){
            note= (Note) data.getSerializableExtra("note");
            showNote();
        }
    }

    @Override
    protected void onResume() {
        UiUtils.tintBackArrow(this,R.color.red);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.act_note, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id==R.id.action_toolbar_note_edit){
            Intent edit=new Intent(getApplicationContext(),Act_create_note.class);
            // Passing the note as an extra is what puts Act_create_note into edit mode.
            edit.putExtra("note",note);
            startActivityForResult(edit,911);
        }

        if(id==R.id.action_toolbar_note_delete){
            confirmDelete();
        }

        if(id==android.R.id.home){
            finish();
        }

        // Each branch above falls through to this superclass call, whose value is returned.
        return super.onOptionsItemSelected(item);
    }

    public void showNote(){
        titleText.setText(note.getTitle());
        contentText.setText(note.getContent());
        categoryText.setText(note.getCategory());
        // The stored date is a millisecond value, turned into text by AppFiles.formatDate.
        dateText.setText(AppFiles.formatDate(note.getDate()));
    }

    public void confirmDelete(){
        UiUtils.buildMessageDialog(this,getString(R.string.really_want_delete_note))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the delete and finish, Act_notes reloads its list on resume, so
                        // the removed note no longer appears.
                        NotesDbHelper dbHelper=new NotesDbHelper(getApplicationContext());
                        dbHelper.deleteNote(note);
                        Toast.makeText(getApplicationContext(),R.string.note_deleted,Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

}
