/*
 * Looks up one game by id in the games table, handing the query block and the read-only flag to
 * DatabaseRunner.performBlocking and returning what that call returns.
 */
package b;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dralalio.launcher.savesystem.Database;

// Resolves games from the save database's games table.
public final class DefaultGameRepository implements GameRepository {
    public final Database database;

    public DefaultGameRepository(Database database) {
        this.database = database;
    }

    // The game's entry, or null when the table does not know it.
    public GameEntry lookup(GameId id, boolean readOnly) {
        return DatabaseRunner.performBlocking(database, readOnly, false, (SQLiteDatabase db) -> {
            // id is the table's INTEGER PRIMARY KEY, so at most one row matches;
            // try-with-resources closes the cursor even when reading fails.
            try (Cursor c = db.rawQuery("SELECT name FROM games WHERE id = ?", new String[] {String.valueOf(id.value)})) {
                return c.moveToFirst() ? new GameEntry(id, c.getString(0)) : null;
            }
        });
    }
}
