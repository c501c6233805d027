/*
 * Fragment that shows the React Native component "XmSzsqApp". newInstance attaches an empty
 * argument bundle, enableRN returns true, and the default view turns off data binding and
 * automatic layout setting.
 */
package net.evnotro.app.ui.rn;

import android.os.Bundle;

import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.base.LayoutBuilder;

import net.evnotro.app.base.BaseRNFragment;

public class RnMainFragmentControl extends BaseRNFragment {

    public static RnMainFragmentControl newInstance() {
        Bundle bundle = new Bundle();
        RnMainFragmentControl fragment = new RnMainFragmentControl();

        // The bundle is empty, but setting it keeps getArguments non-null for any code that reads
        // it.
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected BaseView createDefaultView() {
        return new BaseView() {
            @Override
            public LayoutBuilder configLayout() {
                return super.configLayout().setEnableDataBinding(false).setEnableAutoSetLayout(false);
            }

            @Override
            public void init(IControl control) {

            }
        };
    }

    @Override
    public String getCompontentName() {
        // Returned word for word; changing the string changes which registered component this
        // fragment asks for.
        return "XmSzsqApp";
    }

    @Override
    public boolean enableFragmentBack() {
        return false;
    }

    @Override
    public boolean enableRN() {
        return true;
    }
}
