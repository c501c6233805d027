/*
 * Keeps one process-wide DbManager that opens the ObjectBox store once and creates the city
 * mapper. getCityDbMapper returns null until init has run. Later init calls return early because
 * boxStore is already set. In the debug configuration init also starts the ObjectBox browser on
 * the store.
 */
package net.evnotro.app.db;

import android.content.Context;

import com.dalrerix.fastlib.utils.ConfigManager;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.AndroidObjectBrowser;

import net.evnotro.app.db.entity.CityBean;
import net.evnotro.app.db.entity.MyObjectBox;

public class DbManager {
    private BoxStore boxStore;
    private CityDbMapper mCityDbMapper;

    /**
     * The nested holder defers creating the instance until getInstance is first called, and class
     * initialization guarantees it is created once.
     */
    private static class Holder {
        private static final DbManager ourInstance = new DbManager();
    }

    public static DbManager getInstance() {
        return Holder.ourInstance;
    }

    private DbManager() {
    }

    public void init(Context context) {
        if (boxStore != null) {
            return;
        }
        boxStore = MyObjectBox.builder()
                .androidContext(context)
                .build();
        if (ConfigManager.getInstance().isDebug()) {
            new AndroidObjectBrowser(boxStore).start(context);
        }
        Box<CityBean> cityBeanBox = boxStore.boxFor(CityBean.class);
        mCityDbMapper = new CityDbMapper(cityBeanBox);
        // Seeding happens only when the city box is empty and is handed to RxExecutor, so city
        // data may not be present yet when init returns.
        mCityDbMapper.initDb();

    }

    public CityDbMapper getCityDbMapper() {
        return mCityDbMapper;
    }

}
