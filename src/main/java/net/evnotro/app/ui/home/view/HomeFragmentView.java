/*
 * View for the home fragment; setTitle writes the given string into the bound tv text view.
 */
package net.evnotro.app.ui.home.view;

import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.IControl;

import net.evnotro.app.databinding.FragmentHomeBinding;

public class HomeFragmentView extends BaseView<FragmentHomeBinding> {

    @Override
    public void init(IControl control) {

    }

    public void setTitle(String title) {
        mBind.tv.setText(title);

    }
}
