/*
 * Seeds and queries the city box. initDbData, which BaseMapper.initDb calls when the box is empty,
 * runs a task through RxExecutor. The task copies the raw address resource into a file under
 * FileConst.DB_PATH, then parses that file as a JSON array of CityBean and stores the list in one
 * put. If the task fails and the box is still empty, a two-button prompt is shown. The two queries
 * filter by level or parent id and order results by each bean's sort value.
 */
package net.evnotro.app.db;

import com.dalrerix.task.Emitter;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.Task;

import io.objectbox.Box;

import java.io.FileInputStream;
import java.util.Comparator;
import java.util.List;

import net.evnotro.app.MainApplication;
import net.evnotro.app.R;
import net.evnotro.app.consts.FileConst;
import net.evnotro.app.db.entity.CityBean;
import net.evnotro.app.db.entity.CityBean_;
import net.evnotro.app.utils.FileUtils;
import net.evnotro.app.utils.JsonUtils;
import net.evnotro.app.window.CommonInfoWindow;

public class CityDbMapper extends BaseMapper<CityBean> {
    public CityDbMapper(Box<CityBean> box) {
        super(box);
    }

    @Override
    protected void initDbData() {
        RxExecutor.getInstance().executeTask(new Task<Object>() {
            @Override
            public void run(Emitter<Object> emitter) throws Exception {
                super.run(emitter);
                //把本地的city信息写入到文件中
                FileUtils.writeToFile(MainApplication.getInstance().getResources().openRawResource(R.raw.address), FileConst.DB_PATH, "address.json");
                // The import reads back the file written just above, so it has to follow the copy.
                // An exception from either step lands in onError.
                exportLocalCityDb();
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                // The prompt appears only when nothing was stored. The right button queues a fresh run of
                // the whole copy and import.
                if (getBox().isEmpty()) {
                    CommonInfoWindow commonInfoWindow = new CommonInfoWindow(MainApplication.getApplication(), CommonInfoWindow
                            .createBuilder()
                            .setInfo("地址数据初始化失败，是否尝试重新初始化？")
                            .setRightStr("确定")
                            .setLeftStr("取消"));
                    commonInfoWindow.setCallback(which -> {
                        if (which == CommonInfoWindow.RIGHT_BTN) {
                            // The retry calls initDbData directly rather than initDb, because the
                            // empty check was already made above.
                            initDbData();
                        }
                    });
                    commonInfoWindow.showPopupWindow();
                }
            }
        });

    }

    private void exportLocalCityDb() throws Exception {
        // The whole JSON text is read into one string before it is parsed into CityBean objects.
        List<CityBean> cityBeans = JsonUtils.jsonToArrayList(FileUtils.getStringForInpuStream(new FileInputStream(FileConst.DB_PATH + "address.json")), CityBean.class);
        getBox().put(cityBeans);
    }

    public List<CityBean> queryListForLevel(String level) {
        // contains matches level as a substring, so a level of "1" also matches stored levels such
        // as "10" or "21".
        return getBox().query()
                .contains(CityBean_.level, level)
                .sort(addSort())
                .build().find();

    }

    public List<CityBean> queryListForParent(String pid) {
        // Unlike the level query, pid must match exactly.
        return getBox().query()
                .equal(CityBean_.pid, pid)
                .sort(addSort())
                .build().find();
    }

    private Comparator<CityBean> addSort() {
        // Orders ascending by getSort, so sorts 3, 1, 2 come back as 1, 2, 3. Equal sorts compare
        // as 0 and keep no defined order between them.
        Comparator<CityBean> comparator = (CityBean t1, CityBean t2) -> {
            if (t1.getSort() > t2.getSort()) {
                return 1;
            } else if (t1.getSort() < t2.getSort()) {
                return -1;
            } else {
                return 0;
            }
        };
        return comparator;
    }
}
