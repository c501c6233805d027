/*
 * Model for the home fragment; it holds no state and its init does nothing.
 */
package net.evnotro.app.ui.home.model;

import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.IControl;

public class HomeFragmentModel extends BaseModel {
    @Override
    public void init(IControl control) {

    }
}
