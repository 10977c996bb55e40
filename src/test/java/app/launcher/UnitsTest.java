/*
 * Four JUnit tests each drive one unit directly, with no Robolectric runner. They cover
 * ObserverHost's dispatch by kind, ListItr's bounds, IntParsing's clamping and a registered
 * XPath-style function looked up by name. Each test checks exact outputs or the exact exception
 * type.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

// The units that need no Android.
public class UnitsTest {
    @Test
    public void hostValuesReachListenersByKind() {
        List<String> calls = new ArrayList<>();
        ObserverHost host = new ObserverHost();
        // A dynamic proxy stands in for every Listener method, logging its name and arguments and
        // returning null, which is enough for void callbacks.
        host.listeners.add((Listener) Proxy.newProxyInstance(Listener.class.getClassLoader(),
                new Class<?>[] {Listener.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
        // A value is set for every field first, so whichever kind reads it has something non-null
        // to pass on.
        host.holder.value = new ViewState(null, null);
        host.enabled = host.active = true;
        host.currentValue = "current";
        host.secondaryValue = "secondary";
        host.status = "status";
        host.params = "params";
        host.lastEvent = "event";
        // Kinds 0 to 9 each produce exactly one call, in the order of the expected list, so that
        // list fixes which kind triggers which callback.
        for (int kind = 0; kind <= 9; kind++) {
            host.notifyListeners(kind);
        }
        assertEquals(Arrays.asList("onViewStateChanged[" + host.holder.value + "]", "onEnabledChanged[true]",
                "onValueChanged[current, true]", "onValueUpdated[current]",
                "onSecondaryValueChanged[secondary, true]", "onStatusChanged[status]",
                "onComputedStateChanged[true]", "onParamsChanged[params]", "onEventReceived[event]",
                "onEventHandled[event]"), calls);
    }

    @Test
    public void listItrWalksBothWaysWithinItsBounds() {
        // A two-element list whose items are "a" and "b", so the iterator can be tested without a
        // backing collection.
        ObjectList list = new ObjectList() {
            public int size() {
                return 2;
            }

            public Object get(int index) {
                return "ab".substring(index, index + 1);
            }
        };
        // The cursor starts at 0, so previous has nothing to return; after two next calls it sits
        // at 2 and next fails.
        ListItr it = new ListItr(list, 0);
        assertThrows(NoSuchElementException.class, it::previous);
        assertEquals("a", it.next());
        assertEquals("b", it.next());
        assertThrows(NoSuchElementException.class, it::next);
        assertEquals("b", it.previous());
        assertEquals("a", it.previous());
        // After walking back to the start, previousIndex is cursor minus one, here -1.
        assertEquals(-1, it.previousIndex());
        assertThrows(UnsupportedOperationException.class, it::remove);
        // A start index equal to size is allowed and places the cursor after the last item.
        assertEquals("b", new ListItr(list, 2).previous());
        assertEquals("index: 3, size: 2",
                assertThrows(IndexOutOfBoundsException.class, () -> new ListItr(list, 3)).getMessage());
        assertThrows(IndexOutOfBoundsException.class, () -> new ListItr(list, -1));
    }

    @Test
    public void parseIntClampedClampsOrFallsBack() {
        // 3000000000 exceeds the int range and clamps to MAX_VALUE, and -5 clamps to 0. A
        // non-number, null, or a value beyond even the long range all return the fallback 7.
        assertEquals(Integer.MAX_VALUE, IntParsing.parseIntClamped("3000000000", 7));
        assertEquals(0, IntParsing.parseIntClamped("-5", 7));
        assertEquals(7, IntParsing.parseIntClamped("x", 7));
        assertEquals(7, IntParsing.parseIntClamped(null, 7));
        assertEquals(7, IntParsing.parseIntClamped("99999999999999999999", 7));
    }

    @Test
    public void startsWithAnswersByItsNameAndNeedsTwoValues() {
        Context context = new Context();
        context.register(new StartsWithFunction());
        Arguments args = new Arguments();
        assertEquals("true", context.call("starts-with", args, new Value("launcher"), new Value("laun")).asString());
        assertEquals("false", context.call("starts-with", args, new Value("launcher"), new Value("home")).asString());
        // A name that was never registered fails with a null pointer rather than a lookup error.
        assertThrows(NullPointerException.class, () -> context.call("substring", args, new Value("launcher"), new Value("laun")));
        // With only one value, the function's read of a second value fails by index.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> context.call("starts-with", args, new Value("x")));
    }
}
