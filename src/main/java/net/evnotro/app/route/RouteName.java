/*
 * Holds route strings. BASE_ROUTE is the scheme-and-host prefix that getRouterPath removes, and
 * the other constants are paths relative to it, such as app/main.
 */
package net.evnotro.app.route;

/**
 * Paths have no leading slash because BASE_ROUTE already ends with one, so BASE_ROUTE followed by
 * a path forms a full route.
 */
public class RouteName {

    //===================================基础路由=====================================//

    /**
     * 基础路由
     */

    public static final String BASE_ROUTE = "xmgj://normal.com/";

    /**
     * 主页
     */
    public static final String MAIN_PAGE = "app/main";


    /**
     * 通用页面
     */
    public static final String COMMON_PAGE = "app/common";

    /**
     * 个人信息
     */
    public static final String MY_INFO = "app/my/info";


    //===================================商城路由=====================================//

    private static final String MALL = "app/mall/";

    //===================================首页路由=====================================//

    private static final String HOME = "app/home/";

    //===================================我的路由=====================================//

    private static final String MY = "app/my/";


    //===================================加油路由=====================================//

    private static final String OIL = "app/oil/";


    //===================================商品选择地址路由=====================================//

    public static final String GOODS_CHOOSE_ADDRESS = "app/goods/choose_address";

}
