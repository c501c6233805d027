/*
 * Checks the city table that is filled when the app starts. It waits for the data with
 * CityDbTesting.awaitCityData, then queries DbManager's mapper by level and by parent id, and
 * reads one street row field by field.
 */
package net.evnotro.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.evnotro.app.consts.FileConst;
import net.evnotro.app.db.entity.CityBean;

@RunWith(RobolectricTestRunner.class)
public class CityDbMapperTest {

    /**
     * Keeps the order of the query result, so each assertion also checks the order by sort.
     */
    static List<String> names(List<CityBean> beans) {
        return beans.stream().map(CityBean::getName).collect(Collectors.toList());
    }

    @Test
    public void seedsTheBundledCitiesAndQueriesLevelsAndChildrenBySort() throws Exception {
        CityDbTesting.awaitCityData();
        CityDbMapper mapper = DbManager.getInstance().getCityDbMapper();

        assertTrue(new File(FileConst.DB_PATH, "address.json").isFile());
        // Counts the rows at every level of the bundled data together, from provinces down to
        // streets.
        assertEquals(24, mapper.getBox().count());
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), names(mapper.queryListForLevel("1")));
        assertEquals(Arrays.asList("广州市", "深圳市"), names(mapper.queryListForParent("440000")));
        // "0", the provinces' parent, is part of every id: only its own children come back
        assertEquals(Arrays.asList("北京市", "上海市", "广东省"), names(mapper.queryListForParent("0")));
        // 110101 is a district id, so its children are the level-4 streets.
        List<CityBean> streets = mapper.queryListForParent("110101");
        assertEquals(Arrays.asList("东华门街道", "景山街道"), names(streets));
        CityBean street = streets.get(0);
        assertEquals("110101001", street.getIdStr());
        assertEquals("4", street.getLevel());
        assertEquals(1, street.getSort());
        assertEquals("116.403", street.getLongitude());
        assertEquals("39.914", street.getLatitude());
        // The key is given out by the box when the row is stored, so it is above zero.
        assertTrue(street.getId() > 0);
    }
}
