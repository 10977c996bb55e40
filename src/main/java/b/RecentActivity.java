/*
 * Builds a recent-activity view from play sessions recorded over the past two weeks. The
 * constructor queries sessions once and takes the final session as the latest save only when it is
 * recent enough. It then sums a curve-derived weight per game across all sessions, and turns the
 * totals into pairs that are filtered, sorted and resolved through the repository into items. Both
 * fields are final and assigned only in the constructor.
 */
package b;

import dralalio.launcher.savesystem.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class RecentActivity {
   public static final RecentActivityCompanion Companion = new RecentActivityCompanion();
   public static final KeyedFunction weights;
   public final GameEntry latestSave;
   public final ArrayList items;

   public RecentActivity(Database db, GameRepository saveManager) {
      super();
      this.items = new ArrayList();
      long now = System.currentTimeMillis();
      // two weeks in milliseconds
      long windowSize = 1209600000L;
      long windowStart = now - windowSize;
      SessionDao sessionDao = db.sessionDao();
      RangeQuery query = new RangeQuery(8, windowStart, now);
      List sessions = ArraysKt.toList(DatabaseRunner.performBlocking(sessionDao.database, true, false, query));
      // With no sessions in the window, lastOrNull returns null and latestSave stays null.
      PlaySession lastSession = (PlaySession)CollectionsKt.lastOrNull(sessions);
      GameEntry latest;
      if (lastSession != null) {
         // only a session from the last 15 minutes counts as the latest save
         PlaySession recent = lastSession.timestamp > now - 900000L ? lastSession : null;
         latest = recent != null ? ((DefaultGameRepository)saveManager).lookup(recent.game, true) : null;
      } else {
         latest = null;
      }

      this.latestSave = latest;
      // LinkedHashMap keeps games in the order their first session appears, so ties in the later
      // stable sort keep that order.
      Map weightedPlayed = new LinkedHashMap();
      SampledCurve curve = new SampledCurve(56, weights);
      Iterator sessionIterator = sessions.iterator();

      // weight each session by where it falls within the window
      while(sessionIterator.hasNext()) {
         PlaySession session = (PlaySession)sessionIterator.next();
         // t is the session's fraction of the window: a session 7 days after windowStart gives t =
         // 0.5, and with n samples the index is n/2.
         double t = (double)(session.timestamp - windowStart) / windowSize;
         double[] samples = curve.samples;
         int index = (int)(t * samples.length);
         double weight;
         // Clamping keeps the lookup in range: a session stamped exactly at now gives t = 1 and an
         // index equal to samples.length, which falls to the last sample.
         if (index < 0) {
            weight = samples[0];
         } else if (index >= curve.lastIndex) {
            weight = samples[curve.lastIndex];
         } else {
            weight = samples[index];
         }

         GameId key = session.game;
         Double previous = (Double)weightedPlayed.get(key);
         // Weights add up per game, so several sessions of one game count more than a single
         // session.
         weightedPlayed.put(key, (previous != null ? previous.doubleValue() : 0.0D) + weight);
      }

      List pairs = CollectionsKt.emptyList();
      // An empty map leaves the empty list, and a single entry becomes an immutable singleton
      // list.
      if (weightedPlayed.size() != 0) {
         Iterator entryIterator = weightedPlayed.entrySet().iterator();
         if (entryIterator.hasNext()) {
            Map.Entry first = (Map.Entry)entryIterator.next();
            if (!entryIterator.hasNext()) {
               pairs = Collections.singletonList(new Pair(first.getKey(), first.getValue()));
            } else {
               ArrayList pairList = new ArrayList(weightedPlayed.size());
               pairList.add(new Pair(first.getKey(), first.getValue()));
               do {
                  Map.Entry entry = (Map.Entry)entryIterator.next();
                  pairList.add(new Pair(entry.getKey(), entry.getValue()));
               } while(entryIterator.hasNext());
               pairs = pairList;
            }
         }
      }

      Sequence pairSequence = CollectionsKt.asSequence(pairs);
      Sequence filtered = SequencesKt.filter(pairSequence, new KeyedFunction(18));
      // Games that the repository function maps to null are dropped by mapNotNull, not added as
      // null items.
      Sequence games = SequencesKt.mapNotNull(SequencesKt.sortedWith(filtered, new SortOrder(2)), new RepositoryFunction(7, saveManager));
      Iterator gameIterator = games.iterator();

      while(gameIterator.hasNext()) {
         this.items.add(gameIterator.next());
      }
   }

   static {
      weights = new KeyedFunction(19);
   }
}
