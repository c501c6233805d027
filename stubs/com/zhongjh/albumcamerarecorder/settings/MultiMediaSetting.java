/*
 * Stand-in for the albumcamerarecorder library (not served): reads the paths that its album
 * screen returns in a result intent. Only the member the app calls.
 */
package com.zhongjh.albumcamerarecorder.settings;

import android.content.Intent;

import java.util.List;

public final class MultiMediaSetting {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
