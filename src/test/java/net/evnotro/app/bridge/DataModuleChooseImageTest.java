/*
 * Checks that DataModule.chooseImage opens PictureSelectorActivity and answers JS with what the
 * user picks. The test hands a LocalMedia straight to the static PictureSelectionConfig.listener,
 * as the gallery would, and waits for the callback. A readable file comes back as its file URI,
 * its Base64 content, a type and a subtype; an unreadable one leaves the Base64 slot null but
 * still answers.
 */
package net.evnotro.app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.baozi.Zxing.QrCodeImages;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.JsSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DataModuleChooseImageTest {

    @Test
    public void chooseImageAnswersWithThePickedFile() throws Exception {
        JsSide js = new JsSide();
        // Writes a real PNG into the cache dir, so there are bytes to encode.
        File png = QrCodeImages.png(js.activity.getCacheDir(), "any");
        // Copy-on-write because the answer arrives on another thread and is polled with
        // JsSide.await.
        List<Object[]> answers = new CopyOnWriteArrayList<>();
        // PictureSelector ignores a second opening within 800 ms, as of another test just before
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        RNModuleManager.getInstance().getModule(DataModule.class).chooseImage(answers::add);
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(js.activity).getNextStartedActivity().getComponent().getClassName());

        // the user picks the image in the gallery
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The static listener is set by the chooseImage call above, so this must come after it.
        PictureSelectionConfig.listener.onResult(picked);

        // await polls until the answer arrives; asserting its result fails the test instead of
        // reading an empty list.
        assertTrue(JsSide.await(() -> !answers.isEmpty()));
        assertArrayEquals(new Object[]{"file://" + png.getPath(),
                Base64.encodeToString(Files.readAllBytes(png.toPath()), Base64.NO_WRAP), "image", "png"}, answers.get(0));
        js.close();
    }

    @Test
    public void aPickedFileThatCannotBeReadIsAnsweredWithoutBase64() throws Exception {
        JsSide js = new JsSide();
        List<Object[]> answers = new CopyOnWriteArrayList<>();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        RNModuleManager.getInstance().getModule(DataModule.class).chooseImage(answers::add);
        LocalMedia media = new LocalMedia();
        // A path in the cache dir that is never written, so reading it fails.
        String gone = new File(js.activity.getCacheDir(), "gone.png").getPath();
        media.setRealPath(gone);
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        PictureSelectionConfig.listener.onResult(picked);

        assertTrue(JsSide.await(() -> !answers.isEmpty()));
        // Reading failed, so the Base64 slot is null while the other three are still given.
        assertArrayEquals(new Object[]{"file://" + gone, null, "image", "png"}, answers.get(0));
        js.close();
    }
}
