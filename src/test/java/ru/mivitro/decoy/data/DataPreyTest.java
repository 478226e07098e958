/*
 * Checks that likes of birds and sounds are kept apart from the in-memory data, so they survive
 * clearing and re-registering it. It also checks that SynchronizeDataLike updates a list the
 * caller already holds. The @Before registration does what app start does, and the first test
 * calls it again after Clear.
 */
package ru.mivitro.decoy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.quavera.decoybird3.R;
import ru.quavera.decoybird3.data.PreyRegistration;
import ru.quavera.decoybird3.data.SoundRegistration;

@RunWith(RobolectricTestRunner.class)
public class DataPreyTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/** What the app does when it starts. */
	@Before
	public void register()
	{
		PreyRegistration.RegistrationAll(context);
		SoundRegistration.RegistrationAll(context);
	}

	@Test
	public void likesOfBirdsAndSoundsSurviveAReloadOfTheData()
	{
		// ChangeStatusLike toggles a like and returns the new state. It gives true here when
		// liking, and false when the same bird is toggled again after the reload.
		assertTrue(DataPrey.ChangeStatusLike(context, R.string.t_ruff));
		DataSound.ChangeStatusLike(context, R.raw.s_ruff_call_12);
		DataPrey.Clear();
		DataSound.Clear();
		register();

		assertEquals(R.string.t_ruff, DataPrey.GetDataLike(context).get(0).getIdTitle());
		assertEquals(1, DataPrey.GetDataLike(context).size());
		List<SoundClass> sounds = DataSound.GetDataLike(context);
		assertEquals(1, sounds.size());
		assertEquals(R.raw.s_ruff_call_12, sounds.get(0).getIdSound());
		assertTrue(sounds.get(0).isLike());
		assertFalse(DataPrey.ChangeStatusLike(context, R.string.t_ruff));
	}

	@Test
	public void synchronizeDataLikeFollowsTheSavedLikesInSortedOrder()
	{
		List<DecoyClass> shown = DataPrey.GetDataLike(context);
		DataPrey.ChangeStatusLike(context, R.string.t_ruff);
		DataPrey.ChangeStatusLike(context, R.string.t_baillons_crake);
		DataPrey.ChangeStatusLike(context, R.string.t_coot);
		// shown was fetched while nothing was liked and is updated in place. Three likes give
		// three entries sorted by title, so Baillon's crake comes first and Ruff last.
		DataPrey.SynchronizeDataLike(context, shown);
		assertEquals(3, shown.size());
		assertEquals("Baillon's crake", shown.get(0).getTitle());
		assertEquals("Ruff", shown.get(2).getTitle());

		DataPrey.ChangeStatusLike(context, R.string.t_coot);
		// Unliking Coot removes it from the same list, and Ruff moves up to index 1.
		DataPrey.SynchronizeDataLike(context, shown);
		assertEquals(2, shown.size());
		assertEquals("Ruff", shown.get(1).getTitle());
	}
}
