/*
 * Drives PlayService through the bird page, the favourites tab and an expert list, and checks its
 * broadcasts, the media players' states and the play/stop icons on the cards. setUp registers the
 * data, takes the redshank's sounds and gives the first three lengths of 1, 2 and 3 s. Clicks only
 * record a start intent, so the tests hand each recorded intent to a ServiceController themselves.
 * log reports only the broadcasts made since its previous call, and idle and at move the main
 * looper's clock, so each assertion sees just the step before it.
 */
package ru.mivitro.decoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.mivitro.decoy.data.DataSound;
import ru.mivitro.decoy.data.SoundClass;
import ru.mivitro.decoy.expert.DBConnector;
import ru.mivitro.decoy.expert.ExpertData;
import ru.mivitro.decoy.expert.ExpertTitle;
import ru.quavera.decoybird3.data.PreyRegistration;
import ru.quavera.decoybird3.data.SoundRegistration;
import ru.quavera.decoybird3.expert.ExpertListActivity;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.quavera.decoybird3.main.MainActivity;

/** Playback (jobs 8 and 13): the redshank's three sounds a, b, c last 1, 2 and 3 s. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // tall enough to lay out all three cards
public class PlayServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in the order the service creates players, so an index here
     * counts creations, not sounds.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private List<SoundClass> sounds;
    /**
     * Number of broadcast intents already reported by log; the next call starts from this
     * position.
     */
    private int seen;

    @Before
    public void setUp() {
        PreyRegistration.RegistrationAll(app);
        SoundRegistration.RegistrationAll(app);
        sounds = DataSound.GetAllSounds(app, R.string.t_common_redshank);
        for (int i = 0; i < 3; i++) {
            // Lengths are registered per data source, so a player only gets its 1, 2 or 3 s length
            // when it is given this same resource uri.
            Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + sounds.get(i).getIdSound());
            // The duration is 1000 * (i + 1) ms, so i = 0 gives 1000 for a and i = 2 gives 3000
            // for c. The preparation delay is 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000 * (i + 1), 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void singleTrackFromBirdPageAndFavouriteTab() {
        InfoScrollingActivity page = page();
        ServiceController<PlayService> sc = tap(page, 0);
        // Tapping card 0 starts sound a. There is one 200 broadcast, the card shows the stop icon
        // and the stop button appears.
        assertEquals("[200 a]", log());
        assertIcon(page, 0, R.mipmap.ic_stop);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fabStopService).getVisibility());
        // Sound a lasts 1 s, so one second later the log holds a's 250 followed by 300, and the
        // service has stopped itself.
        idle(1);
        assertEquals("[250 a, 300]", log());
        assertIcon(page, 0, R.mipmap.ic_play);
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());

        // Liking sound b makes it the only entry on the favourites tab (tab 2). The looper is
        // idled after selecting the tab so that the fragment tagged f2 has a view to search.
        DataSound.ChangeStatusLike(app, sounds.get(1).getIdSound());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.fm_recycle_view);
        list.getChildAt(0).performClick();
        sc = Robolectric.buildService(PlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[200 b]", log());
        assertEquals(R.mipmap.ic_stop, iconOf(list.getChildAt(0)));
        // Destroying the service, instead of letting b run out, still sends 250 for b and then
        // 300, and the row returns to the play icon.
        sc.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[250 b, 300]", log());
        assertEquals(R.mipmap.ic_play, iconOf(list.getChildAt(0)));
    }

    @Test
    public void singleTrackRules() {
        // Loop on, a 2 s delay between plays, and at most two tracks at once. The third tap below
        // shows the limit: the oldest track is dropped.
        app.getSharedPreferences("PlaySetup", 0).edit().putBoolean("EnableLoop", true).putInt("DelayTime", 2)
                .putInt("MAX_COUNT_PLAY_TREK", 2).commit();
        InfoScrollingActivity page = page();
        // t0 is taken just before the tap, so at() measures from the moment a starts.
        long t0 = SystemClock.uptimeMillis();
        ServiceController<PlayService> sc = tap(page, 0);
        assertEquals("[200 a]", log());
        // Sound a ends at 1 s and, with looping and a 2 s delay, stays completed through 2.999 s.
        // It restarts at exactly 3 s, which is 1 s of length plus 2 s of delay. A restart sends no
        // broadcast, so the log is empty.
        at(t0, 1);
        assertEquals(State.PLAYBACK_COMPLETED, players.get(0).getState());
        at(t0, 2.999);
        assertEquals(State.PLAYBACK_COMPLETED, players.get(0).getState());
        at(t0, 3);
        assertEquals(State.STARTED, players.get(0).getState());
        assertEquals("[]", log());

        // A second tap goes to the running service, which now plays b beside a.
        tap(page, 1, sc);
        assertEquals("[200 a,b]", log());
        // A third track would exceed the limit of 2, so a ends (250, and its player reaches END)
        // and the 200 lists b and c.
        tap(page, 2, sc);
        assertEquals("[250 a, 200 b,c]", log());
        assertEquals(State.END, players.get(0).getState());
        assertIcon(page, 0, R.mipmap.ic_play);
        assertIcon(page, 2, R.mipmap.ic_stop);

        // Pausing sends the playing list again with the pause flag. Ten more seconds change
        // nothing, and a status request only makes the service resend the same paused state.
        page.findViewById(R.id.fabPauseService).performClick();
        idle(0);
        assertEquals("[200 b,c p]", log());
        idle(10);
        assertEquals(State.PAUSED, players.get(2).getState());
        app.sendBroadcast(new Intent("REQUEST_SERVICE_DECOY_STATUS"));
        idle(0);
        assertEquals("[200 b,c p]", log());
        page.findViewById(R.id.fabContinueService).performClick();
        idle(2); // b done, waits its 2 s delay; c has about 1 s left
        page.findViewById(R.id.fabPauseService).performClick();
        idle(10);
        assertEquals(State.PLAYBACK_COMPLETED, players.get(1).getState());
        // The log shows continue, pause and continue as three separate 200 broadcasts. At 1.5 s
        // after continuing, both b and c are completed and waiting out their delays; one second
        // later b has started again.
        page.findViewById(R.id.fabContinueService).performClick();
        idle(1.5);
        assertEquals("[200 b,c, 200 b,c p, 200 b,c]", log());
        assertEquals(State.PLAYBACK_COMPLETED, players.get(1).getState());
        assertEquals(State.PLAYBACK_COMPLETED, players.get(2).getState());
        idle(1);
        assertEquals(State.STARTED, players.get(1).getState());

        // With repeat off, tracks end instead of looping. c, already completed, ends at once with
        // 250. Tapping b's playing card stops it, and with nothing left the service sends 300 and
        // stops itself.
        app.sendBroadcast(new Intent("CHANGE_REPEAT").putExtra("REPEAT_TREK", false));
        idle(0);
        assertEquals("[250 c]", log());
        tap(page, 1, sc);
        assertEquals("[250 b, 300]", log());
        assertIcon(page, 1, R.mipmap.ic_play);
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
    }

    @Test
    public void expertListPlaysRowsInOrder() {
        DBConnector db = new DBConnector(app);
        long id = db.insert(new ExpertTitle(0, "Dawn"));
        // By the timings asserted below, a plays from 0 to 2 s, nothing is heard from 2 to 6 s,
        // and b plays from 6 to 8 s. Then a starts again because list repeat is on.
        db.insert(new ExpertData(0, id, sounds.get(0).getNameTrack(app), 2, 0, 1));
        db.insert(new ExpertData(0, id, "PAUSE", 1, 0, 3));
        db.insert(new ExpertData(0, id, sounds.get(1).getNameTrack(app), 1, 0, 0));
        app.getSharedPreferences("PlaySetup", 0).edit().putBoolean("PLAY_PREFERENCES_EX_REPEAT", true).commit();
        ExpertListActivity list = Robolectric.buildActivity(ExpertListActivity.class,
                new Intent(app, ExpertListActivity.class).putExtra("ID_TITLE_EXPERT", id).putExtra("TITLE_EXPERT", "Dawn"))
                .setup().get();
        idle(0);
        list.findViewById(R.id.fabStartService).performClick();
        long t0 = SystemClock.uptimeMillis();
        ServiceController<PlayService> sc = Robolectric.buildService(PlayService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Expert-list playback announces each start with a single-id 100 instead of the 200 list.
        assertEquals("[100 a]", log());
        assertEquals(View.VISIBLE, list.findViewById(R.id.fabPauseService).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.fabStartService).getVisibility());
        at(t0, 1.9);
        assertEquals("[]", log());
        at(t0, 2);
        assertEquals("[250 a]", log());
        at(t0, 5.999);
        assertEquals("[]", log());
        at(t0, 6);
        assertEquals("[100 b]", log());
        at(t0, 8);
        assertEquals("[250 b, 100 a]", log());

        // Turning repeat off from the menu lets the current round finish: a ends at 10 s and b
        // plays from 14 to 16 s. Then comes 300, the service stops itself and the start button
        // shows again.
        shadowOf(list).clickMenuItem(R.id.med_item_repeat);
        at(t0, 16);
        assertEquals("[250 a, 100 b, 250 b, 300]", log());
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
        assertEquals(View.VISIBLE, list.findViewById(R.id.fabStartService).getVisibility());
    }

    /**
     * Opens the redshank's page and idles once, so the card list is laid out before any tap.
     */
    private InfoScrollingActivity page() {
        InfoScrollingActivity page = Robolectric.buildActivity(InfoScrollingActivity.class,
                new Intent(app, InfoScrollingActivity.class).putExtra("PREY_TITLE_INT_ID", R.string.t_common_redshank))
                .setup().get();
        idle(0);
        return page;
    }

    /**
     * First tap: the click only records a start intent, so a new service is built from it, created
     * and given start id 1.
     */
    private ServiceController<PlayService> tap(InfoScrollingActivity page, int card) {
        ((RecyclerView) page.findViewById(R.id.ci_recycle_view)).getChildAt(card).performClick();
        ServiceController<PlayService> sc = Robolectric.buildService(PlayService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(0);
        return sc;
    }

    /**
     * Later taps reuse the live service and pass it the next recorded intent with start id 2. A
     * new controller here would create a second service instance.
     */
    private void tap(InfoScrollingActivity page, int card, ServiceController<PlayService> sc) {
        ((RecyclerView) page.findViewById(R.id.ci_recycle_view)).getChildAt(card).performClick();
        sc.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        idle(0);
    }

    private void assertIcon(InfoScrollingActivity page, int card, int icon) {
        assertEquals(icon, iconOf(((RecyclerView) page.findViewById(R.id.ci_recycle_view)).getChildAt(card)));
    }

    /**
     * Returns the resource id the play button's drawable was created from, so the play and stop
     * icons can be compared by id.
     */
    private static int iconOf(View card) {
        return shadowOf(((ImageView) card.findViewById(R.id.mscv_info_play)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(double seconds) {
        // The time is rounded to whole milliseconds; idle(0) still runs tasks that are already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /** Idles to t0 + seconds (idling the views' animations moves the clock too). */
    private static void at(long t0, double seconds) {
        // The wait is the target minus the current time, so after the clock reaches t0 + 1.2 s,
        // at(t0, 3) idles for 1.8 s.
        idle((t0 - SystemClock.uptimeMillis()) / 1000.0 + seconds);
    }

    /** The service's broadcasts since the last call, e.g. "200 a,b p" (p: paused). */
    private String log() {
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        List<String> out = new ArrayList<>();
        for (Intent i : all.subList(seen, all.size())) {
            // Only the service's own action is counted; other broadcasts in the list are skipped.
            if (!"ACTION_PLAY_SERVICE_DECOY".equals(i.getAction())) continue;
            int status = i.getIntExtra("PARAM_STATUS", 0);
            // A 200 carries an array of ids and every other status carries one int id. For 300 no
            // name is printed.
            int[] ids = status == 200 ? i.getIntArrayExtra("ID_TRACK") : new int[]{i.getIntExtra("ID_TRACK", 0)};
            StringBuilder s = new StringBuilder().append(status);
            for (int k = 0; k < ids.length && status != 300; k++) s.append(k == 0 ? " " : ",").append(name(ids[k]));
            if (i.getBooleanExtra("PAUSE_CURRENT_PLAY", false)) s.append(" p");
            out.add(s.toString());
        }
        // Moving seen to the end keeps the next call from reporting these broadcasts again.
        seen = all.size();
        return out.toString();
    }

    private String name(int id) {
        // The k-th redshank sound becomes a letter (0 gives a, 2 gives c). An id outside the list
        // is printed as its number.
        for (int k = 0; k < sounds.size(); k++) if (sounds.get(k).getIdSound() == id) return "" + (char) ('a' + k);
        return "" + id;
    }
}
