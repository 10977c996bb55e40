/*
 * Stores one row per app activity and user profile, keyed by package, class and the profile's
 * serial number, with its flags, update time and hidden mark. allApps reads every row into
 * AppRecord objects. write, delete and setHidden each change one row through exec, which appends
 * the key's three parts after any other values so that they fill the WHERE placeholders last.
 */
package app.launcher

import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// The stored app list: one table in the app's own SQLite database.
class AppQuery(context: Context) : SQLiteOpenHelper(context, "apps.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE apps (pkg TEXT, cls TEXT, user INTEGER, " +
            "flags INTEGER, time INTEGER, hidden INTEGER DEFAULT 0, PRIMARY KEY (pkg, cls, user))")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun allApps(): List<AppRecord> = readableDatabase.rawQuery("SELECT * FROM apps", null).use { c ->
        generateSequence {
            // The indexes follow the CREATE TABLE order (pkg, cls, user, flags, time, hidden),
            // because SELECT * returns the columns in that order; hidden is true for any non-zero
            // value.
            if (c.moveToNext()) AppRecord(c.getString(0), c.getString(1), c.getLong(2), c.getInt(3), c.getLong(4),
                c.getInt(5) != 0) else null
        }.toList()
    }

    // Writes an entry's flags and time; an entry already stored keeps its hidden state.
    fun write(key: ComponentKey, flags: Int, time: Long) {
        // The primary key makes this a no-op for a stored key; a new row starts with hidden 0 and
        // empty flags and time until the UPDATE fills them.
        exec("INSERT OR IGNORE INTO apps (pkg, cls, user) VALUES (?, ?, ?)", key)
        exec("UPDATE apps SET flags = ?, time = ? $WHERE", key, flags, time)
    }

    fun delete(key: ComponentKey) = exec("DELETE FROM apps $WHERE", key)

    fun setHidden(key: ComponentKey, hidden: Boolean) = exec("UPDATE apps SET hidden = ? $WHERE", key, hidden)

    /**
     * Example: setHidden binds [hidden, pkg, cls, user], so the first value matches "hidden = ?"
     * and the key fills the three WHERE placeholders in order.
     */
    private fun exec(sql: String, key: ComponentKey, vararg values: Any) = writableDatabase.execSQL(sql,
        arrayOf(*values, key.componentName.packageName, key.componentName.className, key.user))

    private companion object {
        const val WHERE = "WHERE pkg = ? AND cls = ? AND user = ?"
    }
}

// A stored app entry.
class AppRecord(val packageName: String, val className: String, val userKey: Long, val flags: Int,
                val updateTime: Long, val hidden: Boolean) {
    val key get() = ComponentKey(ComponentName(packageName, className), userKey)
    /**
     * Example: package com.a with class com.a.Main gives com.a/.Main.
     */
    val name: String get() = key.componentName.flattenToShortString()
}
