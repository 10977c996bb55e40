package b;

import kotlin.jvm.functions.Function1;

// Kind 7 (the only one): a (game, weight) pair to its game's entry, or null when the repository cannot resolve it.
public final class RepositoryFunction implements Function1<KeyValue, GameEntry> {
    private final GameRepository repository;

    public RepositoryFunction(int kind, GameRepository repository) {
        this.repository = repository;
    }

    @Override
    public GameEntry invoke(KeyValue pair) {
        return ((DefaultGameRepository) repository).lookup((GameId) pair.first, true);
    }
}
