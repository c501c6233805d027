/*
 * Launches driving navigation in an installed map app through its URI scheme, and holds helpers
 * for coordinate conversion, distance text and a GPS check. Each open*Navi method builds a route
 * URI from a start and end point and hands it to goMap. When goMap reports that no app handled the
 * URI, the Baidu and Gaode paths show a CommonInfoWindow prompt leading to goDownloadMap, while
 * the Tencent path falls back to a web route page.
 */
package net.evnotro.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.altelin.maplib.MapManager;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.NumberUtils;
import com.dalrerix.fastlib.utils.StringUtils;

import java.math.BigDecimal;

import net.evnotro.app.MainApplication;
import net.evnotro.app.ui.common.control.CommonWebActivityControl;
import net.evnotro.app.window.CommonInfoWindow;

public class MapUtils {


    /**
     * 坐标系api存在两个版本：百度坐标系BD09及国测局坐标系GCJ02。
     * 1.百度地图使用 百度坐标系
     * 2.谷歌、高德、腾讯地图使用 国际GCJ02坐标系
     **/


    /**
     * 调用百度地图进行导航
     */
    public static void openBaiDuNavi(double bdLatitude, double bdLongitude, String bdpointTitle, double slatitude, double slongitude, String spointTitle) {
        // Coordinates are written into the URI as given, with no conversion, matching the Baidu
        // coordinate system noted above.
        StringBuilder builder = new StringBuilder();

        builder.append("baidumap://map/direction?mode=driving&");
        // A start latitude of exactly 0 means no origin: the origin segment is left out and only
        // the destination is sent.
        if (bdLatitude != 0) {
            builder.append("origin=latlng:").append(bdLatitude).append(",").append(bdLongitude).append("|name:").append(bdpointTitle);
        }
        builder.append("&destination=latlng:").append(slatitude).append(",").append(slongitude).append("|name:").append(spointTitle);

        String packageName = "com.baidu.BaiduMap";

        // goMap returns false only when no activity in the Baidu package handles the URI, and only
        // then does the install prompt appear.
        if (!goMap(Uri.parse(builder.toString()), packageName)) {


            CommonInfoWindow window = new CommonInfoWindow(MainApplication.getApplication(), CommonInfoWindow.createBuilder()
                    .setInfo("当前未安装百度地图，是否去安装？")
                    .setRightStr("确定").setLeftStr("取消")
            );

            window.setCallback(choice -> {
                switch (choice) {
                    // The right button opens the app store page; other choices do nothing here.
                    case CommonInfoWindow.RIGHT_BTN:

                        goDownloadMap();
                        break;
                }
            });

            window.showPopupWindow();

        }
    }

    /**
     * 调用高德地图
     */
    public static void openGaoDeNavi(double gdLatitude, double gdLongitude, String gdpointTitle, double slatitude, double slongitude, String spointTitle) {
        StringBuilder builder = new StringBuilder();

        builder.append("amapuri://route/plan?sourceApplication=exampleapp");

        // Both points are converted from Baidu to Gaode coordinates before use, and index 0 is
        // read as latitude and index 1 as longitude.
        double[] sBd2GaoDe = bdToGaoDe(gdLatitude, gdLongitude);
        double[] eBd2GaoDe = bdToGaoDe(slatitude, slongitude);

        // As in the Baidu path, a start latitude of 0 drops the sname, slat and slon parameters.
        if (gdLatitude != 0) {
            builder.append("&sname=").append(gdpointTitle).append("&slat=").append(sBd2GaoDe[0]).append("&slon=").append(sBd2GaoDe[1]);
        }
        builder.append("&dlat=").append(eBd2GaoDe[0]).append("&dlon=").append(eBd2GaoDe[1]).append("&dname=")
                .append(spointTitle).append("&dev=").append(0).append("&t=0");

        String packageName = "com.autonavi.minimap";

        if (!goMap(Uri.parse(builder.toString()), packageName)) {

            CommonInfoWindow window = new CommonInfoWindow(MainApplication.getApplication(), CommonInfoWindow.createBuilder()
                    .setInfo("当前未安装高德地图，是否去安装？")
                    .setRightStr("确定").setLeftStr("取消")
            );

            window.showPopupWindow();

            window.setCallback(choice -> {
                switch (choice) {
                    case CommonInfoWindow.RIGHT_BTN:

                        goDownloadMap();
                        break;
                }
            });
        }
    }

    /**
     * 调用腾讯地图
     */
    private static void openTxDeNavi(double gdLatitude, double gdLongitude, String gdpointTitle, double slatitude, double slongitude, String spointTitle) {
        StringBuilder builder = new StringBuilder();

        builder.append("qqmap://map/routeplan?type=drive&policy=0&referer=examplereferer");
        // Both points go through map_bd2tx, and each is written as "lat,lon" in fromcoord and
        // tocoord.
        double[] sBd2Tx = MapUtils.map_bd2tx(gdLatitude, gdLongitude);
        double[] eBd2Tx = MapUtils.map_bd2tx(slatitude, slongitude);
        if (gdLatitude != 0) {
            builder.append("&from=").append(gdpointTitle).append("&fromcoord=").append(sBd2Tx[0]).append(",").append(sBd2Tx[1]);
        }
        builder.append("&to=").append(spointTitle).append("&tocoord=").append(eBd2Tx[0]).append(",").append(eBd2Tx[1]);


        String packageName = "com.tencent.map";
        // With Tencent Maps missing there is no prompt; the route opens in the in-app web page
        // using the unconverted coordinates passed in.
        if (!goMap(Uri.parse(builder.toString()), packageName)) {

            openWebNavi(gdLatitude, gdLongitude, gdpointTitle, slatitude, slongitude, spointTitle);

        }
    }


