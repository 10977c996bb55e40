/*
 * PromptDialogs.create makes one for each card; PromptDialogs.dispatch then sets lifecycle and the
 * card's done callback, and only then hands it to updateViewState.
 */
package app.launcher;

// A prompt's card (observer), which its registrar adds to the screen for the prompt (lifecycle).
public final class ViewState {
    public final PromptDialogs registrar;
    public final Dialog observer;
    // Set by the queue, which knows the prompt.
    public Lifecycle lifecycle;

    public ViewState(PromptDialogs registrar, Dialog observer) {
        this.registrar = registrar;
        this.observer = observer;
    }
}
