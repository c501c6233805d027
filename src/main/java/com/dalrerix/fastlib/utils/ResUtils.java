/*
 * Reads resources, package version info and resource identifiers through the Application stored in
 * ConfigManager. Every method except matcherSearchText therefore needs ConfigManager.init to have
 * run first. matcherSearchText builds a SpannableString that colors each literal occurrence of a
 * keyword.
 */
package com.dalrerix.fastlib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResUtils {
    public static float getDimen(int id) {
        return ConfigManager.getInstance().getContext().getResources().getDimension(id);
    }

    public static int getColor(int id) {
        return ConfigManager.getInstance().getContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return ConfigManager.getInstance().getContext().getResources().getDrawable(id);
    }

    public static String getString(int id) {
        return ConfigManager.getInstance().getContext().getResources().getString(id);
    }

    /**
     * 将text中匹配keyword的部分设为指定颜色
     */
    public static SpannableString matcherSearchText(final int color, final String text, final String keyword) {
        // Each non-overlapping match gets its own span: text "abcab" with keyword "ab" colors
        // ranges 0–2 and 3–5. EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges uncolored.
        SpannableString ss = new SpannableString(text);
        // keyword is matched literally, so "." or "(" highlight only themselves.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static int getLayoutResForString(String name) {
        // getIdentifier returns 0 when the app package has no layout with that name.
        return ConfigManager.getInstance().getContext().getResources()
                .getIdentifier(name, "layout", ConfigManager.getInstance().getContext().getPackageName());
    }

    public static long getAppVersionCode() {
        long appVersionCode;
        try {
            PackageInfo packageInfo = ConfigManager.getInstance().getContext().getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ConfigManager.getInstance().getContext().getPackageName(), 0);
            // From P, getLongVersionCode also carries the major version in its high 32 bits; older
            // releases expose only the int versionCode.
            appVersionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields 0 instead of an exception.
            appVersionCode = 0;
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    public static String getAppVersionName() {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = ConfigManager.getInstance().getContext().getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ConfigManager.getInstance().getContext().getPackageName(), 0);
            // The name stays "" only when the lookup fails; otherwise it is whatever versionName
            // the package reports, which may be null.
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionName;
    }




    /**
     * 根据名字获取图片id
     */
    public static int getDrawable(String name) {
        // Unlike getDrawable(int), this returns a drawable id rather than a Drawable, and 0 when
        // no drawable has that name.
        return ConfigManager.getInstance().getContext().getResources()
                .getIdentifier(name, "drawable", ConfigManager.getInstance().getContext().getPackageName());
    }

}
