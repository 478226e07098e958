/*
 * Drives the expert playlist screens end to end under Robolectric. A list is created from a
 * main-screen tab through the add dialog and opened from its card, then filled, edited, reordered
 * and deleted through ExpertListActivity, AddEDataActivity and ESettingTrackActivity. Most steps
 * follow the same pattern: act on a view, take the intent the shadow recorded, build the next
 * activity from it, and resume or feed back a result so the list reloads. Rows are compared as one
 * string per visible card, so their order and values are checked in a single assertion.
 */
package ru.quavera.decoybird3.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ExpertListTest {

  /** Adds a title on the tab by the FAB's dialog, checks its card and taps it; returns the list screen. */
  private static ActivityController<ExpertListActivity> createAndOpen(int tab, String typed, String shown) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
    // Idling lets the pager attach the fragment for the chosen tab before the FAB is pressed.
    ShadowLooper.idleMainLooper();
    main.findViewById(R.id.fab_add).performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.ed_title_expert)).setText(typed);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // "f" + tab is the tag under which ViewPager2's fragment adapter holds the page at that
    // position. The single-card check below needs the tab to hold no list before this call.
    RecyclerView titles = main.getSupportFragmentManager().findFragmentByTag("f" + tab).getView()
        .findViewById(R.id.fm_recycle_view);
    assertEquals(1, titles.getChildCount());
    assertEquals(shown, text(titles.getChildAt(0), R.id.cvet_title));
    titles.getChildAt(0).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(ExpertListActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(shown, intent.getStringExtra("TITLE_EXPERT"));
    assertTrue(intent.getLongExtra("ID_TITLE_EXPERT", 0) > 0);
    // The list screen is built from the exact intent the card sent, so it gets the same title and
    // id extras.
    return Robolectric.buildActivity(ExpertListActivity.class, intent).setup();
  }

  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  private static RecyclerView rowsView(Activity a) {
    // Idling first lets the adapter lay out changes posted by the last action; only laid-out
    // children are read.
    ShadowLooper.idleMainLooper();
    return a.findViewById(R.id.cel_recycle_view);
  }

  /**
   * Builds one string for all visible rows, each as "title xRepeats mm:ss;". For example, a pause
   * of 45 seconds played once reads "<pause text> x1 00:45;".
   */
  private static String rows(Activity a) {
    RecyclerView rv = rowsView(a);
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < rv.getChildCount(); i++) {
      View c = rv.getChildAt(i);
      s.append(text(c, R.id.edcv_title_track)).append(" x").append(text(c, R.id.edcv_count_rep))
          .append(' ').append(text(c, R.id.edcv_pause_time)).append(';');
    }
    return s.toString();
  }

  /**
   * Opens the row's overflow popup and clicks the entry with the matching menu id; if none
   * matches, nothing is clicked and only the next assertion fails.
   */
  private static void cardMenu(Activity a, int row, int itemId) {
    rowsView(a).getChildAt(row).findViewById(R.id.edcv_menu).performClick();
    ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView();
    for (int i = 0; i < menu.getCount(); i++)
      if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId) menu.performItemClick(null, i, i);
  }

  /** Saves the editor opened by the intent with the given fields; returns whether it answered RESULT_OK. */
  private static boolean edit(Intent intent, String repeats, String pause) {
    ESettingTrackActivity est = Robolectric.buildActivity(ESettingTrackActivity.class, intent).setup().get();
    if (repeats != null) ((EditText) est.findViewById(R.id.est_count_repeat)).setText(repeats);
    ((EditText) est.findViewById(R.id.est_pause)).setText(pause);
    est.findViewById(R.id.est_save).performClick();
    // Both conditions must hold: an editor that finishes with any other result code counts as not
    // saved.
    return est.isFinishing() && shadowOf(est).getResultCode() == Activity.RESULT_OK;
  }

  /** Opens a new list on the tab with one pause of the given seconds in it. */
  private static ExpertListActivity listWithPause(int tab, String seconds) {
    ActivityController<ExpertListActivity> controller = createAndOpen(tab, "Dusk", "Dusk");
    shadowOf(controller.get()).clickMenuItem(R.id.med_item_add_pause);
    assertTrue(edit(shadowOf(controller.get()).getNextStartedActivity(), null, seconds));
    // The pause and resume round trip is what makes the list re-read its rows after the editor has
    // saved.
    controller.pause().resume();
    return controller.get();
  }

  @Test
  public void expertListJob() {
    // The typed title is empty, so the card and the TITLE_EXPERT extra are expected to carry the
    // default R.string.dialog_ed_list text.
    ActivityController<ExpertListActivity> controller = createAndOpen(3, "",
        RuntimeEnvironment.getApplication().getString(R.string.dialog_ed_list));
    ExpertListActivity list = controller.get();
    String pause = list.getString(R.string.txt_pause);

    // With no rows yet, the start button should only show an error toast and start no service.
    list.findViewById(R.id.fabStartService).performClick();
    assertEquals(list.getString(R.string.toast_list_empty_err), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

    shadowOf(list).clickMenuItem(R.id.med_item_add);
    AddEDataActivity add = Robolectric.buildActivity(AddEDataActivity.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    View soundCard = ((RecyclerView) add.findViewById(R.id.aed_recycle_view)).getChildAt(0);
    String sound = text(soundCard, R.id.caed_sound_title);
    // Tapping a sound card in the picker adds it and finishes the picker; a new sound row starts
    // at one repeat and 00:00.
    soundCard.performClick();
    assertTrue(add.isFinishing());
    controller.pause().resume();
    assertEquals(sound + " x1 00:00;", rows(list));
    assertEquals(text(soundCard, R.id.caed_prey_title), text(rowsView(list).getChildAt(0), R.id.edcv_title_pray));

    shadowOf(list).clickMenuItem(R.id.med_item_add_pause);
    Intent pauseEdit = shadowOf(list).getNextStartedActivity();
    assertTrue(edit(pauseEdit, null, "45"));
    controller.pause().resume();
    assertEquals(sound + " x1 00:00;" + pause + " x1 00:45;", rows(list));

    rowsView(list).getChildAt(0).performClick();
    // Unlike the add-pause editor, rows open their editor for a result. The change therefore
    // arrives through receiveResult and shows without a pause and resume.
    Intent rowEdit = shadowOf(list).getNextStartedActivityForResult().intent;
    assertTrue(edit(rowEdit, "3", "5"));
    shadowOf(list).receiveResult(rowEdit, Activity.RESULT_OK, null);
    assertEquals(sound + " x3 00:05;" + pause + " x1 00:45;", rows(list));

    // Marking row 1 (the pause) for moving makes the top and down buttons act on it: top puts it
    // first, and down returns it to second place.
    cardMenu(list, 1, R.id.cmed_item_sort);
    list.findViewById(R.id.fabTopItem).performClick();
    assertEquals(pause + " x1 00:45;" + sound + " x3 00:05;", rows(list));
    list.findViewById(R.id.fabDownItem).performClick();
    assertEquals(sound + " x3 00:05;" + pause + " x1 00:45;", rows(list));
    // After the move back, row 0 is the sound again, so deleting it leaves only the pause.
    cardMenu(list, 0, R.id.cmed_item_delete);
    assertEquals(pause + " x1 00:45;", rows(list));

    shadowOf(list).clickMenuItem(R.id.med_item_repeat);
    assertTrue(list.getSharedPreferences("PlaySetup", Context.MODE_PRIVATE)
        .getBoolean("PLAY_PREFERENCES_EX_REPEAT", false));
    // Only the last CHANGE_REPEAT broadcast is kept. The repeat flag is expected both in the
    // PlaySetup preferences and in that broadcast.
    Intent sent = null;
    for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
      if ("CHANGE_REPEAT".equals(i.getAction())) sent = i;
    assertTrue(sent.getBooleanExtra("EXPERT_REPEAT", false));

    // Back from a tab 3 list starts MainActivity, while the tab 4 list in the next test just
    // finishes.
    list.onBackPressed();
    assertEquals(MainActivity.class.getName(),
        shadowOf(list).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void expertPlusListJob() {
    ExpertListActivity list = createAndOpen(4, "Dawn plus", "Dawn plus").get();
    // Lists created on tab 4 carry TYPE_LIST true in the intent that opens them.
    assertTrue(list.getIntent().getBooleanExtra("TYPE_LIST", false));
    list.onBackPressed();
    assertTrue(list.isFinishing());
    assertNull(shadowOf(list).getNextStartedActivity());
  }

  @Test
  public void pauseShowsItsMinutesAndSecondsInEveryTimeZone() {
    TimeZone zone = TimeZone.getDefault();
    // Asia/Kolkata has a half-hour UTC offset, so a duration shown through the default zone would
    // not read 00:04. The finally block restores the zone for later tests in the same JVM.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    try {
      ExpertListActivity list = listWithPause(3, "4");
      assertEquals(list.getString(R.string.txt_pause) + " x1 00:04;", rows(list));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void backFromAnExpertPlusListDropsTheRowChosenForMoving() {
    ExpertListActivity list = listWithPause(4, "4");
    cardMenu(list, 0, R.id.cmed_item_sort);
    list.onBackPressed();
    ExpertListActivity next = Robolectric.buildActivity(ExpertListActivity.class, list.getIntent()).setup().get();
    // Earlier recorded starts are dropped so that the next check sees only the intent from the row
    // tap.
    shadowOf(next).clearNextStartedActivities();
    // The tap opens the editor instead of completing a pending move, which shows the row chosen
    // before the back press was not kept when the screen was rebuilt.
    rowsView(next).getChildAt(0).performClick();
    assertEquals(ESettingTrackActivity.class.getName(),
        shadowOf(next).getNextStartedActivity().getComponent().getClassName());
  }
}
