/*
 * Pins the numbers that index() returns for TypeUnit's enums, so a changed code fails here.
 */
package ru.mivitro.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TypeUnitTest
{
	@Test
	public void codesAreFixed()
	{
		for (TypeUnit.GroupType g : TypeUnit.GroupType.values())
			assertEquals(g.ordinal() == 0 ? 0 : 1 << (g.ordinal() - 1), g.index());
		assertEquals(64, TypeUnit.GroupType.Pressure.index());
		assertEquals(-1, TypeUnit.ClassUnit.Universal.index());
		assertEquals(8, TypeUnit.ClassUnit.MercuryUnits.index());
		assertEquals(50, TypeUnit.TypeUnitPressure.MillimeterOfMercury.index());
		assertEquals(60, TypeUnit.TypeUnitPressure.Bar.index());
		assertEquals(14, TypeUnit.TypeUnitDistance.Inch.index());
		assertEquals(10, TypeUnit.TypeDistributedForce.NewtonPerMillimeter.index());
		assertEquals(22, TypeUnit.TypeUnitWeight.Pound.index());
		assertEquals(100, TypeUnit.TypeUnitAcceleration.G.index());
		assertEquals(2, TypeUnit.TypeUnitTemperature.Kelvin.index());
	}
}
