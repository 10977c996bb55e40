/*
 * Tests whether the first value's string starts with the second's, returning a context-wrapped
 * boolean.
 */
package app.launcher;

@FunctionNames({
	@FunctionName(name = "starts-with") })
public class StartsWithFunction extends Function {

	@Override
	public Value invoke(Context context, Arguments arguments, Value... values) {
		return context.wrapBoolean(values[0].asString().startsWith(values[1].asString()));
	}
}
