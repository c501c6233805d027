package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.altelin.maplib.MapTesting;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapModuleTest {
    private ReactApplicationContext context;

    @Before
    public void setUp() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        MapTesting.setFix(30.2725, 120.1628);
    }

    @Test
    public void requestMustPermissionStartsTheMapSdkThatGivesTheCurrentPosition() throws Exception {
        DataModule dataModule = new DataModule(context);
        List<String> actions = new ArrayList<>();
        dataModule.rnActionData.observeForever(actions::add);
        dataModule.requestMustPermission();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataModule.RN_ACTION_MUST_PERMISSION, actions.get(0));

        WritableMap[] position = new WritableMap[1];
        new MapModule(context).getCurrentPosition(value -> position[0] = (WritableMap) value);
        MapTesting.waitFor(() -> position[0] != null);
        assertEquals("浙江省", position[0].getString("province"));
        assertEquals("杭州市", position[0].getString("city"));
        assertEquals("拱墅区", position[0].getString("district"));
        assertEquals("浙江省杭州市拱墅区环城北路与延安路交叉口", position[0].getString("addressDetail"));
    }

    @Test
    public void suggestionSearchAnswersRegisteredListenersWithTheCitysPlaces() throws Exception {
        new DataModule(context).threadSdkGrantResult();
        MapModule mapModule = new MapModule(context);
        String[] answer = new String[1];
        mapModule.registerSuggestionListener();
        mapModule.suggestionSearch(params("杭州市", "加油站"), args -> answer[0] = (String) args[0]);
        MapTesting.waitFor(() -> answer[0] != null);
        JSONArray places = new JSONArray(answer[0]);
        assertEquals(2, places.length());
        assertEquals("中国石化武林加油站", places.getJSONObject(0).getString("name"));
        assertEquals("体育场路358号", places.getJSONObject(0).getString("street"));
        assertEquals("拱墅区", places.getJSONObject(0).getString("area"));
        assertTrue(places.getJSONObject(0).getDouble("latitude") > 30);

        answer[0] = null;
        mapModule.unregisterSuggestionListener();
        mapModule.suggestionSearch(params("上海市", ""), args -> answer[0] = (String) args[0]);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(answer[0]);
    }

    private static ReadableMap params(String city, String keyword) {
        WritableMap map = new WritableMap();
        map.putString("city", city);
        map.putString("keyword", keyword);
        return map;
    }
}
