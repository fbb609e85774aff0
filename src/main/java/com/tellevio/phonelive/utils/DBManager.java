/*
 * Keeps download tasks in a single SQLite table, one row per task, keyed by FileDownloader's id.
 * The constructor opens a writable database, creating the table when the file is new. addTask
 * inserts a row, getAllTasks reads every row back into models, and delete removes a row by id.
 */
package com.tellevio.phonelive.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tellevio.phonelive.bean.TasksManagerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks, kept in SQLite so they outlive the process.
 */
public class DBManager {

    private static final String TABLE = "tasks";

    /**
     * Opened once in the constructor; every method uses this handle.
     */
    private final SQLiteDatabase db;

    public DBManager(Context context) {
        // At version 1 with an empty onUpgrade, the table is built only when the database file is
        // first created.
        db = new SQLiteOpenHelper(context, "download_tasks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, path TEXT,"
                        + " cover TEXT, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public List<TasksManagerModel> getAllTasks() {
        List<TasksManagerModel> list = new ArrayList<>();
        // The columns are requested in a fixed order so the indexes below line up: 0 id, 1 url, 2
        // path, 3 cover, 4 name.
        Cursor c = db.query(TABLE, new String[]{"id", "url", "path", "cover", "name"},
                null, null, null, null, null);
        // The cursor starts before the first row, so an empty table gives an empty list, not null.
        while (c.moveToNext()) {
            TasksManagerModel model = new TasksManagerModel();
            model.setId(c.getInt(0));
            model.setUrl(c.getString(1));
            model.setPath(c.getString(2));
            model.setCover(c.getString(3));
            model.setName(c.getString(4));
            list.add(model);
        }
        c.close();
        return list;
    }

    /**
     * Stores the task under FileDownloader's id for url and path; null when the row is not written.
     */
    public TasksManagerModel addTask(String url, String path, String cover, String name) {
        TasksManagerModel model = new TasksManagerModel();
        // The same url and path always give the same id. Adding the same download twice therefore
        // hits the primary key, insert returns -1 and this method returns null.
        model.setId(FileDownloadUtils.generateId(url, path));
        model.setUrl(url);
        model.setPath(path);
        model.setCover(cover);
        model.setName(name);
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("url", url);
        values.put("path", path);
        values.put("cover", cover);
        values.put("name", name);
        return db.insert(TABLE, null, values) == -1 ? null : model;
    }

    public void delete(TasksManagerModel model) {
        // Matches on the id alone; the model's other fields are not used.
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(model.getId())});
    }
}
