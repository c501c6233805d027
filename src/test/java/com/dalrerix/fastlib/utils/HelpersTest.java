/*
 * Checks three helpers. ResUtils.matcherSearchText colours the keyword literally even when it
 * holds regex characters. ImgHelper.getRealFilePath gives back the path for both file and
 * bare-path URIs. FormImage names an upload with digits followed by the file name.
 */
package com.dalrerix.fastlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dalrerix.fastlib.bean.FormImage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {

    @Test
    public void aSearchKeywordIsHighlightedAsTyped() {
        // The keyword "." must match only the literal dot at index 1, not every character, so
        // exactly one span starts at 1.
        SpannableString price = ResUtils.matcherSearchText(Color.RED, "1.5 L", ".");
        ForegroundColorSpan[] spans = price.getSpans(0, price.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, price.getSpanStart(spans[0]));

        // As a regex "(North" would be an unclosed group. Taken literally it matches at index 8 of
        // "Station (North)", after the seven letters and a space.
        SpannableString name = ResUtils.matcherSearchText(Color.RED, "Station (North)", "(North");
        spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(8, name.getSpanStart(spans[0]));
    }

    @Test
    public void fileAndPlainPathUrisGiveTheirPath() {
        Application app = RuntimeEnvironment.getApplication();
        String path = new File(app.getCacheDir(), "photo.jpg").getPath();
        assertEquals(path, ImgHelper.getRealFilePath(app, Uri.fromFile(new File(path))));
        // Uri.parse of a bare path has no scheme, yet the same path comes back.
        assertEquals(path, ImgHelper.getRealFilePath(app, Uri.parse(path)));
    }

    @Test
    public void aFormImageIsUploadedUnderItsFileName() {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        String name = new FormImage(photo.getPath()).getFileName();
        // The upload name is one or more digits followed by the original "photo.jpg".
        assertTrue(name, name.matches("\\d+photo\\.jpg"));
    }
}
