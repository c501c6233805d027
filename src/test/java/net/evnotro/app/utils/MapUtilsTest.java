/*
 * Robolectric tests of two MapUtils helpers. The first checks the distance text: metres with one
 * decimal below 1000, kilometres with one decimal from 1000 up. The second checks that converting
 * a known point from BD-09 to GCJ-02 coordinates gives the expected result to within 1e-6.
 */
package net.evnotro.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {

    @Test
    public void distanceTextKeepsMetresBelowAKilometreAndRoundsKilometresToOneDecimal() {
        assertEquals("850.0m", MapUtils.getDistance(850));
        // 999 is the largest value shown here in metres, and 1000 switches to kilometres.
        assertEquals("999.0m", MapUtils.getDistance(999));
        assertEquals("1.0km", MapUtils.getDistance(1000));
        // 1234 m is 1.234 km, shown with one decimal as 1.2km.
        assertEquals("1.2km", MapUtils.getDistance(1234));
        // 1950 m is 1.95 km, shown as 2.0km, so the value is rounded rather than cut off.
        assertEquals("2.0km", MapUtils.getDistance(1950));
    }

    @Test
    public void baiduCoordinatesTurnIntoTheMapsOwn() {
        // Tiananmen: BD-09 (39.915, 116.404) is GCJ-02 (39.908657, 116.397627)
        double[] gaoDe = MapUtils.bdToGaoDe(39.915, 116.404);
        assertEquals(39.908657, gaoDe[0], 1e-6);
        assertEquals(116.397627, gaoDe[1], 1e-6);
    }
}
