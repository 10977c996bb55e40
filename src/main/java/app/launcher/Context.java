/*
 * Keeps a name-to-function table for the expression language; register reads each function's names
 * from its annotation, and call looks a name up and invokes it with this context.
 */
package app.launcher;

import java.util.HashMap;
import java.util.Map;

// The expression language's context: its registered functions and value wrapping.
public final class Context {
    private final Map<String, Function> functions = new HashMap<>();

    public void register(Function function) {
        // A function class without @FunctionNames gets null here and register fails; a name that
        // is registered twice keeps the later function.
        for (FunctionName name : function.getClass().getAnnotation(FunctionNames.class).value()) {
            functions.put(name.name(), function);
        }
    }

    public Value call(String name, Arguments arguments, Value... values) {
        return functions.get(name).invoke(this, arguments, values);
    }

    public Value wrapBoolean(boolean value) {
        return new Value(value);
    }
}
