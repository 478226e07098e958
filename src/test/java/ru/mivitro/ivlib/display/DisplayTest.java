/*
 * Checks two helpers the app's screens share: how wide BaseDialog is for the screen size, and the
 * preference and title methods of SettingsActivity, AuthorActivity and MainActivity.
 */
package ru.mivitro.ivlib.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.quavera.decoybird3.AuthorActivity;
import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.quavera.decoybird3.main.MainActivity;
import ru.quavera.decoybird3.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest
{
	private static int dialogWidth()
	{
		// Shows a BaseDialog over a fresh settings screen and idles the looper so the dialog's
		// window exists before its width is read.
		SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		BaseDialog dialog = new BaseDialog();
		dialog.show(host.getSupportFragmentManager(), "d");
		ShadowLooper.idleMainLooper();
		return dialog.getDialog().getWindow().getAttributes().width;
	}

	@Test
	public void dialogIsFullWidthOnOneColumnAndTwoThirdsOnSeveral()
	{
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialogWidth());
		// On a 1200 dp wide screen the width is two thirds of widthPixels by integer division; for
		// example, 1200 px would give 800.
		RuntimeEnvironment.setQualifiers("w1200dp-h800dp");
		int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		assertEquals(screen * 2 / 3, dialogWidth());
	}

	@Test
	public void preferencesAreSharedByScreensAndTitleComesFromTheLabel()
	{
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("none", settings.LoadString("s", "none"));
		settings.SaveString("s", "text");
		settings.SaveInt("i", 7);
		settings.SaveFloat("f", 0.25);
		settings.SaveBool("b", true);
		// Values saved through the settings screen are read back through the author screen, so
		// both use one store, and 0.25 comes back exactly.
		AuthorActivity author = Robolectric.buildActivity(AuthorActivity.class).setup().get();
		assertEquals("text", author.LoadString("s", ""));
		assertEquals(7, author.LoadInt("i", 0));
		assertEquals(0.25, author.LoadFloat("f", 0.0), 0);
		assertTrue(author.LoadBool("b", false));

		settings.setTitle("x");
		// resetTitle puts back the settings screen's label string, while on the main screen the
		// title set just before stays.
		settings.resetTitle();
		assertEquals(settings.getString(R.string.title_activity_settings), settings.getSupportActionBar().getTitle().toString());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.setTitle("x");
		main.resetTitle();
		assertEquals("x", main.getTitle().toString());
	}
}
