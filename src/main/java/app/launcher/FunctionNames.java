/*
 * The container that Context.register reads at run time; each entry's name becomes a key.
 */
package app.launcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// The names a Function is called by.
@Retention(RetentionPolicy.RUNTIME)
public @interface FunctionNames {
    FunctionName[] value();
}
