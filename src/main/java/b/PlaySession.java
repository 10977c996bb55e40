/*
 * Immutable session record pairing a GameId with its timestamp; RangeQuery builds these from
 * cursor rows.
 */
package b;

// A row of the save database's sessions table: a game played at a time (ms).
public final class PlaySession {
    public final GameId game;
    public final long timestamp;

    public PlaySession(GameId game, long timestamp) {
        this.game = game;
        this.timestamp = timestamp;
    }
}
