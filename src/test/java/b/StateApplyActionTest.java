/*
 * StateApplyAction hands a SuccessState's value or a FailureState's exception to its receiver. Any
 * other ResultState reaches the Kotlin when's implicit else, which throws.
 */
package b;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.junit.Test;

public class StateApplyActionTest {
    private final List<Object> received = new ArrayList<>();

    @Test
    public void successAndFailureValuesReachTheReceiver() {
        Exception error = new Exception();
        new StateApplyAction(received::add, new SuccessState("saved")).apply();
        new StateApplyAction(received::add, new FailureState(error)).apply();
        assertEquals(List.of("saved", error), received);
    }

    @Test(expected = NoWhenBranchMatchedException.class)
    public void otherStateThrows() {
        // An anonymous subclass matches neither branch.
        new StateApplyAction(received::add, new ResultState() { }).apply();
    }
}
