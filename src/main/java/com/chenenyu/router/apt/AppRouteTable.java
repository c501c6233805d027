/*
 * Registers two route keys, mapping each string path to the activity control class that should be
 * opened for it, by adding entries to the supplied map.
 */
package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

import net.evnotro.app.ui.map.control.ChooseAddressActivityControl;
import net.evnotro.app.ui.rn.RnCommonActivityControl;

public class AppRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routes) {
        routes.put("app/common",RnCommonActivityControl.class);
        routes.put("app/goods/choose_address",ChooseAddressActivityControl.class);

    }
}
