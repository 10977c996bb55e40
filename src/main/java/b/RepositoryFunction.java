/*
 * Maps a (GameId, weight) pair to a GameEntry through a read-only lookup and ignores the weight;
 * kind is not kept.
 */
package b;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

// Kind 7 (the only one): a (game, weight) pair to its game's entry, or null when the repository cannot resolve it.
public final class RepositoryFunction implements Function1<Pair, GameEntry> {
    private final GameRepository repository;

    public RepositoryFunction(int kind, GameRepository repository) {
        this.repository = repository;
    }

    @Override
    public GameEntry invoke(Pair pair) {
        // The repository must be a DefaultGameRepository; any other implementation fails this cast
        // with ClassCastException.
        return ((DefaultGameRepository) repository).lookup((GameId) pair.getFirst(), true);
    }
}
