/*
 * Robolectric tests that check launcher classes against the Android framework: saved state, usage
 * loader creation, user records, touch dispatch and a dialog item layout. Each test builds its
 * objects directly from the test Application and its UserManager, then checks the outcome with
 * plain assertions.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.MotionEvent;
import android.view.View;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The units that run on Android.
@RunWith(RobolectricTestRunner.class)
public class AndroidUnitsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserManager users = app.getSystemService(UserManager.class);

    @Test
    @SuppressWarnings("unchecked")
    public void savedActivityStateHoldsTheClassesToRestore() {
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        StateBundleProvider provider = new StateBundleProvider(controller.get().getSavedStateRegistry());
        ((Set<String>) provider.source).addAll(Arrays.asList("app.launcher.A", "app.launcher.B", "app.launcher.A"));
        // The provider's source is a Set, so the second "app.launcher.A" is dropped and two names
        // remain.
        Bundle out = new Bundle();
        controller.saveInstanceState(out);
        // The names are expected inside the nested registry and restarter bundles, in the order
        // they were added.
        assertEquals(Arrays.asList("app.launcher.A", "app.launcher.B"),
                out.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                        .getBundle("androidx.savedstate.Restarter").getStringArrayList("classes_to_restore"));
        // A provider whose supplier returns a value saves an empty bundle; one whose supplier
        // returns null throws NullPointerException.
        assertTrue(new StateBundleProvider(() -> "state").saveState().isEmpty());
        assertThrows(NullPointerException.class, () -> new StateBundleProvider(() -> null).saveState());
    }

    @Test
    public void factoryGivesStatsForKindZeroAndEventsOtherwise() {
        // An empty anonymous EventSource and a Scheduler over the test UserManager are enough for
        // both loader kinds.
        ServiceHost host = new ServiceHost(app, new EventSource() {}, new Scheduler(users));
        UsageLoader stats = (UsageLoader) new UsageStatsProvider(host, 0).create();
        UsageLoader events = (UsageLoader) new UsageStatsProvider(host, 3).create();
        // Kind 0 yields the stats loader and kind 3 the events loader.
        assertTrue(stats instanceof UsageStatsLoader && events instanceof UsageEventsLoader);
        for (UsageLoader loader : new UsageLoader[] {stats, events}) {
            // Both loaders must hold the system UsageStatsManager and the host's own event source
            // and scheduler, compared by identity.
            assertSame(app.getSystemService(UsageStatsManager.class), loader.manager);
            assertSame(host.eventSource, loader.eventSource);
            assertSame(host.scheduler, loader.scheduler);
        }
    }

    @Test
    public void recordResolvesItsUserBySerialNumber() {
        // Robolectric user 10 gets serial number 42, which is the record's first argument, so the
        // lookup has to go through the serial.
        UserHandle work = shadowOf(users).addUser(10, "work", 0);
        shadowOf(users).setSerialNumberForUser(work, 42);
        UserHandleRecord record = new UserHandleRecord(42, 10, "Work", null, "", null);
        NamedUserHandle named = record.toNamedHandle(new Scheduler(users));
        assertEquals("Work", named.name);
        assertEquals(work, named.handle);
        // The record with a non-null fifth argument reports a secondary label; the one with null
        // there does not.
        assertTrue(record.hasSecondaryLabel());
        assertFalse(new UserHandleRecord(0, 0, "Owner", null, null, null).hasSecondaryLabel());
    }

    @Test
    public void touchReachesTheHandlerWithTheCurrentItemUnlessNoneIsSelected() {
        TouchRegistry registry = new TouchRegistry();
        registry.items.addAll(Arrays.asList("first", "second"));
        // A one-element array lets the listener's lambda read the index the test changes later.
        int[] index = {1};
        List<Object> touches = new ArrayList<>();
        View view = new View(app);
        view.setOnTouchListener(new ItemTouchListener(() -> index[0],
                (v, e, item) -> touches.addAll(Arrays.asList(v, e, item)), registry));
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // Dispatch returns false both times, so neither the listener nor the plain View consumes
        // the event.
        assertFalse(view.dispatchTouchEvent(event));
        index[0] = -1;
        assertFalse(view.dispatchTouchEvent(event));
        // With index -1 the handler is not called, so touches holds only the first dispatch: the
        // view, the event and item 1, "second".
        assertEquals(Arrays.asList(view, event, "second"), touches);
    }

    @Test
    public void iconDialogItemReportsItsOwnLayout() {
        IconDialogItem item = new IconDialogItem(0) {
            public Object bindItem(ItemHolder holder) {
                return null;
            }

            public boolean handleClick(View view) {
                return false;
            }

            public void refresh() {
            }
        };
        // The expected layout does not depend on the constructor's 0 or on the overridden methods.
        assertEquals(R.layout.custom_icon_dialog_item, item.getLayoutId());
    }
}
