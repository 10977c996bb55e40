/*
 * Wraps a row id; equals and hashCode use only value, so two separate new GameId(5) objects act as
 * one map key.
 */
package b;

// The key of a game in the save database, equal by value.
public final class GameId {
    public final long value;

    public GameId(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GameId && ((GameId) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
