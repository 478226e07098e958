/*
 * Checks the main screen: its five tab titles, the loaded bird and sound data, the billing product
 * list, the sorted bird cards and how they open a bird page. It also checks the theme picker,
 * whose choice is stored in the default shared preferences and read by other screens. Billing
 * state is read through a static field of BaseActivity.
 */
package ru.quavera.decoybird3.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import ru.mivitro.billing.GroupBillingClass;
import ru.mivitro.billing.PurchasesDetail;
import ru.mivitro.decoy.data.DataPrey;
import ru.mivitro.decoy.data.DataSound;
import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.info.InfoScrollingActivity;
import ru.quavera.decoybird3.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Declared only to reach BaseActivity's static groupBillingClass from this package; being
	 * abstract, it is never instantiated.
	 */
	private static abstract class Billing extends BaseActivity
	{
		static GroupBillingClass get() { return groupBillingClass; }
	}

	@Test
	public void startShowsTabsDataAndBilling()
	{
		// The caches are cleared and one activity runs its full lifecycle first, so the second
		// start must load the data again. That load is expected to give 29 birds and two sounds
		// for the ruff.
		DataPrey.Clear();
		DataSound.Clear();
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();

		TabLayout tabs = activity.findViewById(R.id.tabs);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.append(tabs.getTabAt(i).getText()).append('|');
		assertEquals("Birds|Favourite birds|Favourite sounds|Expert|Expert+|", titles.toString());
		// Only the selected state's text colour is checked; 0 is the fallback if no state matches.
		assertEquals(Color.WHITE, tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
		assertEquals(29, DataPrey.GetData(activity).size());
		assertTrue(DataSound.GetAllSounds(activity, R.string.t_ruff).size() == 2);

		List<PurchasesDetail> skus = Billing.get().getFullSkusList();
		// Four products are expected, with the no-ads item first and marked disposable.
		assertEquals(4, skus.size());
		assertEquals(GlobalFunction.ITEM_NOT_AD, skus.get(0).getProductId());
		assertTrue(skus.get(0).isDisposable());
	}

	@Test
	public void birdListShowsSortedCardsAndOpensTheBirdPage()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		RecyclerView list = activity.findViewById(R.id.fm_recycle_view);
		// Cards are sorted by name, so Baillon's crake comes before Band-bellied crake, and only
		// the second shows the protected icon.
		View first = list.getChildAt(0);
		View second = list.getChildAt(1);
		assertEquals("Baillon's crake", ((TextView) first.findViewById(R.id.mcv_prey_name)).getText().toString());
		assertEquals("Zapornia pusilla", ((TextView) first.findViewById(R.id.mcv_prey_lat)).getText().toString());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_protected).getVisibility());
		assertEquals("Band-bellied crake", ((TextView) second.findViewById(R.id.mcv_prey_name)).getText().toString());
		assertEquals(View.VISIBLE, second.findViewById(R.id.iv_protected).getVisibility());

		second.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoScrollingActivity.class.getName(), intent.getComponent().getClassName());
		// The page receives the bird's title string resource id, not its text.
		assertEquals(R.string.t_band_bellied_crake, intent.getIntExtra("PREY_TITLE_INT_ID", 0));
	}

	@Test
	public void pickedThemeIsSavedAndUsedByEveryScreen()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(R.style.AppTheme_DarkLightGreen, controller.get().getThemeResId());
		shadowOf(controller.get()).clickMenuItem(R.id.mm_item_theme);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Position 9 in the theme list is expected to be teal. The choice is saved as "teal" and
		// applied both to this activity and to a newly built SettingsActivity.
		dialog.getListView().performItemClick(null, 9, 9);
		ShadowLooper.idleMainLooper();

		assertEquals("teal", PreferenceManager.getDefaultSharedPreferences(controller.get())
				.getString(GlobalFunction.THEME_PREFERENCES, null));
		assertEquals(R.style.AppTheme_Teal, controller.get().getThemeResId());
		assertEquals(R.style.AppTheme_Teal,
				Robolectric.buildActivity(SettingsActivity.class).setup().get().getThemeResId());
	}
}
