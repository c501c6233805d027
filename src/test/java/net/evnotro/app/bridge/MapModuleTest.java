/*
 * Exercises MapModule together with DataModule. requestMustPermission posts an action on
 * rnActionData and starts the map SDK, after which getCurrentPosition answers with the address for
 * the fix set by MapTesting.setFix. Suggestion search answers only while a suggestion listener is
 * registered. A JsSide is created before each test and closed after. The last test calls
 * GetSuggestionResultListener directly with no result.
 */
package net.evnotro.app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altelin.maplib.MapTesting;
import com.altelin.maplib.api.GetSuggestionResultListener;
import com.altelin.maplib.entity.Location;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.widget.JsSide;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapModuleTest {
    private JsSide js;
    private DataModule dataModule;
    private MapModule mapModule;

    @Before
    public void setUp() {
        js = new JsSide();
        dataModule = RNModuleManager.getInstance().getModule(DataModule.class);
        mapModule = RNModuleManager.getInstance().getModule(MapModule.class);
        // Sets the position fix the map SDK reports; the address fields asserted below come from
        // it.
        MapTesting.setFix(30.2725, 120.1628);
    }

    @After
    public void tearDown() {
        js.close();
    }

    @Test
    public void requestMustPermissionStartsTheMapSdkThatGivesTheCurrentPosition() throws Exception {
        List<String> actions = new ArrayList<>();
        // observeForever needs no lifecycle owner and records each posted action.
        dataModule.rnActionData.observeForever(actions::add);
        dataModule.requestMustPermission();
        // LiveData delivers to observers on the main looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataModule.RN_ACTION_MUST_PERMISSION, actions.get(0));

        WritableMap[] position = new WritableMap[1];
        mapModule.getCurrentPosition(value -> position[0] = (WritableMap) value);
        // Polls until the position callback has run.
        MapTesting.waitFor(() -> position[0] != null);
        assertEquals("浙江省", position[0].getString("province"));
        assertEquals("杭州市", position[0].getString("city"));
        assertEquals("拱墅区", position[0].getString("district"));
        assertEquals("浙江省杭州市拱墅区环城北路与延安路交叉口", position[0].getString("addressDetail"));
    }

    @Test
    public void suggestionSearchAnswersRegisteredListenersWithTheCitysPlaces() throws Exception {
        // The search below relies on this call having run, in place of the permission flow of the
        // first test.
        dataModule.threadSdkGrantResult();
        String[] answer = new String[1];
        // Without a registered listener no answer arrives, as the second half of the test shows.
        mapModule.registerSuggestionListener();
        mapModule.suggestionSearch(params("杭州市", "加油站"), args -> answer[0] = (String) args[0]);
        MapTesting.waitFor(() -> answer[0] != null);
        JSONArray places = new JSONArray(answer[0]);
        // Two places match the keyword in that city.
        assertEquals(2, places.length());
        assertEquals("中国石化武林加油站", places.getJSONObject(0).getString("name"));
        assertEquals("体育场路358号", places.getJSONObject(0).getString("street"));
        assertEquals("拱墅区", places.getJSONObject(0).getString("area"));
        // A latitude above 30 places the result near the fix.
        assertTrue(places.getJSONObject(0).getDouble("latitude") > 30);
        assertEquals("中国石油滨江加油站", places.getJSONObject(1).getString("name"));

        answer[0] = null;
        mapModule.unregisterSuggestionListener();
        mapModule.suggestionSearch(params("上海市", ""), args -> answer[0] = (String) args[0]);
        // Idling lets any posted answer run, so the null check below means none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer[0]);
    }

    @Test
    public void aFailedSearchWithNoResultStillAnswersWithNoPlaces() {
        List<List<Location>> answers = new ArrayList<>();
        new GetSuggestionResultListener() {
            @Override
            public void onSuggestionResult(List<Location> locationList) {
                answers.add(locationList);
            }
        }.onPoiSearched(null, 1804);
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
    }

    /**
     * Builds the map that suggestionSearch reads, with the "city" and "keyword" keys.
     */
    private static ReadableMap params(String city, String keyword) {
        WritableMap map = new WritableMap();
        map.putString("city", city);
        map.putString("keyword", keyword);
        return map;
    }
}
