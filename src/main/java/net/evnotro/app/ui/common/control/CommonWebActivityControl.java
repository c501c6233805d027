/*
 * Opens a web page whose address comes in the launching intent. The model reads the extras first
 * and then the view loads its url, which stays null until saveBundle runs.
 */
package net.evnotro.app.ui.common.control;

import android.os.Bundle;

import net.evnotro.app.base.BaseRNActivity;
import net.evnotro.app.ui.common.model.CommonWebActivityModel;
import net.evnotro.app.ui.common.view.CommonWebActivityView;

public class CommonWebActivityControl extends BaseRNActivity<CommonWebActivityModel, CommonWebActivityView> {


    @Override
    public void init(Bundle savedInstanceState) {
        mModel.saveBundle(getIntent().getExtras());
        mView.initWeb(this,mModel.url);
    }


}
