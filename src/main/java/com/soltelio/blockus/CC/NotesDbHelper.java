/*
 * Stores user notes in a single SQLite table in notes.db. Each public method opens the database,
 * runs one insert, query, update or delete, then closes it. Update and delete find their row
 * through the id column. Note objects carry that row id, and addNote fills it in so that later
 * updateNote and deleteNote calls can find the row.
 */
package com.soltelio.blockus.CC;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltelio.blockus.Data.Note;

import java.util.ArrayList;

/**
 * The notes table. Values always go in as parameters; the database is closed after each call,
 * since the screens never close their helpers.
 */
public class NotesDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "notes";
    /**
     * The order matters: getAllNotes reads the columns by index 0 to 5 in this order.
     */
    private static final String[] COLUMNS = {"id", "title", "content", "category", "level", "date"};

    public NotesDbHelper(Context context) {
        // Schema version 1; onUpgrade has no migrations, so raising this number changes nothing in
        // the table.
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite assign each id, and values never supplies one.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, category TEXT, level INTEGER, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the note and gives it the new row's id.
     */
    public void addNote(Note note) {
        // insert returns the new row id, or -1 when the insert failed, and that value is narrowed
        // to int.
        note.setId((int) getWritableDatabase().insert(TABLE, null, values(note)));
        close();
    }

    /**
     * Every note, newest first.
     */
    public ArrayList<Note> getAllNotes() {
        ArrayList<Note> notes = new ArrayList<>();
        // The id tie-break puts notes with the same date in newest-inserted-first order.
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "date DESC, id DESC");
        while (cursor.moveToNext()) {
            // Column 3 supplies the category text and column 4, level, the category id, mirroring
            // values().
            Note note = new Note(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getLong(5));
            note.setId(cursor.getInt(0));
            notes.add(note);
        }
        cursor.close();
        close();
        return notes;
    }

    public void updateNote(Note note) {
        // All five data columns are rewritten from the note; the id column itself never changes.
        getWritableDatabase().update(TABLE, values(note), "id = ?", new String[]{String.valueOf(note.getId())});
        close();
    }

    public void deleteNote(Note note) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(note.getId())});
        close();
    }

    private static ContentValues values(Note note) {
        ContentValues values = new ContentValues();
        values.put("title", note.getTitle());
        values.put("content", note.getContent());
        values.put("category", note.getCategory());
        // The level column holds the note's category id.
        values.put("level", note.getCategoryId());
        values.put("date", note.getDate());
        return values;
    }
}
