/*
 * Covers the two settings screens. SettingsActivity stores loop, delay and play count in the
 * PlaySetup preferences. When it is destroyed while PlayService is listed as running and a value
 * changed, it also sends them in a CHANGE_REPEAT broadcast. SettingsAppActivity handles ad
 * removal, by rewarded video or by purchase, and a keep-screen-on box. Screens are opened through
 * the main menu's started intent, and results are read from preferences, broadcasts, toasts and
 * views after the screen closes.
 */
package ru.quavera.decoybird3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import ru.mivitro.admob.AdViewClass;
import ru.mivitro.decoy.PlayService;
import ru.quavera.decoybird3.BuildConfig;
import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.quavera.decoybird3.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	/**
	 * The shared Robolectric application, used for system services, preferences and recorded
	 * broadcasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity main()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static <T extends Activity> ActivityController<T> open(MainActivity main, int item, Class<T> type)
	{
		// Calling the handler with a RoboMenuItem skips building the options menu; the screen is
		// then built from the intent the handler started.
		main.onOptionsItemSelected(new RoboMenuItem(item));
		ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup();
		ShadowLooper.idleMainLooper();
		return c;
	}

	private void serviceRunning()
	{
		// Listing PlayService among the running services is what makes the settings screen treat
		// the service as running when it closes.
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(app, PlayService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
	}

	private Intent lastRepeat()
	{
		// Returns the latest CHANGE_REPEAT broadcast, or null if none was sent.
		Intent last = null;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("CHANGE_REPEAT".equals(i.getAction()))
				last = i;
		return last;
	}

	private static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean banner(Activity a)
	{
		ViewGroup box = a.findViewById(R.id.ad_view_container);
		// The banner counts as shown only when the container is visible and holds exactly one
		// AdView.
		return box.getVisibility() == View.VISIBLE && box.getChildCount() == 1 && box.getChildAt(0) instanceof AdView;
	}

	@Test
	public void playSettingsAreSavedAndSentToTheRunningService()
	{
		ActivityController<SettingsActivity> c = open(main(), R.id.mm_item_settings, SettingsActivity.class);
		SettingsActivity a = c.get();
		a.findViewById(R.id.cbLoop).performClick();
		// Without a battery optimisation exemption, turning on the loop asks first; accepting
		// opens the system screen for that exemption.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", shadowOf(a).getNextStartedActivity().getAction());
		((SeekBar) a.findViewById(R.id.sbDelay)).setProgress(120);
		((SeekBar) a.findViewById(R.id.sbMaxCountTrek)).setProgress(9);
		// Shown values are not the raw progress: delay progress 120 reads 90 and count progress 9
		// reads 4. The saved and broadcast values match the shown ones.
		assertEquals("90", text(a, R.id.tvDelay));
		assertEquals("4", text(a, R.id.tvMaxCountTrek));
		// The service must be marked running before the screen closes, because the broadcast is
		// sent on close.
		serviceRunning();
		c.pause().stop().destroy();

		Intent sent = lastRepeat();
		assertTrue(sent.getBooleanExtra("REPEAT_TREK", false));
		assertEquals(90, sent.getIntExtra("DELAY_BETWEEN_REPEAT_TIME", 0));
		assertEquals(4, sent.getIntExtra("MAX_COUNT_PLAY_TREK", 0));
		SharedPreferences p = app.getSharedPreferences("PlaySetup", Context.MODE_PRIVATE);
		assertEquals(90, p.getInt("DelayTime", 0));
		assertEquals(4, p.getInt("MAX_COUNT_PLAY_TREK", 0));
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.cbLoop)).isChecked());
		assertEquals("90", text(again, R.id.tvDelay));
	}

	@Test
	public void noBroadcastWithoutServiceOrChangeAndNoDialogWhenExempt()
	{
		// With the app exempt from battery optimisation, ticking the loop shows no dialog.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
		ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
		c.get().findViewById(R.id.cbLoop).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		((SeekBar) c.get().findViewById(R.id.sbMaxCountTrek)).setProgress(0);
		// Count progress 0 still reads 1.
		assertEquals("1", text(c.get(), R.id.tvMaxCountTrek));
		c.pause().stop().destroy();
		// The loop flag is saved on close even though the service was not running.
		assertTrue(app.getSharedPreferences("PlaySetup", Context.MODE_PRIVATE).getBoolean("EnableLoop", false));

		serviceRunning();
		// A second screen opened and closed with the service running but nothing changed must not
		// broadcast either.
		Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy();
		assertNull(lastRepeat());
	}

	@Test
	public void rewardedVideoTurnsAdsOffUntilTheSavedTime()
	{
		ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLooper.idleMainLooper();
		assertTrue(banner(back.get()));
		ActivityController<SettingsAppActivity> c = open(back.get(), R.id.mm_item_app_settings, SettingsAppActivity.class);
		SettingsAppActivity a = c.get();
		assertEquals(BuildConfig.VERSION_NAME, text(a, R.id.tvVersionApp));
		CheckBox day = a.findViewById(R.id.cb_not_ad);
		assertEquals(View.VISIBLE, day.getVisibility());
		day.performClick();
		assertTrue(day.isChecked());
		// 86,000,000 ms is just under 24 hours, so the saved end of the ad-free time must lie
		// about a day ahead.
		assertTrue(AdViewClass.TimeOfAdPreferences(a) > System.currentTimeMillis() + 86_000_000L);
		c.pause().stop().destroy();
		// Resuming the main screen re-reads the saved time and removes the banner; a time one
		// millisecond in the past brings it back.
		back.pause().resume();
		assertFalse(banner(back.get()));

		AdViewClass.SaveTimeOfAdPreferences(app, System.currentTimeMillis() - 1);
		back.pause().resume();
		assertTrue(banner(back.get()));
	}

	@Test
	public void failedVideoLoadStillShowsTheDailyOption()
	{
		// When the video load fails, the daily option stays visible and its progress bar is
		// hidden, but ticking it only shows a toast and leaves it unchecked.
		RewardedAd.failNextLoad();
		SettingsAppActivity a = open(main(), R.id.mm_item_app_settings, SettingsAppActivity.class).get();
		CheckBox day = a.findViewById(R.id.cb_not_ad);
		assertEquals(View.VISIBLE, day.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pb_not_ad).getVisibility());
		day.performClick();
		assertFalse(day.isChecked());
		assertEquals(a.getString(R.string.ma_txt_ad_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAdsPurchaseEndsUnpaid()
	{
		SettingsAppActivity a = open(main(), R.id.mm_item_app_settings, SettingsAppActivity.class).get();
		// The no-ads price is expected as "$2.49". A purchase that ends unpaid leaves the box
		// unchecked, enabled and visible.
		assertEquals("$2.49", text(a, R.id.tv_set_not_ad_global));
		CheckBox global = a.findViewById(R.id.cb_not_ad_global);
		global.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(a.getString(R.string.set_purchase_canceled), ShadowToast.getTextOfLatestToast());
		assertFalse(global.isChecked());
		assertTrue(global.isEnabled());
		assertEquals(View.VISIBLE, global.getVisibility());
	}

	@Test
	public void keepScreenOnReachesTheBirdPage()
	{
		MainActivity main = main();
		ActivityController<SettingsAppActivity> c = open(main, R.id.mm_item_app_settings, SettingsAppActivity.class);
		// Ticking cb_dim on the app settings screen must set FLAG_KEEP_SCREEN_ON on a bird page
		// opened afterwards from the first card.
		c.get().findViewById(R.id.cb_dim).performClick();
		c.pause().stop().destroy();
		((ViewGroup) main.findViewById(R.id.fm_recycle_view)).getChildAt(0).performClick();
		InfoScrollingActivity page = Robolectric.buildActivity(InfoScrollingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