    private static void openWebNavi(double gdLatitude, double gdLongitude, String gdpointTitle, double slatitude, double slongitude, String spointTitle) {
        Intent intent = new Intent(MainApplication.getApplication(), CommonWebActivityControl.class);
        Bundle bundle = new Bundle();
        // Each point is written longitude first, so latitude 39.9 and longitude 116.3 become
        // from=116.3,39.9. The origin is always included here, even when its latitude is 0.
        bundle.putString("url", " http://uri.amap.com/navigation?from=" + gdLongitude + "," + gdLatitude + "&to=" + slongitude + "," + slatitude + "&mode=car&src=example_src");
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(intent);
    }

    /**
     * 百度坐标系 --> 高德坐标系
     */
    public static double[] bdToGaoDe(double bdLatitude, double bdLongitude) {
        // MapManager does the conversion; callers here read index 0 as latitude and index 1 as
        // longitude.
        return MapManager.bd2GaoDe(bdLatitude, bdLongitude);
    }


    /**
     * 百度转腾讯坐标系
     */
    public static double[] map_bd2tx(double lat, double lon) {
        // Subtracts 0.0065 from the longitude and 0.0060 from the latitude, then works in polar
        // form around that shifted point.
        double x = lon - 0.0065, y = lat - 0.0060;

        // The radius is reduced by a small sine term of the shifted latitude, and the angle below
        // by a small cosine term of the shifted longitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double[] latLon = new double[2];

        // Back to Cartesian form: index 1 gets the longitude and index 0 the latitude, the same
        // [lat, lon] order the Gaode conversion is read in.
        latLon[1] = z * Math.cos(theta);
        latLon[0] = z * Math.sin(theta);


        return latLon;
    }

    /**
     * Returns true once startActivity returns and false only on ActivityNotFoundException; any
     * other exception reaches the caller.
     */
    private static boolean goMap(Uri uri, String packageName) {

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty package name leaves the intent open to any app that handles the URI.
        if (!StringUtils.isEmpty(packageName)) {
            mapIntent.setPackage(packageName);
        }
        boolean isSuccess = true;
        try {
            MainApplication.getInstance().startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {

            isSuccess = false;

            LogS.w("ActivityNotFoundException", "uri" + uri.toString());

        }
        return isSuccess;
    }

    public static void goDownloadMap() {
        try {
            // Opens the store page of this one package whichever navigation method raised the
            // prompt; any failure, including no store app, is only printed.
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");/*高德地图的包名*/
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code given to startActivityForResult when the location settings screen opens, so the
     * activity's onActivityResult can recognise that return.
     */
    public static final int GPS_SETTINGS_REQUEST_CODE = 0x17;// 开启GPS设置的请求码


    public static double mToKm(double m) {
        // Dividing by 1000 always gives a terminating decimal, so no rounding mode is needed here.
        // Rounding to one decimal is HALF_UP: 1250 m gives 1.25 then 1.3, and 1234 m gives 1.2.
        BigDecimal b = NumberUtils.bigDecimalOf(m).divide(new BigDecimal(1000));
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//一位小数
    }

    public static String getDistance(double m) {
        // Below 1000 the raw double is printed, so 850 gives "850.0m"; from 1000 up it switches to
        // kilometres, so 1500 gives "1.5km".
        if (m < 1000.f) {
            return m + "m";
        } else {
            return (mToKm(m) + "km");
        }


    }

    /**
     * 判断gps是否开启，没开启时弹出窗口选择要不要打开gps
     *
     * @return 返回gps的状态
     */
    public static boolean isGpsOpen(final Activity context) {
        // With GPS off the method returns false right after showing the popup, before the user
        // chooses; the choice is handled only in the callback.
        boolean ret = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked; other location providers being on does not count.
        boolean gpsState = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gpsState == true) {//GPS开启正常
            ret = true;
        } else {
            CommonInfoWindow window = new CommonInfoWindow(context, CommonInfoWindow.createBuilder()
                    .setInfo("请开启GPS定位服务，\n否则无法正常使用本应用!")
                    .setRightStr("去开启").setLeftStr("退出")
            );

            window.showPopupWindow();

            window.setCallback(choice -> {
                switch (choice) {
                    // The left button closes the activity; the right one opens location settings
                    // with GPS_SETTINGS_REQUEST_CODE.
                    case CommonInfoWindow.LEFT_BTN:
                        // "退出" finishes the activity passed in.
                        context.finish();
                        break;

                    case CommonInfoWindow.RIGHT_BTN:
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The settings result comes back to this activity's onActivityResult under
                        // GPS_SETTINGS_REQUEST_CODE; isGpsOpen is not called again by itself.
                        context.startActivityForResult(intent, GPS_SETTINGS_REQUEST_CODE);
                        break;
                }
            });
        }
        return ret;
    }


}
