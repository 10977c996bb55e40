/*
 * Kept at run time so that Context.register can read each name by reflection.
 */
package app.launcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// One name a Function is called by.
@Retention(RetentionPolicy.RUNTIME)
public @interface FunctionName {
    String name();
}
