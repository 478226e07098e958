/*
 * Exercises the bird page, InfoScrollingActivity, which is opened by a PREY_TITLE_INT_ID string
 * resource id. A MainActivity started before every test supplies the favourites tabs. Service
 * state reaches the page only through ACTION_PLAY_SERVICE_DECOY broadcasts; the tests send these
 * themselves and then idle the looper so receivers and posted updates run. Likes made on the page
 * are checked both in the stored DataPrey and DataSound state and in the tabs, which show them
 * after a swipe or a restart of the main screen.
 */
package ru.quavera.decoybird3.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.image_view.ImageViewActivity;
import ru.quavera.decoybird3.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoScrollingActivityTest
{
	/**
	 * Kept for the whole test so the favourites tabs can be read after the bird page has changed
	 * the likes.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void startApp()
	{
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static void idle()
	{
		// Advancing the clock by one second also runs tasks posted with a delay of up to that
		// long, which plain idling would leave queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static InfoScrollingActivity open(int idTitle)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoScrollingActivity.class)
				.putExtra("PREY_TITLE_INT_ID", idTitle);
		InfoScrollingActivity page = Robolectric.buildActivity(InfoScrollingActivity.class, intent).setup().get();
		idle();
		return page;
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String snack(InfoScrollingActivity page)
	{
		// The Snackbar's text view is looked up by the Material library's id across the whole
		// window.
		return text(page.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
	}

	private static int res(View root, int id)
	{
		// Images are compared by the resource id their drawable was created from, as recorded by
		// the drawable shadow.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The favourites tab at this position, shown as a user swipes to it. */
	private RecyclerView tab(int position)
	{
		((ViewPager2) main.get().findViewById(R.id.view_pager)).setCurrentItem(position, false);
		idle();
		// "f" + position is the tag under which the pager's fragment adapter holds the page at
		// that position.
		return main.get().getSupportFragmentManager().findFragmentByTag("f" + position).getView()
				.findViewById(R.id.fm_recycle_view);
	}

	private static void broadcast(int status, int track, boolean paused)
	{
		// Receivers read the status, track and pause flag from these extras; idling afterwards
		// lets them redraw.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_PLAY_SERVICE_DECOY")
				.putExtra("PARAM_STATUS", status).putExtra("ID_TRACK", track).putExtra("PAUSE_CURRENT_PLAY", paused));
		idle();
	}

	@Test
	public void pageShowsTheBirdAndItsSoundsWhoseButtonsFollowTheService()
	{
		Uri uri = Uri.parse("android.resource://ru.quavera.decoybird3/" + R.raw.s_band_bellied_crake_song_05);
		// The registered duration of 75000 ms is what the sound card shows: 75 seconds is 1 minute
		// 15 seconds, so it reads "1:15".
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
		InfoScrollingActivity page = open(R.string.t_band_bellied_crake);
		View root = page.getWindow().getDecorView();
		assertEquals(R.drawable.v_band_bellied_crake, res(root, R.id.ivPreyPhoto));
		assertEquals("Band-bellied crake", text(root, R.id.tvTitleName));
		assertEquals("Zapornia paykullii", text(root, R.id.tvLatName));
		assertEquals("Red book: near threatened", text(root, R.id.tvRedBook));

		RecyclerView sounds = page.findViewById(R.id.ci_recycle_view);
		assertEquals(2, sounds.getChildCount());
		// The sound list's bottom padding must be at least 88 dp, converted to pixels with the
		// screen density.
		assertTrue(sounds.getPaddingBottom() >= 88 * page.getResources().getDisplayMetrics().density);
		View card = sounds.getChildAt(0);
		assertEquals("Song (spring)", text(card, R.id.mscv_sound_title));
		assertEquals("1:15", text(card, R.id.mscv_time));
		assertEquals(R.mipmap.ic_play, res(card, R.id.mscv_info_play));

		// Status 100 with this track is expected to give only the matching card the stop icon and
		// to show the stop and pause buttons. The same status with the pause flag set swaps pause
		// for continue.
		broadcast(100, R.raw.s_band_bellied_crake_song_05, false);
		assertEquals(R.mipmap.ic_stop, res(sounds.getChildAt(0), R.id.mscv_info_play));
		assertEquals(R.mipmap.ic_play, res(sounds.getChildAt(1), R.id.mscv_info_play));
		assertEquals(View.VISIBLE, page.findViewById(R.id.fabStopService).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.fabPauseService).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.fabContinueService).getVisibility());
		broadcast(100, R.raw.s_band_bellied_crake_song_05, true);
		assertEquals(View.GONE, page.findViewById(R.id.fabPauseService).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.fabContinueService).getVisibility());
		// Status 300 with no track is expected to reset the card to play and hide the stop button.
		broadcast(300, 0, false);
		assertEquals(R.mipmap.ic_play, res(sounds.getChildAt(0), R.id.mscv_info_play));
		assertEquals(View.GONE, page.findViewById(R.id.fabStopService).getVisibility());
	}

	@Test
	public void heartMenuItemLikesAndUnlikesTheBirdAndTheFavouritesTabFollows()
	{
		assertEquals(0, tab(1).getChildCount());
		// The main screen is paused and stopped while the page is in front, as on a device. It is
		// restarted afterwards so the favourites tab reloads.
		main.pause().stop();
		InfoScrollingActivity page = open(R.string.t_ruff);
		shadowOf(page).clickMenuItem(R.id.mi_item_liked);
		idle();
		assertEquals("Ruff : added to favourites", snack(page));
		main.restart().start().resume();
		idle();
		assertEquals("Ruff", text(tab(1).getChildAt(0), R.id.mcv_prey_name));

		shadowOf(page).clickMenuItem(R.id.mi_item_liked);
		idle();
		assertEquals("Ruff : removed from favourites", snack(page));
		assertFalse(DataPrey.GetLikeStatus(page, R.string.t_ruff));
	}

	@Test
	public void namesMenuItemOnlyForBirdsWithSeveralNamesListsThem()
	{
		InfoScrollingActivity single = open(R.string.t_ruff);
		// Ruff has a single name, so the names item is hidden. The lapwing's item is shown, and
		// its dialog lists three names with the main name first.
		assertFalse(((Toolbar) single.findViewById(R.id.toolbar)).getMenu().findItem(R.id.mi_item_names).isVisible());

		InfoScrollingActivity page = open(R.string.t_northern_lapwing);
		assertTrue(((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.mi_item_names).isVisible());
		shadowOf(page).clickMenuItem(R.id.mi_item_names);
		idle();
		ListAdapter names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
		assertEquals(3, names.getCount());
		assertEquals("Northern lapwing", names.getItem(0).toString());
		assertEquals("Green plover", names.getItem(2).toString());
	}

	@Test
	public void imageMenuItemOpensTheLargePicture()
	{
		InfoScrollingActivity page = open(R.string.t_great_snipe);
		shadowOf(page).clickMenuItem(R.id.mi_item_image);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
		// The large picture screen is built from the intent the menu sent and must show the same
		// bird drawable.
		ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
		assertEquals(R.drawable.v_great_snipe, res(image.getWindow().getDecorView(), R.id.iv_image_prey));
	}

	@Test
	public void soundHeartLikesItAndTheFavouriteSoundsTabDropsItWhenUnliked()
	{
		InfoScrollingActivity page = open(R.string.t_ruff);
		RecyclerView sounds = page.findViewById(R.id.ci_recycle_view);
		// Child 1 is Ruff's second sound card, whose like is expected to be stored under
		// R.raw.s_ruff_call_12.
		sounds.getChildAt(1).findViewById(R.id.mscv_like).performClick();
		idle();
		assertEquals(R.mipmap.ic_like, res(sounds.getChildAt(1), R.id.mscv_like));
		assertTrue(DataSound.isLike(page, R.raw.s_ruff_call_12));

		RecyclerView liked = tab(2);
		assertEquals(1, liked.getChildCount());
		assertEquals("Voice (winter)", text(liked.getChildAt(0), R.id.mscv_sound_title));
		assertEquals("Ruff", text(liked.getChildAt(0), R.id.mscv_prey_name));
		// Unliking from the favourite sounds tab removes the card from that tab at once and clears
		// the stored like.
		liked.getChildAt(0).findViewById(R.id.mscv_like).performClick();
		idle();
		assertEquals(0, liked.getChildCount());
		assertFalse(DataSound.isLike(page, R.raw.s_ruff_call_12));
	}
}
