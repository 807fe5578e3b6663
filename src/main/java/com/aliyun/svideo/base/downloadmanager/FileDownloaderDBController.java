/*
 * Keeps one SQLite table, opened lazily through an anonymous SQLiteOpenHelper, with one row per
 * download task keyed by task id. addTask writes or overwrites a row, getResourceByType reads back
 * the rows of one effect type as models, and deleteTask removes one row. Schema upgrades are
 * handed to an optional DbUpgradeListener; with none, a version change does nothing to the table.
 */
package com.aliyun.svideo.base.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download database: one row per task DownloaderManager has added, so the tasks of an effect
 * type can be listed again and a failed or cancelled task removed for good.
 */
public class FileDownloaderDBController {

    private static final String DB_NAME = "svideo_download.db";
    private static final int DB_VERSION = 1;
    /**
     * Because task_id is declared INTEGER PRIMARY KEY, SQLite uses it as the table's rowid.
     */
    private static final String TABLE = "download_task";

    /**
     * Opens the database file on the first getReadable/WritableDatabase call, not in the
     * constructor.
     */
    private final SQLiteOpenHelper helper;

    public FileDownloaderDBController(Context context, final DbUpgradeListener upgradeListener) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not exist yet; a schema change needs
                // DB_VERSION raised and onUpgrade handling.
                db.execSQL("CREATE TABLE " + TABLE + " (task_id INTEGER PRIMARY KEY, url TEXT, name TEXT,"
                        + " path TEXT, isunzip INTEGER, effect_type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // With a null listener, onUpgrade does nothing and the old table is kept as it is.
                if (upgradeListener != null) {
                    upgradeListener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    /**
     * Stores the task, replacing an earlier row of the same id.
     */
    public void addTask(FileDownloaderModel model) {
        ContentValues values = new ContentValues();
        values.put("task_id", model.getTaskId());
        values.put("url", model.getUrl());
        values.put("name", model.getName());
        values.put("path", model.getPath());
        values.put("isunzip", model.getIsunzip());
        values.put("effect_type", model.getEffectType());
        // A row with the same task_id is removed and the new values are inserted in its place, so
        // adding a task twice leaves one row.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored tasks of one effect type, oldest first.
     */
    public List<FileDownloaderModel> getResourceByType(int effectType) {
        List<FileDownloaderModel> list = new ArrayList<>();
        // Try-with-resources closes the cursor even if a read throws. The rowid ordering here
        // follows task_id values, since task_id is the rowid.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "effect_type = ?",
                new String[]{String.valueOf(effectType)}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                FileDownloaderModel model = new FileDownloaderModel();
                // getColumnIndexOrThrow fails loudly if a column is missing instead of reading
                // from index -1.
                model.setTaskId(cursor.getInt(cursor.getColumnIndexOrThrow("task_id")));
                model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                model.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                model.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                model.setIsunzip(cursor.getInt(cursor.getColumnIndexOrThrow("isunzip")));
                model.setEffectType(cursor.getInt(cursor.getColumnIndexOrThrow("effect_type")));
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Removes the task's row; a null id removes nothing.
     */
    public void deleteTask(Integer taskId) {
        if (taskId == null) {
            return;
        }
        // Deleting an id that has no row changes nothing and does not throw.
        helper.getWritableDatabase().delete(TABLE, "task_id = ?", new String[]{String.valueOf(taskId)});
    }
}
