/*
 * A single Robolectric test of the common React Native page. It routes to the page with page and
 * id query parameters, builds the activity from the started intent, and takes the ReactRootView
 * that is the first child of the content view. The root view must use "RnCommonActivityControl" as
 * its JS module name and carry each query parameter as a string in its initial properties.
 */
package net.evnotro.app.ui.rn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import net.evnotro.app.route.ARouterUtils;
import net.evnotro.app.route.RouteName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RnCommonActivityControlTest {

    @Test
    public void routeParametersBecomeTheComponentsInitialProperties() {
        ARouterUtils.startActivity(RouteName.BASE_ROUTE + RouteName.COMMON_PAGE + "?page=orderDetail&id=1001");
        RnCommonActivityControl activity = Robolectric.buildActivity(RnCommonActivityControl.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("RnCommonActivityControl", root.getJSModuleName());
        Bundle properties = root.getAppProperties();
        assertEquals("orderDetail", properties.getString("page"));
        // id arrives as the string "1001", not as a number.
        assertEquals("1001", properties.getString("id"));
    }
}
