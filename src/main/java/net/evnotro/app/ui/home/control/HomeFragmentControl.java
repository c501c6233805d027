/*
 * Fragment that shows one title string. newInstance stores it under the "title" argument, and init
 * reads it back and hands it to the view.
 */
package net.evnotro.app.ui.home.control;

import android.os.Bundle;

import com.dalrerix.fastlib.base.BaseFragment;

import net.evnotro.app.ui.home.model.HomeFragmentModel;
import net.evnotro.app.ui.home.view.HomeFragmentView;

public class HomeFragmentControl extends BaseFragment<HomeFragmentModel, HomeFragmentView> {
    public static HomeFragmentControl newInstance(String title) {
        Bundle bundle = new Bundle();
        HomeFragmentControl fragment = new HomeFragmentControl();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Relies on creation through newInstance; without arguments, getArguments returns null and
        // this line throws.
        mView.setTitle(getArguments().getString("title"));
    }
}
