/*
 * Runs under Robolectric so Database gets a real SQLite file. Each test fills the games and
 * sessions tables, then builds RecentActivity over the database and DefaultGameRepository. It
 * checks the game whose session is recent enough to count as the latest save, and the order of
 * recently played games.
 */
package b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import dralalio.launcher.savesystem.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentActivityTest {
    private static final long MINUTE = 60_000L;
    private static final long DAY = 1440 * MINUTE;
    private final Database db = new Database(RuntimeEnvironment.getApplication());
    private final long now = System.currentTimeMillis();

    /**
     * Arguments come in pairs of game id and age in milliseconds; each session's time is stored as
     * now minus that age.
     */
    private RecentActivity recent(long... gameAndAge) {
        db.getWritableDatabase().execSQL("INSERT INTO games VALUES (1, 'Alpha'), (2, 'Beta')");
        for (int i = 0; i < gameAndAge.length; i += 2) {
            db.getWritableDatabase().execSQL("INSERT INTO sessions VALUES (?, ?)", new Object[] {gameAndAge[i], now - gameAndAge[i + 1]});
        }
        return new RecentActivity(db, new DefaultGameRepository(db));
    }

    private static List<Object> names(RecentActivity recent) {
        return List.of(((List<?>) recent.items).stream().map(e -> ((GameEntry) e).name).toArray());
    }

    @Test
    public void latestSaveAndRecentGamesMostWeightedFirst() {
        // newest row first, so the query must order by time; game 3 is unknown to the repository
        RecentActivity recent = recent(2, 5 * MINUTE, 1, 10 * DAY, 3, DAY, 2, 3 * DAY);
        assertEquals("Beta", recent.latestSave.name);
        // Beta has two sessions inside two weeks and Alpha one, at ten days; game 3 has no entry
        // in the repository and is dropped.
        assertEquals(List.of("Beta", "Alpha"), names(recent));
    }

    @Test
    public void noLatestSaveAfterFifteenMinutesNothingOutsideTwoWeeks() {
        // Alpha's session is 16 minutes old, just past the 15-minute window, so it is recent but
        // not a latest save; Beta's 15-day session falls outside two weeks.
        RecentActivity recent = recent(2, 15 * DAY, 1, 16 * MINUTE);
        assertNull(recent.latestSave);
        assertEquals(List.of("Alpha"), names(recent));

        db.getWritableDatabase().execSQL("DELETE FROM sessions");
        // The instance is rebuilt because RecentActivity reads the tables when constructed.
        recent = new RecentActivity(db, new DefaultGameRepository(db));
        assertNull(recent.latestSave);
        assertTrue(recent.items.isEmpty());
    }
}
