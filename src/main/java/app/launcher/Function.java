/*
 * Base for the language's functions; invoke receives the calling context, the arguments as written
 * and the values.
 */
package app.launcher;

// A function of the expression language, registered by its @FunctionName names.
public abstract class Function {
    public abstract Value invoke(Context context, Arguments arguments, Value... values);
}
