package b;

// Where games are resolved from; DefaultGameRepository is the app's.
public interface GameRepository {
}
