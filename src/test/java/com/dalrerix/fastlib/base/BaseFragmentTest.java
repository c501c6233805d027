/*
 * Adds HomeFragmentControl, made through newInstance with a title argument, to a plain
 * FragmentActivity. It checks that the layout is taken from the class name, that the title
 * argument shows in the tv text view, and that the FragmentHomeBinding has the fragment as control
 * and its model as data.
 */
package com.dalrerix.fastlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import net.evnotro.app.R;
import net.evnotro.app.databinding.FragmentHomeBinding;
import net.evnotro.app.ui.home.control.HomeFragmentControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    @Test
    public void layoutFollowsTheClassNameAndTheFragmentStartsFromItsArguments() {
        // BaseConfig is initialised before any page is created, as in the other base tests.
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragmentControl fragment = HomeFragmentControl.newInstance("首页");

        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // HomeFragmentControl -> fragment_home, bound to the control and its model
        TextView title = fragment.getView().findViewById(R.id.tv);
        assertEquals("首页", title.getText().toString());
        // exposeView and exposeModel give the test access to the fragment's view and model.
        FragmentHomeBinding bind = (FragmentHomeBinding) fragment.exposeView().getBind();
        assertSame(fragment, bind.getControl());
        assertSame(fragment.exposeModel(), bind.getData());
    }
}
