/*
 * Checks gravity by height and latitude, and normal pressure by height, temperature and latitude,
 * against fixed expected values.
 */
package ru.mivitro.ivlib.ta.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AtmosphericPressureTest
{
	@Test
	public void gravityAndNormalPressure()
	{
		assertEquals(9.780318, AtmosphericPressure.Gravity(0, 0), 1e-9);
		assertEquals(9.806187, AtmosphericPressure.Gravity(0, 45), 1e-6);
		// Latitude counts the same north and south: 1000 m at -45 degrees gives the 45-degree
		// value less 0.003086.
		assertEquals(9.806187 - 0.003086, AtmosphericPressure.Gravity(1000, -45), 1e-6);
		assertEquals(9.832173, AtmosphericPressure.Gravity(0, 89.9), 1e-6);

		assertEquals(101.325, AtmosphericPressure.GetNormalIn_kPa(0), 1e-9);
		assertEquals(90.0, AtmosphericPressure.GetNormalIn_kPa(1000), 0.05);
		// At 1000 m the default temperature gives the same result as 288.15 K. A colder 253.15 K
		// gives lower pressure, and latitude 60 gives lower pressure than latitude 0.
		assertEquals(AtmosphericPressure.GetNormalIn_kPa(1000), AtmosphericPressure.GetNormalIn_kPa(1000, 288.15), 1e-12);
		assertTrue(AtmosphericPressure.GetNormalIn_kPa(1000, 253.15) < AtmosphericPressure.GetNormalIn_kPa(1000));
		assertTrue(AtmosphericPressure.GetNormalIn_kPa(1000, 288.15, 0) > AtmosphericPressure.GetNormalIn_kPa(1000, 288.15, 60));
	}
}
