/*
 * Keeps one SQLite database with a titles table and a tracks table, joined through each track's
 * id_title. Every DBConnector borrows the writable database of one process-wide OpenHelper, which
 * is rebuilt only when a different application context arrives; the connector has no close method
 * of its own. Rows of a list are kept in sorting order 1..n: an insert appends at count + 1 and a
 * delete shifts the later rows up, each inside a transaction. update writes back whatever sorting
 * the caller's object carries. Titles are read back as ExpertTitle or ExpertPlusTitle, by the kind
 * stored when they were inserted.
 */
package ru.mivitro.decoy.expert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the expert and expert-plus titles (one table, told apart by kind, so their ids never
 * clash) and the rows of each list. Within a list sorting runs 1..n.
 */
public class DBConnector {
    private static final String DATABASE_NAME = "expert_lists.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which leaves the tables untouched.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_TITLE = "titles";
    private static final String TABLE_DATA = "tracks";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_KIND = "kind";
    private static final String COLUMN_ID_TITLE = "id_title";
    private static final String COLUMN_NAME_TRACK = "name_track";
    private static final String COLUMN_COUNT_REPEAT = "count_repeat";
    private static final String COLUMN_SORTING = "sorting";
    private static final String COLUMN_PAUSE = "pause_between_track";

    /**
     * Stored in COLUMN_KIND. insert(ExpertTitle) picks the kind from the object's runtime class,
     * and selectTitles uses it to choose which class to build.
     */
    private static final int KIND_EXPERT = 0;
    private static final int KIND_EXPERT_PLUS = 1;

    /**
     * The order here fixes the cursor indexes 0..5 that readData reads, and that order matches the
     * ExpertData constructor's parameters.
     */
    private static final String[] DATA_COLUMNS = {COLUMN_ID, COLUMN_ID_TITLE, COLUMN_NAME_TRACK,
            COLUMN_COUNT_REPEAT, COLUMN_SORTING, COLUMN_PAUSE};

    // One helper per application, so the many short-lived connectors share one connection.
    private static OpenHelper sOpenHelper;
    /**
     * The application context the current helper was built for. It is compared by identity.
     */
    private static Context sContext;

    private final SQLiteDatabase mDataBase;

