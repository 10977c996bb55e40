/*
 * Hands the block the readable database when isReadOnly is true and the writable one otherwise,
 * and returns whatever the block returns. The block runs on the caller's thread, so a long query
 * holds that thread until it ends.
 */
package b;

import android.database.sqlite.SQLiteDatabase;

import dralalio.launcher.savesystem.Database;

import kotlin.jvm.functions.Function1;

// Runs a query block on the save database and returns its result.
public final class DatabaseRunner {
    private DatabaseRunner() {
    }

    // inTransaction is not used: each block is a single query.
    public static <R> R performBlocking(Database db, boolean isReadOnly, boolean inTransaction, Function1<SQLiteDatabase, R> block) {
        return block.invoke(isReadOnly ? db.getReadableDatabase() : db.getWritableDatabase());
    }
}
