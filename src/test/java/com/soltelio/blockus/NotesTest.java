/*
 * Drives the notes screens as a user would and checks both what they show and what NotesDbHelper
 * holds. Each test opens Act_notes through Act_home's menu, then acts through clicks, typed text,
 * the category bottom sheet and alert dialogs. Activities a screen starts are built from its
 * captured intents, so results passing between them are handed back by the test itself. The store
 * is written directly to seed notes and read directly to check saves, edits and deletes.
 */
package com.soltelio.blockus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltelio.blockus.Activities.Act_home;
import com.soltelio.blockus.Activities.Activities_Notes.Act_create_note;
import com.soltelio.blockus.Activities.Activities_Notes.Act_note;
import com.soltelio.blockus.Activities.Activities_Notes.Act_notes;
import com.soltelio.blockus.CC.NotesDbHelper;
import com.soltelio.blockus.Data.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest
{
    /**
     * Seeds notes and reads back what the screens saved, without going through any view.
     */
    private final NotesDbHelper store = new NotesDbHelper(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception
    {
        Host.start();
    }

    @Test
    public void listsTheStoredNotesNewestFirst()
    {
        ActivityController<Act_notes> c = openNotes();
        // With nothing stored, the placeholder text shows and the list is gone.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.notes_no_note_txt).getVisibility());
        assertEquals(View.GONE, list(c.get()).getVisibility());
        // The test expects the note built with 2000 as its last argument to be listed before the
        // one built with 1000.
        store.addNote(new Note("Older", "a", "Burns", 1, 1000));
        store.addNote(new Note("Newer", "b", "Burns", 1, 2000));
        // The notes were written behind the screen's back, so pause and resume are how the test
        // makes it read the store again; idle runs whatever that posts.
        c.pause().resume();
        Host.idle(0);
        ArrayList<String> texts = Host.texts(list(c.get()));
        // indexOf gives -1 for a missing text, so without the contains check a list lacking
        // "Newer" would still pass the order test.
        assertTrue(texts.indexOf("Older") > texts.indexOf("Newer") && texts.contains("Newer"));
        assertEquals(View.GONE, c.get().findViewById(R.id.notes_no_note_txt).getVisibility());
    }

    @Test
    public void writesANoteAndListsIt()
    {
        ActivityController<Act_notes> c = openNotes();
        Act_create_note create = newNote(c.get());
        type(create, R.id.create_note_edt_title, "Kitchen burn");
        type(create, R.id.create_note_edt_text, "Cooled ten minutes");
        // Save needs a title, a text and a category; the category can only be set through the
        // bottom sheet.
        pick(create, "Cooling a burn");
        create.findViewById(R.id.create_note_btn_save).performClick();
        List<Note> notes = store.getAllNotes();
        assertEquals(1, notes.size());
        assertEquals("Kitchen burn", notes.get(0).getTitle());
        assertEquals("Cooled ten minutes", notes.get(0).getContent());
        assertEquals("Cooling a burn", notes.get(0).getCategory());
        assertTrue(create.isFinishing());
        c.pause().resume();
        Host.idle(0);
        assertTrue(Host.texts(list(c.get())).contains("Kitchen burn"));
    }

    @Test
    public void anIncompleteNoteIsNotSavedAndBackAsksFirst()
    {
        Act_create_note create = newNote(openNotes().get());
        View save = create.findViewById(R.id.create_note_btn_save);
        // The toasts show the order of the checks: text only gives the title message, title and
        // text give the category message, and title with category but empty text gives the text
        // message.
        type(create, R.id.create_note_edt_text, "text");
        save.performClick();
        assertEquals(create.getString(R.string.insert_note_title), ShadowToast.getTextOfLatestToast());
        type(create, R.id.create_note_edt_title, "title");
        save.performClick();
        assertEquals(create.getString(R.string.insert_note_category), ShadowToast.getTextOfLatestToast());
        type(create, R.id.create_note_edt_text, "");
        pick(create, "Cooling a burn");
        save.performClick();
        assertEquals(create.getString(R.string.insert_note_text), ShadowToast.getTextOfLatestToast());
        assertTrue(store.getAllNotes().isEmpty());
        // Back with unsaved input asks first; confirm() returns the dialog's message and accepts
        // it, which closes the screen.
        create.onBackPressed();
        assertEquals(create.getString(R.string.delete_changes_note), confirm());
        assertTrue(create.isFinishing());
    }

    @Test
    public void readsEditsAndDeletesANote()
    {
        store.addNote(new Note("Cut", "Pressed it", "Burns", 1, 1000));
        Act_notes notes = openNotes().get();
        // Clicking the first row's item layout starts Act_note for that note.
        list(notes).getChildAt(0).findViewById(R.id.item_note_layout).performClick();
        Act_note note = (Act_note) Host.next(notes);
        assertTrue(Host.texts(note.getWindow().getDecorView()).contains("Pressed it"));
        shadowOf(note).clickMenuItem(R.id.action_toolbar_note_edit);
        ShadowActivity.IntentForResult edit = shadowOf(note).getNextStartedActivityForResult();
        // The edit screen is started for a result under request code 911, the code Act_note
        // expects back.
        assertEquals(911, edit.requestCode);
        Act_create_note create = (Act_create_note) Host.start(edit.intent);
        type(create, R.id.create_note_edt_title, "Deep cut");
        create.findViewById(R.id.create_note_btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // The two screens were built separately, so the test hands the create screen's result
        // intent back to Act_note, which then shows and stores the new title.
        shadowOf(note).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        assertTrue(Host.texts(note.getWindow().getDecorView()).contains("Deep cut"));
        assertEquals("Deep cut", store.getAllNotes().get(0).getTitle());
        shadowOf(note).clickMenuItem(R.id.action_toolbar_note_delete);
        confirm();
        assertTrue(store.getAllNotes().isEmpty());
        assertTrue(note.isFinishing());
        // Act_note built with no intent closes itself during onCreate.
        assertTrue(Host.closesOnCreate(Robolectric.buildActivity(Act_note.class)));
    }

    private ActivityController<Act_notes> openNotes()
    {
        Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
        // Lets Act_home's startup work finish before its menu is used.
        Host.idle(100);
        // The menu item is passed straight to onOptionsItemSelected instead of being tapped in a
        // shown menu.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_toolbar_home_notes));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Act_notes.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so that any extras Act_home put in reach Act_notes.
        ActivityController<Act_notes> c = Robolectric.buildActivity(Act_notes.class, intent).setup();
        Host.idle(0);
        return c;
    }

    private static Act_create_note newNote(Act_notes notes)
    {
        notes.onOptionsItemSelected(new RoboMenuItem(R.id.action_toolbar_notes_new_note));
        // Host.next consumes the started intent; the cast fails if anything other than
        // Act_create_note was started.
        return (Act_create_note) Host.next(notes);
    }

    private static RecyclerView list(Activity a)
    {
        return a.findViewById(R.id.notes_rview);
    }

    private static void type(Activity a, int id, String text)
    {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pick(Act_create_note create, String category)
    {
        create.findViewById(R.id.create_note_layout_category).performClick();
        View sheet = create.findViewById(R.id.create_note_bottomsheet);
        // getTouchables returns the sheet's clickable descendants; a row matches by its
        // item_category_txt, and an AssertionError is thrown when none does.
        for (View row : sheet.getTouchables())
        {
            TextView title = row.findViewById(R.id.item_category_txt);
            if (title != null && category.equals(title.getText().toString()))
            {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no category " + category);
    }

    private static String confirm()
    {
        // The latest shown dialog is taken as the support AlertDialog; its message is read before
        // the click, which dismisses it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the caller checks the store or the
        // screen.
        Host.idle(0);
        return message;
    }
}
