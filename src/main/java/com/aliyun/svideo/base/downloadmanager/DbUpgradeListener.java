/*
 * Callback that receives the SQLite database with its old and new schema versions.
 */
package com.aliyun.svideo.base.downloadmanager;

import android.database.sqlite.SQLiteDatabase;

/**
 * @ClassName: DbUpgradeListener
 * @Description: db升级监听器
 */
public interface DbUpgradeListener {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
