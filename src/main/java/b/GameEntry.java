/*
 * Immutable pairing of a GameId with the name read from its games row.
 */
package b;

// A game the repository resolved: its id and name.
public final class GameEntry {
    public final GameId id;
    public final String name;

    public GameEntry(GameId id, String name) {
        this.id = id;
        this.name = name;
    }
}
