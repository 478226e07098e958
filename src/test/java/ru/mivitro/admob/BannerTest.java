/*
 * Opens nine app screens under Robolectric and checks that each one's ad container shows a single
 * AdView banner, then that none does once the no-ads flag is saved. banners builds and sets up
 * each activity from its intent and turns each screen into one character, so one string comparison
 * shows which screen differs. The saved flag is shared state: it is written between the two passes
 * and holds for the second.
 */
package ru.mivitro.admob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.expert.ExpertData;
import ru.quavera.decoybird3.AuthorActivity;
import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.expert.AddEDataActivity;
import ru.quavera.decoybird3.expert.ESettingTrackActivity;
import ru.quavera.decoybird3.expert.ExpertListActivity;
import ru.quavera.decoybird3.image_view.ImageViewActivity;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.quavera.decoybird3.main.MainActivity;
import ru.quavera.decoybird3.settings.SettingsActivity;
import ru.quavera.decoybird3.settings.SettingsAppActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerTest
{
	private static String banners(Intent... screens) throws Exception
	{
		StringBuilder shown = new StringBuilder();
		for (Intent screen : screens)
		{
			// Class.forName on the component's class name recovers the activity class, so the
			// intent alone decides which screen is built and with which extras.
			Activity a = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
					.asSubclass(Activity.class), screen).setup().get();
			ViewGroup box = a.findViewById(R.id.ad_view_container);
			// '+' needs all three conditions: the container is visible, it has exactly one child,
			// and that child is an AdView. A hidden or empty container gives '-'.
			shown.append(box.getVisibility() == View.VISIBLE && box.getChildCount() == 1
					&& box.getChildAt(0) instanceof AdView ? '+' : '-');
		}
		return shown.toString();
	}

	@Test
	public void everyScreenShowsTheBannerUntilAdsAreBoughtOff() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The first bird's title id is the extra for the two screens that need a bird.
		int bird = DataPrey.GetData(app).get(0).getIdTitle();
		Intent[] screens = {
				new Intent(app, MainActivity.class),
				new Intent(app, SettingsActivity.class),
				new Intent(app, SettingsAppActivity.class),
				new Intent(app, AuthorActivity.class),
				new Intent(app, InfoScrollingActivity.class).putExtra("PREY_TITLE_INT_ID", bird),
				new Intent(app, ImageViewActivity.class).putExtra("idImagePrey", bird),
				new Intent(app, ExpertListActivity.class).putExtra("TITLE_EXPERT", "List"),
				new Intent(app, AddEDataActivity.class).putExtra("TITLE_EXPERT", "List"),
				new Intent(app, ESettingTrackActivity.class).putExtra("CLASS_DATA_EXPERT", new ExpertData(1, 1, "PAUSE", 1, 1, 5))};
		assertEquals("+++++++++", banners(screens));
		// Saving true marks ads as bought off, and the same intents are then rebuilt into fresh
		// activities, so every position should now read '-'.
		AdViewClass.SaveOfAdGlobalPreferences(app, true);
		assertEquals("---------", banners(screens));
	}
}
