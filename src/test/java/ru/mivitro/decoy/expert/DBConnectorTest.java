/*
 * Checks how DBConnector numbers and orders track rows inside expert lists, and that the two kinds
 * of title stay apart. order turns rows into name-plus-sorting tokens, so one string shows both
 * the order of the rows and their numbers.
 */
package ru.mivitro.decoy.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBConnectorTest {

  private final DBConnector db = new DBConnector(RuntimeEnvironment.getApplication());

  private static String order(ArrayList<ExpertData> rows) {
    StringBuilder s = new StringBuilder();
    for (ExpertData d : rows) s.append(d.getNameTrack()).append(d.getSorting()).append(' ');
    return s.toString().trim();
  }

  @Test
  public void sortingRunsOneToNWithinEachList() {
    long a = db.insert(new ExpertTitle(0L, "A"));
    long b = db.insert(new ExpertTitle(0L, "B"));
    // The sorting value given on insert (7 here) is not kept. Each new row gets its list's row
    // count plus one, and list b counts on its own, so y is 1.
    long a1 = db.insert(new ExpertData(0L, a, "x", 1, 7, 0));
    db.insert(new ExpertData(0L, b, "y", 1, 0, 0));
    long a2 = db.insert(new ExpertData(0L, a, "z", 1, 0, 0));
    db.insert(new ExpertData(0L, a, "PAUSE", 1, 0, 30));
    assertEquals("x1 z2 PAUSE3", order(db.selectAllTracks(a)));
    assertEquals("y1", order(db.selectAllTracks(b)));

    // The rows come back ordered by sorting, not by insertion.
    ExpertData first = db.select(a1);
    ExpertData second = db.select(a2);
    // Swapping the two numbers and saving both through update moves z ahead of x.
    first.setSorted(2);
    second.setSorted(1);
    db.update(first);
    db.update(second);
    assertEquals("z1 x2 PAUSE3", order(db.selectAllTracks(a)));

    // Deleting closes the gap in its own list only; a later insert appends at n+1 again.
    db.deleteData(a2);
    // Removing z (sorting 1) renumbers x to 1 and PAUSE to 2, while list b stays as it was.
    assertEquals("x1 PAUSE2", order(db.selectAllTracks(a)));
    assertEquals("y1", order(db.selectAllTracks(b)));
    db.insert(new ExpertData(0L, a, "w", 1, 0, 0));
    assertEquals("x1 PAUSE2 w3", order(db.selectAllTracks(a)));
  }

  @Test
  public void titleKindsKeepApartWithDistinctIds() {
    long e = db.insert(new ExpertTitle(0L, "E"));
    long p = db.insert(new ExpertPlusTitle(0L, "P"));
    // The two title kinds get distinct ids, and each select lists only its own kind. A track added
    // under the plus title does not show up under the expert title.
    assertNotEquals(e, p);
    ArrayList<ExpertTitle> experts = db.selectAll();
    ArrayList<ExpertTitle> plus = db.selectAllExpertPlusTitle();
    assertEquals(1, experts.size());
    assertEquals(e, experts.get(0).getId());
    assertEquals("E", experts.get(0).getName());
    assertEquals(1, plus.size());
    assertEquals(p, plus.get(0).getId());
    assertTrue(plus.get(0) instanceof ExpertPlusTitle);
    db.insert(new ExpertData(0L, p, "x", 1, 0, 0));
    assertEquals(0, db.selectAllTracks(e).size());
  }
}
