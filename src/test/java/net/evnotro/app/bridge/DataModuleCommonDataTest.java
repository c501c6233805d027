/*
 * Starts MainActivityControl for each test and takes DataModule from RNModuleManager to check
 * three JS calls: getCommonData answering only the host key, saveUserAccout writing to SpHelper,
 * and getFileType mapping a URL's extension to a type. Answers are gathered in one list per test,
 * and the activity is torn down after each.
 */
package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dalrerix.fastlib.utils.SpHelper;

import net.evnotro.app.MainActivityControl;
import net.evnotro.app.manager.RNModuleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataModuleCommonDataTest {
    private final List<Object> answers = new ArrayList<>();
    private ActivityController<MainActivityControl> controller;

    /**
     * Every test must call this first: tearDown uses the controller it sets.
     */
    private DataModule start() {
        controller = Robolectric.buildActivity(MainActivityControl.class).setup();
        return RNModuleManager.getInstance().getModule(DataModule.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void commonDataAnswersTheHostOnly() {
        DataModule module = start();
        module.getCommonData("config_host", args -> answers.addAll(Arrays.asList(args)));
        // The host is answered as a JSON object holding the default base URL.
        assertEquals(Arrays.asList("{\"host\":\"https://api.app.example/\"}"), answers);

        answers.clear();
        // Whole args arrays are added here, so any answer at all would count against the zero
        // below.
        module.getCommonData("", args -> answers.add(args));
        module.getCommonData("config_token", args -> answers.add(args));
        // A null callback is accepted without throwing.
        module.getCommonData("config_host", null);
        assertEquals(0, answers.size());
    }

    @Test
    public void saveUserAccoutKeepsTheAccountInTheAppsSettings() {
        start().saveUserAccout("13800138000");
        // Stored under the key "account".
        assertEquals("13800138000", SpHelper.getInstance().getString("account"));
    }

    @Test
    public void fileTypeAnswersTheMimeTypeLessVideo() {
        DataModule module = start();
        module.getFileType("https://cdn.example/media/clip.mp4", args -> answers.addAll(Arrays.asList(args)));
        module.getFileType("file:///sdcard/a/photo.PNG", args -> answers.addAll(Arrays.asList(args)));
        // no extension, or one that no type has: no answer
        module.getFileType("https://cdn.example/media/clip", args -> answers.addAll(Arrays.asList(args)));
        module.getFileType("https://cdn.example/media/clip.zzq", args -> answers.addAll(Arrays.asList(args)));
        // A video extension is answered as the bare extension "mp4", an image as its full MIME
        // type, and the upper-case "PNG" is still matched.
        assertEquals(Arrays.asList("mp4", "image/png"), answers);
    }
}
