/*
 * Registers all prey and sound data before inflating the layout, then builds a five-page
 * ViewPager2 whose tab labels come from the PageAdapter. A floating add button shows only on the
 * expert and expert-plus pages and forwards taps to that page's ExpertFragment. Billing items are
 * added on first use, the billing object connects on create and disconnects on destroy. The menu
 * opens settings, author info and a theme chooser. A static helper offers the battery-optimisation
 * exemption prompt.
 */
package ru.quavera.decoybird3.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Arrays;

import ru.quavera.decoybird3.AuthorActivity;
import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.base_util.BaseActivity;
import ru.quavera.decoybird3.base_util.GlobalFunction;
import ru.quavera.decoybird3.data.PreyRegistration;
import ru.quavera.decoybird3.data.SoundRegistration;
import ru.quavera.decoybird3.fragments.ExpertFragment;
import ru.quavera.decoybird3.fragments.MainFragment;
import ru.quavera.decoybird3.fragments.PageAdapter;
import ru.quavera.decoybird3.settings.SettingsActivity;
import ru.quavera.decoybird3.settings.SettingsAppActivity;

/**
 * The launcher: tabs of all birds, favourite birds, favourite sounds, expert and expert-plus lists.
 */
public class MainActivity extends BaseActivity
{
	/**
	 * These are 0-based pager positions and must follow the order of the addFragment calls below.
	 */
	private static final int PAGE_EXPERT = 3;
	private static final int PAGE_EXPERT_PLUS = 4;

	private ViewPager2 viewPager;
	private FloatingActionButton fabAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so the pages created afterwards find the registered data.
		PreyRegistration.RegistrationAll(this);
		SoundRegistration.RegistrationAll(this);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The order of addFragment calls fixes each page's position and its tab label.
		PageAdapter pageAdapter = new PageAdapter(this);
		pageAdapter.addFragment(MainFragment.newInstance(false, ""), getString(R.string.tab_birds));
		pageAdapter.addFragment(MainFragment.newInstance(true, ""), getString(R.string.tab_like_birds));
		pageAdapter.addFragment(MainFragment.newInstance(true, "SOUND_LIKE"), getString(R.string.tab_like_sounds));
		pageAdapter.addFragment(ExpertFragment.newInstance(ExpertFragment.TYPE_EXPERT), getString(R.string.tab_expert));
		pageAdapter.addFragment(ExpertFragment.newInstance(ExpertFragment.TYPE_EXPERT_PLUS), getString(R.string.tab_expert_plus));

		viewPager = findViewById(R.id.view_pager);
		viewPager.setAdapter(pageAdapter);
		TabLayout tabs = findViewById(R.id.tabs);
		// attach links the tabs to the pager. The strategy is called for each tab to copy the
		// matching page title.
		new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy()
		{
			@Override
			public void onConfigureTab(@NonNull TabLayout.Tab tab, int position)
			{
				tab.setText(pageAdapter.title(position));
			}
		}).attach();

		fabAdd = findViewById(R.id.fab_add);
		fabAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// FragmentStateAdapter tags its fragments "f" + item id, which is the position here.
				Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + viewPager.getCurrentItem());
				// Also false when no fragment has that tag yet, so the tap then does nothing.
				if (fragment instanceof ExpertFragment)
					((ExpertFragment) fragment).showNewTitleDialog();
			}
		});
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Only expert pages handle the button, so on pages 0 to 2 it is hidden.
				if (position == PAGE_EXPERT || position == PAGE_EXPERT_PLUS)
					fabAdd.show();
				else
					fabAdd.hide();
			}
		});

		// Items are added only while the list is empty, so creating the activity again on a
		// non-empty list adds no duplicates.
		if (groupBillingClass.getFullSkusList().isEmpty())
		{
			groupBillingClass.addSku(GlobalFunction.ITEM_NOT_AD, true, getString(R.string.billing_not_ad));
			groupBillingClass.addSku(GlobalFunction.ITEM_GIFT, false, getString(R.string.billing_gift));
			groupBillingClass.addSku(GlobalFunction.ITEM_GIFT_2X, false, getString(R.string.billing_gift));
			groupBillingClass.addSku(GlobalFunction.ITEM_GIFT_4X, false, getString(R.string.billing_gift));
		}
		// Connects on every creation. The matching disconnect is in onDestroy.
		groupBillingClass.connect(this, null, GlobalFunction.base64EncodedPublicKey);
	}

	@Override
	protected void onDestroy()
	{
		// Disconnects before the base class tears down, which keeps the connect/disconnect pairs
		// balanced across recreations.
		groupBillingClass.disconnect();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.mm_item_settings)
			startActivity(new Intent(this, SettingsActivity.class));
		else if (id == R.id.mm_item_app_settings)
			startActivity(new Intent(this, SettingsAppActivity.class));
		else if (id == R.id.mm_item_author)
			startActivity(new Intent(this, AuthorActivity.class));
		else if (id == R.id.mm_item_theme)
			showThemeDialog();
		else
			return super.onOptionsItemSelected(item);
		// Every handled item consumes the event; unknown ones go to the base class.
		return true;
	}

	/**
	 * Saves the chosen value of entry_values_color, which GlobalFunction.GetUserTheme maps to a style, and
	 * recreates the screen in it.
	 */
	private void showThemeDialog()
	{
		// entries_color must line up with this array by index: entry i is the label shown for
		// values[i].
		final String[] values = getResources().getStringArray(R.array.entry_values_color);
		// With nothing saved yet, the dialog uses the value at DEFAULT_CURRENT_THEME.
		String current = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(GlobalFunction.THEME_PREFERENCES, values[GlobalFunction.DEFAULT_CURRENT_THEME]);
		new AlertDialog.Builder(this)
				.setTitle(R.string.theme_dialog_title)
				.setSingleChoiceItems(R.array.entries_color, Arrays.asList(values).indexOf(current), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
								.putString(GlobalFunction.THEME_PREFERENCES, values[which]).apply();
						dialog.dismiss();
						// The preference is applied before recreate, so the new instance reads the
						// chosen value.
						recreate();
					}
				})
				.setNegativeButton(R.string.theme_dialog_button, null)
				.show();
	}

	/**
	 * Looping playback runs long in the background, so it asks for the exemption from battery optimisation
	 * while the app does not have it yet.
	 */
	public static void ShowOptimizationDialog(final Context context)
	{
		// Battery-optimisation exemption and isIgnoringBatteryOptimizations exist only from API 23
		// (M), so older devices skip the prompt.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm.isIgnoringBatteryOptimizations(context.getPackageName()))
			return;
		new AlertDialog.Builder(context)
				.setTitle(R.string.ibo_dialog_title)
				.setMessage(R.string.ibo_dialog_message)
				.setPositiveButton(R.string.dialog_bt_yes, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						try
						{
							// This action string is the value of
							// Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, and the
							// package URI names this app.
							context.startActivity(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
									.setData(Uri.parse("package:" + context.getPackageName())));
						}
						catch (ActivityNotFoundException e)
						{
							// Some devices have no screen for this action. Showing a toast instead
							// lets the dialog close without a crash.
							Toast.makeText(context, R.string.set_ibo_toast2, Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton(R.string.dialog_bt_no, null)
				.show();
	}
}
