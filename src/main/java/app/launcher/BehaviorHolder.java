/*
 * Declares the single accessor through which an object hands out its Behavior.
 */
package app.launcher;

public interface BehaviorHolder {
    Behavior getBehavior();
}
