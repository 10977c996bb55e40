package b;

// A finished result: a SuccessState or a FailureState.
public abstract class ResultState {
}
