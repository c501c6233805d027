/*
 * Keeps the page address taken from the "url" extra; with no extras, url keeps its earlier value,
 * null by default.
 */
package net.evnotro.app.ui.common.model;

import android.os.Bundle;

import com.dalrerix.fastlib.base.BaseModel;
import com.dalrerix.fastlib.base.IControl;

public class CommonWebActivityModel extends BaseModel {
    public String url;

    public void saveBundle(Bundle extras) {
        if (extras != null) {
            url = extras.getString("url");
        }
    }

    @Override
    public void init(IControl control) {

    }
}
