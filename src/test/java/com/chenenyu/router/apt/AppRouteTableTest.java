/*
 * Checks the app route table through ARouterUtils. Starting a route link with a query string must
 * launch the mapped activity, carry the query parameter as a percent-decoded string extra and set
 * the new-task flag. getActivityCls must resolve a mapped route name to its class and return null
 * for a name it cannot resolve.
 */
package com.chenenyu.router.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.evnotro.app.route.ARouterUtils;
import net.evnotro.app.route.RouteName;
import net.evnotro.app.ui.map.control.ChooseAddressActivityControl;
import net.evnotro.app.ui.rn.RnCommonActivityControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRouteTableTest {

    @Test
    public void routedLinkStartsItsActivityWithItsExtras() {
        // BASE_ROUTE plus the route name forms the full link. The url value is itself
        // percent-encoded, so the extra check shows that it is decoded once.
        ARouterUtils.startActivity(RouteName.BASE_ROUTE + RouteName.GOODS_CHOOSE_ADDRESS
                + "?url=https%3A%2F%2Fa.example%2Fp%3Fq%3D1");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseAddressActivityControl.class.getName(), started.getComponent().getClassName());
        assertEquals("https://a.example/p?q=1", started.getStringExtra("url"));
        // started from the application context
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertEquals(RnCommonActivityControl.class,
                ARouterUtils.getActivityCls(RouteName.COMMON_PAGE, RuntimeEnvironment.getApplication()));
        // MY_INFO resolves to no activity class, and the miss is reported as null.
        assertNull(ARouterUtils.getActivityCls(RouteName.MY_INFO, RuntimeEnvironment.getApplication()));
    }
}
