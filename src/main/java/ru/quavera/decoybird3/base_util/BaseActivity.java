/*
 * Base for the app's activities. It passes the context through LocaleManager before attaching it,
 * then on creation installs MultiDex, applies the stored theme and registers the banner container.
 */
package ru.quavera.decoybird3.base_util;

import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import ru.quavera.decoybird3.R;
import ru.mivitro.billing.GroupBillingClass;
import ru.mivitro.ivlib.LocaleManager;
import ru.mivitro.ivlib.display.CommonActivity;

public class BaseActivity extends CommonActivity
{
	/**
	 * Static, so every subclass, such as AuthorActivity, uses this one billing object.
	 */
	protected static GroupBillingClass groupBillingClass = new GroupBillingClass();

	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(LocaleManager.setLocale(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		MultiDex.install(this);
		super.onCreate(savedInstanceState);
		setTheme(GlobalFunction.GetUserTheme(this, true));
		setIdAdContainer(R.id.ad_view_container, getString(R.string.banner_ad_id_main));
	}
}
