/*
 * Reads the sessions in a closed time window into an array, using one SQL query over the sessions
 * table. The kind argument is accepted but not kept.
 */
package b;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

// Query block, kind 8 (the only one): the sessions with from <= timestamp <= to, oldest first.
public final class RangeQuery implements Function1<SQLiteDatabase, PlaySession[]> {
    private final long from;
    private final long to;

    public RangeQuery(int kind, long from, long to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public PlaySession[] invoke(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT game, timestamp FROM sessions WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp",
                new String[] {String.valueOf(from), String.valueOf(to)})) {
            // The array is sized from getCount and filled at each row's cursor position, so it has
            // no gaps. With sessions at 100, 200 and 300, from 150 and to 300 gives [200, 300].
            // from > to matches nothing and gives an empty array.
            PlaySession[] sessions = new PlaySession[c.getCount()];
            while (c.moveToNext()) {
                sessions[c.getPosition()] = new PlaySession(new GameId(c.getLong(0)), c.getLong(1));
            }
            return sessions;
        }
    }
}
