/*
 * Lets the user write a note with a title, text and category, either as a new note or, when the
 * starting intent carries extras, by editing the note passed under "note". The category is picked
 * from a bottom sheet listing the application's block items. The choice is held in categoryId and
 * categoryTitle until saveNote checks the inputs. saveNote then adds a new note or updates the
 * existing one through NotesDbHelper. In edit mode the updated note is handed back to the caller
 * as the activity result, while leaving an unsaved new note first asks for confirmation.
 */
package com.soltelio.blockus.Activities.Activities_Notes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.soltelio.blockus.Data.BlockState;
import com.soltelio.blockus.Data.Note;
import com.soltelio.blockus.CC.App;
import com.soltelio.blockus.CC.NotesDbHelper;
import com.soltelio.blockus.CC.UiUtils;
import com.soltelio.blockus.R;

import java.util.ArrayList;

public class Act_create_note extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleLabel;
    private EditText titleEdit;
    private EditText textEdit;
    private TextView categoryText;
    private LinearLayout categoryLayout;
    private Button saveButton;
    private BottomSheetLayout bottomSheet;

    /**
     * -1 means no category has been chosen yet, and saveNote refuses to save while it holds that
     * value.
     */
    private int categoryId=-1;
    private String categoryTitle;
    /**
     * The list comes from the App object, and the sheet writes its ready flags onto these same
     * elements, so the last choice shows as ticked the next time the sheet is built.
     */
    private ArrayList<BlockState> categories;
    private NotesDbHelper noteStore;
    private Note note;

    /**
     * Decides the title label, whether back and up ask before leaving, and whether saveNote
     * updates the passed note or adds a new one.
     */
    private boolean editing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any extras at all switch on edit mode, so a caller starting a new note must pass none,
        // as Act_notes does.
        if(getIntent().getExtras()!=null){
            note= (Note) getIntent().getSerializableExtra("note");
            editing=true;
        }

        setContentView(R.layout.act_create_note);

        //region vars
        bottomSheet= (BottomSheetLayout) findViewById(R.id.create_note_bottomsheet);

        toolbar= (Toolbar) findViewById(R.id.create_note_toolbar);

        titleLabel= (TextView) findViewById(R.id.create_note_txt_title);
        titleEdit= (EditText) findViewById(R.id.create_note_edt_title);
        textEdit= (EditText) findViewById(R.id.create_note_edt_text);
        categoryText= (TextView) findViewById(R.id.create_note_txt_category);
        categoryLayout= (LinearLayout) findViewById(R.id.create_note_layout_category);
        saveButton= (Button) findViewById(R.id.create_note_btn_save);

        categoryLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        UiUtils.tintBackArrow(this,R.color.white);

        noteStore=new NotesDbHelper(getApplicationContext());
        // The categories must be in place before showCategorySheet runs, which can only happen
        // later through a click.
        categories=((App)getApplication()).getBlockItems();
        //endregion

        if(editing){
            titleLabel.setText(R.string.edit_note);
            // The stored category and its id are copied into the selection, so an edit can be saved
            // without reopening the category sheet.
            loadNote();
        }

    }

    @Override
    protected void onResume() {
        UiUtils.tintBackArrow(this,R.color.white);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When editing, the screen closes without asking even if fields were changed; a new note
        // always asks, even with every field empty.
        if(editing){
            super.onBackPressed();
        }
        else {
            showDiscardDialog();
        }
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

        // The up arrow follows the same rule as back, and returning true keeps the superclass from
        // handling it again.
        if(id==android.R.id.home){
            if(editing){
                finish();
            }
            else {
                showDiscardDialog();

            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id, so the save button and the category row need distinct ids
        // in the layout.
        if(v.getId()==saveButton.getId()){
            saveNote();
        }
        if(v.getId()==categoryLayout.getId()){
            // The keyboard opened for the text fields is hidden before the sheet is shown.
            UiUtils.hideKeyboard(this,titleEdit);
            showCategorySheet();
        }
    }

    /**
     * Only the positive button finishes the activity; the negative one just closes the dialog and
     * keeps what was typed.
     */
    public void showDiscardDialog() {
        UiUtils.buildMessageDialog(this, getString(R.string.delete_changes_note))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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

    /**
     * Needs the views bound and note set, so it runs only at the end of onCreate.
     */
    public void loadNote(){
        categoryId=note.getCategoryId();
        categoryTitle=note.getCategory();

        titleEdit.setText(note.getTitle());
        textEdit.setText(note.getContent());
        categoryText.setText(categoryTitle);
    }

    /**
     * Checks title, then category, then text, and shows a toast for the first one missing. For
     * example, a title with no category chosen shows insert_note_category and saves nothing,
     * whatever the text holds. isEmpty only rejects zero-length input, so a single space passes.
     */
    public void saveNote(){
        String title=titleEdit.getText().toString();
        String content=textEdit.getText().toString();

        if(!title.isEmpty()){
            if(categoryId!=-1){
                if(!content.isEmpty()){
                    // The passed note object itself is changed and its date set to now, then sent
                    // back under "note" with RESULT_OK so the screen that started this edit can
                    // redraw it.
                    if(editing){
                        note.setTitle(title);
                        note.setContent(content);
                        note.setCategoryId(categoryId);
                        note.setCategory(categoryTitle);
                        note.setDate(System.currentTimeMillis());
                        noteStore.updateNote(note);
                        Toast.makeText(Act_create_note.this,R.string.note_edited,Toast.LENGTH_LONG).show();
                        Intent intent=new Intent();
                        intent.putExtra("note",note);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    else {
                        // A new note is stamped with the current time in milliseconds; no result
                        // is set before finishing.
                        Note new_note=new Note(title,content,categoryTitle,categoryId,System.currentTimeMillis());
                        noteStore.addNote(new_note);
                        Toast.makeText(Act_create_note.this,R.string.note_saved,Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                else {
                    Toast.makeText(this,R.string.insert_note_text,Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(this,R.string.insert_note_category,Toast.LENGTH_LONG).show();
            }

        }
        else{
            Toast.makeText(this,R.string.insert_note_title,Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a fresh sheet view on each call, with one row per category whose tick is visible when
     * that BlockState is ready.
     */
    public void showCategorySheet(){
        View sheet= LayoutInflater.from(getApplicationContext()).inflate(R.layout.sheet_categories,bottomSheet,false);
        LinearLayout layout= (LinearLayout) sheet.findViewById(R.id.sheet_layout);

        for(int i=0;i<categories.size();i++){
            final View categoryView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_category,null);
            final BlockState blockState=categories.get(i);
            LinearLayout item_layout= (LinearLayout) categoryView.findViewById(R.id.item_category_layout);
            TextView item_title= (TextView) categoryView.findViewById(R.id.item_category_txt);
            final ImageView item_img= (ImageView) categoryView.findViewById(R.id.item_category_img_thick);

            item_title.setText(blockState.getBlock().getTitle());
            if(blockState.isReady()){
                item_img.setVisibility(View.VISIBLE);
            }
            else {
                item_img.setVisibility(View.INVISIBLE);
            }

            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already ticked row does nothing and leaves the sheet open; any
                    // other row stores its block's id and title, shows its tick and closes the
                    // sheet.
                    if(!blockState.isReady()){
                        categoryId = blockState.getBlock().getId();
                        categoryTitle = blockState.getBlock().getTitle();
                        item_img.setVisibility(View.VISIBLE);
                        bottomSheet.dismissSheet();
                    }
                }
            });

            layout.addView(categoryView);

        }

        // Once the sheet closes, mark only the chosen category and show its title
        bottomSheet.addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                // If block id 3 was chosen, the entry with id 3 becomes ready and every other
                // entry is cleared. If the sheet was closed without a tap, the flags are
                // recomputed from the previous categoryId.
                for(int i=0;i<categories.size();i++){
                    if(categories.get(i).getBlock().getId()==categoryId){
                        categories.get(i).setReady(true);
                    }
                    else {
                        categories.get(i).setReady(false);
                    }
                }
                // Without a new choice, categoryTitle keeps its earlier value, which is null
                // before any category has been picked.
                categoryText.setText(categoryTitle);
                categoryLayout.requestLayout();
            }
        });

        bottomSheet.showWithSheetView(sheet);
    }
}
