package com.dalrerix.fastlib.widget;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {
    @Test
    public void loadingLayoutInflatesThroughR() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.dalrerix.fastlib.R.layout.base_loading, null);
        assertTrue(((ViewGroup) view).getChildAt(0) instanceof ProgressBar);
    }
}
