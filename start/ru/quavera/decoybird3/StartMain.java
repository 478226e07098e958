/*
 * Starts the launcher activity under Robolectric and prints the main screen as text. It prints the
 * action bar title, each tab title in brackets, then one line per laid-out bird card with its
 * name, Latin name, and a red book mark when the protected icon is visible.
 */
package ru.quavera.decoybird3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.quavera.decoybird3.main.MainActivity;

/**
 * The start: Robolectric is the host here. It opens the launcher as a device would and prints the main screen.
 * Run it with: mvn -q test -Dtest=StartMain -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain
{
	@Test
	public void showMainScreen()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the pager and list lay out their cards before they are read.
		ShadowLooper.idleMainLooper();
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		TabLayout tabs = activity.findViewById(R.id.tabs);
		StringBuilder line = new StringBuilder("Tabs:");
		for (int i = 0; i < tabs.getTabCount(); i++)
			line.append(" [").append(tabs.getTabAt(i).getText()).append(']');
		System.out.println(line);
		RecyclerView list = activity.findViewById(R.id.fm_recycle_view);
		// Only cards the RecyclerView has already laid out are printed.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View card = list.getChildAt(i);
			System.out.println("Bird: " + ((TextView) card.findViewById(R.id.mcv_prey_name)).getText()
					+ " (" + ((TextView) card.findViewById(R.id.mcv_prey_lat)).getText() + ")"
					+ (card.findViewById(R.id.iv_protected).getVisibility() == View.VISIBLE ? " [red book]" : ""));
		}
	}
}
