/*
 * Opens saves.db at schema version 1. SQLiteOpenHelper calls onCreate only when it makes the file,
 * and that creates both tables.
 */
package dralalio.launcher.savesystem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b.SessionDao;

// The app's SQLite save database: play sessions (game, time in ms) and the games they name.
public class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        super(context, "saves.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id the rowid, so no two games share an id.
        db.execSQL("CREATE TABLE games (id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
        // There is no key or constraint, so a (game, timestamp) pair may repeat and game need not
        // exist in games.
        db.execSQL("CREATE TABLE sessions (game INTEGER NOT NULL, timestamp INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SessionDao sessionDao() {
        return new SessionDao(this);
    }
}
