/*
 * Checks that NameAdapterTypeDataPrey.GetTypeName turns TypeDataPrey group constants into the
 * app's English display names, with the Robolectric application as the Context for the lookup.
 * T_DEF is expected to read "All birds" and T_H to read "Not specified".
 */
package ru.quavera.decoybird3.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.mivitro.decoy.data.TypeDataPrey;

@RunWith(RobolectricTestRunner.class)
public class NameAdapterTypeDataPreyTest
{
	@Test
	public void groupNames()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Snipes", NameAdapterTypeDataPrey.GetTypeName(context, TypeDataPrey.T_A));
		assertEquals("Curlews", NameAdapterTypeDataPrey.GetTypeName(context, TypeDataPrey.T_G));
		assertEquals("Not specified", NameAdapterTypeDataPrey.GetTypeName(context, TypeDataPrey.T_H));
		assertEquals("All birds", NameAdapterTypeDataPrey.GetTypeName(context, TypeDataPrey.T_DEF));
	}
}