    public DBConnector(Context context) {
        // Keys the helper to the application context, so a connector made from an activity does
        // not keep that activity in the static field. When getApplicationContext returns null, the
        // passed context is used instead.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (DBConnector.class) {
            // A helper built for another context is closed before it is replaced, so the old
            // connection is not left open.
            if (sOpenHelper == null || sContext != app) {
                if (sOpenHelper != null) sOpenHelper.close();
                sOpenHelper = new OpenHelper(app);
                sContext = app;
            }
            // The first call may create the file and run onCreate. Holding the lock keeps a second
            // thread from swapping the helper mid-call.
            mDataBase = sOpenHelper.getWritableDatabase();
        }
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. Expert and expert-plus titles
     * draw from one AUTOINCREMENT sequence, so their ids never overlap.
     */
    public long insert(ExpertTitle expertTitle) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, expertTitle.getName());
        cv.put(COLUMN_KIND, expertTitle instanceof ExpertPlusTitle ? KIND_EXPERT_PLUS : KIND_EXPERT);
        return mDataBase.insert(TABLE_TITLE, null, cv);
    }

    /**
     * Appends the row at the end of its list (its own sorting is ignored) and returns the new id.
     */
    public long insert(ExpertData expertData) {
        mDataBase.beginTransaction();
        try {
            // Because sorting runs 1..n, the row count gives the next slot: a list with 3 rows
            // gets sorting 4. The transaction keeps the count and the insert together.
            long count = DatabaseUtils.longForQuery(mDataBase,
                    "SELECT COUNT(*) FROM " + TABLE_DATA + " WHERE " + COLUMN_ID_TITLE + " = ?",
                    new String[]{String.valueOf(expertData.getIdTitle())});
            // dataValues leaves out both _id and sorting. The database assigns _id, and the
            // sorting is added on the next line.
            ContentValues cv = dataValues(expertData);
            cv.put(COLUMN_SORTING, count + 1);
            long id = mDataBase.insert(TABLE_DATA, null, cv);
            mDataBase.setTransactionSuccessful();
            return id;
        } finally {
            mDataBase.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this id. The object's sorting
     * is written as given, so the caller must keep the list's 1..n order.
     */
    public int update(ExpertData expertData) {
        ContentValues cv = dataValues(expertData);
        cv.put(COLUMN_SORTING, expertData.getSorting());
        return mDataBase.update(TABLE_DATA, cv, COLUMN_ID + " = ?",
                new String[]{String.valueOf(expertData.getID())});
    }

    /**
     * Deletes the row and moves the rows below it up by one.
     */
    public void deleteData(long id) {
        // The row is read first because its title and sorting decide which rows shift. An unknown
        // id returns without touching the table.
        ExpertData expertData = select(id);
        if (expertData == null) return;
        mDataBase.beginTransaction();
        try {
            mDataBase.delete(TABLE_DATA, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
            // For example, with sortings 1..5, deleting the row at 3 turns 4 and 5 into 3 and 4,
            // so the list stays gapless.
            mDataBase.execSQL("UPDATE " + TABLE_DATA + " SET " + COLUMN_SORTING + " = " + COLUMN_SORTING
                            + " - 1 WHERE " + COLUMN_ID_TITLE + " = ? AND " + COLUMN_SORTING + " > ?",
                    new Object[]{expertData.getIdTitle(), expertData.getSorting()});
            mDataBase.setTransactionSuccessful();
        } finally {
            mDataBase.endTransaction();
        }
    }

    /**
     * Returns null when no row has this id.
     */
    public ExpertData select(long id) {
        Cursor cursor = mDataBase.query(TABLE_DATA, DATA_COLUMNS, COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? readData(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Ordered by sorting, with ties broken by id. A null idTitle becomes the text "null", matches
     * no row and gives an empty list.
     */
    public ArrayList<ExpertData> selectAllTracks(Long idTitle) {
        ArrayList<ExpertData> result = new ArrayList<>();
        Cursor cursor = mDataBase.query(TABLE_DATA, DATA_COLUMNS, COLUMN_ID_TITLE + " = ?",
                new String[]{String.valueOf(idTitle)}, null, null, COLUMN_SORTING + ", " + COLUMN_ID);
        try {
            while (cursor.moveToNext()) result.add(readData(cursor));
        } finally {
            cursor.close();
        }
        return result;
    }

    public ArrayList<ExpertTitle> selectAll() {
        return selectTitles(KIND_EXPERT);
    }

    public ArrayList<ExpertTitle> selectAllExpertPlusTitle() {
        return selectTitles(KIND_EXPERT_PLUS);
    }

    /**
     * Ordered by id, which under AUTOINCREMENT is insertion order.
     */
    private ArrayList<ExpertTitle> selectTitles(int kind) {
        ArrayList<ExpertTitle> result = new ArrayList<>();
        Cursor cursor = mDataBase.query(TABLE_TITLE, new String[]{COLUMN_ID, COLUMN_NAME},
                COLUMN_KIND + " = ?", new String[]{String.valueOf(kind)}, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                if (kind == KIND_EXPERT_PLUS) {
                    result.add(new ExpertPlusTitle(cursor.getLong(0), cursor.getString(1)));
                } else {
                    result.add(new ExpertTitle(cursor.getLong(0), cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static ContentValues dataValues(ExpertData expertData) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID_TITLE, expertData.getIdTitle());
        cv.put(COLUMN_NAME_TRACK, expertData.getNameTrack());
        cv.put(COLUMN_COUNT_REPEAT, expertData.getCountRepeat());
        cv.put(COLUMN_PAUSE, expertData.getPauseBetweenTrack());
        return cv;
    }

    /**
     * Reads column positions in DATA_COLUMNS order.
     */
    private static ExpertData readData(Cursor cursor) {
        return new ExpertData(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT never reuses an id, so a stale id from a deleted row cannot match a
            // newer row.
            db.execSQL("CREATE TABLE " + TABLE_TITLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME + " TEXT, " + COLUMN_KIND + " INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE " + TABLE_DATA + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ID_TITLE + " INTEGER NOT NULL, " + COLUMN_NAME_TRACK + " TEXT, "
                    + COLUMN_COUNT_REPEAT + " INTEGER, " + COLUMN_SORTING + " INTEGER, "
                    + COLUMN_PAUSE + " INTEGER)");
        }

        /**
         * Does nothing, so existing tables keep their shape across version changes.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
