/*
 * Defers delivery of a result: apply() unwraps the value from a success or failure state and
 * passes it to the same receiver method.
 */
package b;

import kotlin.NoWhenBranchMatchedException;

public final class StateApplyAction implements PendingAction {
   public final StateReceiver target;
   public final ResultState state;

   public StateApplyAction(StateReceiver target, ResultState state) {
      this.target = target;
      this.state = state;
   }

   @Override
   public final void apply() {
      ResultState current = this.state;
      if (current instanceof SuccessState) {
         this.target.receive(((SuccessState)current).value);
      } else if (current instanceof FailureState) {
         this.target.receive(((FailureState)current).value);
      } else {
         // Any other ResultState type fails loudly here instead of being ignored.
         throw new NoWhenBranchMatchedException();
      }

   }
}
