/*
 * Shows a tabbed picker that walks province, city, district and street, using the first `level`
 * tiers. Each tier keeps its own cached list, and selecting a tab copies that cache into the
 * shared mRvData the adapter draws from. Tapping a row stores the pick, clears every deeper pick,
 * reports the pick through onTabClick and selects the next tab. The lower-tier caches are filled
 * only by setCityRvData, setAreaRvData and setStreetRvData. The confirm button passes the picks to
 * onSureClick only once every tier up to `level` is filled; call setLevel (if not 4) before
 * initData, because it rebuilds the view.
 */
package net.evnotro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.dalrerix.fastlib.base.BaseRvAdapter;
import com.dalrerix.fastlib.utils.CollectionsUtils;
import com.dalrerix.fastlib.utils.ResUtils;
import com.dalrerix.fastlib.utils.StringUtils;
import com.dalrerix.fastlib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.db.entity.CityBean;

public class AddressPickerView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private AddressAdapter mAdapter;
    /**
     * Backing list of the adapter; init swaps in a new list and a new adapter together, and every
     * other method changes it in place so the adapter keeps seeing the same list.
     */
    private List<CityBean> mRvData = new ArrayList<>();
    /**
     * Per-tier caches; they are cleared and refilled in place, never replaced.
     */
    private List<CityBean> mProviceRvData = new ArrayList<>();
    private List<CityBean> mCityRvData = new ArrayList<>();
    private List<CityBean> mAreaRvData = new ArrayList<>();
    private List<CityBean> mStreetRvData = new ArrayList<>();
    /**
     * Must be 1..4. init() takes subList(0, level) of the four default titles, so a negative value or
     * one above 4 throws.
     */
    private int level = 4;
    /**
     * Current pick for each tier; a row tap at one tier sets every deeper pick to null.
     */
    private CityBean mSelectProvice, mSelectCity, mSelectDistrict, mSelectSteet;
    private TabLayout mTabLayout;
    private RecyclerView mRvList;
    private TextView mTvSure;
    /**
     * Row index of each pick, used to scroll back to it when its tab is selected again; it is
     * reset to 0 whenever a higher tier is picked.
     */
    private int mSelectProvicePosition, mSelectCityPosition, mSelectDistrictPosition, mSelectSteetPosition;
    private OnAddressPickerListener mOnAddressPickerListener;
    private int defaultSelectedColor = ResUtils.getColor(R.color.text_theme);
    private int defaultUnSelectedColor = ResUtils.getColor(R.color.text_normal);
    private int defaultSureUnClickColor = ResUtils.getColor(R.color.text_hint);
    private int defaultSureCanClickColor = ResUtils.getColor(R.color.text_title);

    /**
     * The first `level` titles are copied into currentTabStr, and tabs revert to those titles when
     * their pick is cleared.
     */
    private List<String> defaultTabStr = new ArrayList<>(Arrays.asList("省份", "城市", "区县", "街道"));
    private List<String> currentTabStr = new ArrayList<>();

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rebuilds the whole widget: removeAllViews drops any earlier inflation, so a second call
     * yields fresh tabs, list and adapter, while the picks, caches and mOnAddressPickerListener
     * fields are left as they were.
     */
    private void init(Context context) {
        removeAllViews();
        currentTabStr.clear();
        currentTabStr.addAll(defaultTabStr.subList(0, level));
        this.mContext = context;
        // A fresh empty list, so the rebuilt view shows nothing until initData refills it.
        mRvData = new ArrayList<>();
        View view = inflate(mContext, R.layout.widget_address_picker_view, this);
        mTvSure = view.findViewById(R.id.tvSure);
        mTvSure.setTextColor(defaultSureUnClickColor);
        mTvSure.setOnClickListener(this);
        mTabLayout = view.findViewById(R.id.tlTabLayout);
        for (String tabStr : currentTabStr) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabStr));
        }
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Gives each tab's view an OnTabClickListener bound to that tab's index, which runs the
        // prerequisite checks on a tab tap.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt != null) tabAt.view.setOnClickListener(new OnTabClickListener(i));
        }
        mRvList = view.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter(mRvData);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * For example, setLevel(2) builds two tabs and makes confirm require only a province and a
     * city; the list stays empty until initData is called again.
     */
    public void setLevel(int level) {
        this.level = level;
        init(getContext());
    }

    /**
     * Only fills the cache; the visible list changes when tab 1 is next selected. Calling this
     * inside onTabClick for a province works at once, because the row handler calls onTabClick
     * before resetTabTitle selects tab 1.
     */
    public void setCityRvData(List<CityBean> cityRvData) {
        this.mCityRvData.clear();
        CollectionsUtils.addAll(mCityRvData, cityRvData);
    }

    public void setAreaRvData(List<CityBean> areaRvData) {
        this.mAreaRvData.clear();
        CollectionsUtils.addAll(mAreaRvData, areaRvData);
    }

    public void setStreetRvData(List<CityBean> streetRvData) {
        this.mStreetRvData.clear();
        CollectionsUtils.addAll(mStreetRvData, streetRvData);
    }

    /**
     * Clears every cache and pick, restores the default titles and shows the province list. The
     * saved row positions are not reset, so tab 0 scrolls to the last province row that was
     * picked.
     */
    public void initData(List<CityBean> provinceBeans) {
        mProviceRvData.clear();
        mCityRvData.clear();
        mAreaRvData.clear();
        mStreetRvData.clear();
        mRvData.clear();
        for (int i = 0; i < currentTabStr.size(); i++) {
            mTabLayout.getTabAt(i).setText(currentTabStr.get(i));
        }
        CollectionsUtils.addAll(mProviceRvData, provinceBeans);
        mSelectSteet = mSelectDistrict = mSelectProvice = mSelectCity = null;
        // If tab 0 is already selected, only onTabReselected fires, so the province list is filled
        // by the next addAll; otherwise onTabSelected has filled it, and it is cleared first.
        mTabLayout.getTabAt(0).select();
        mRvData.clear();
        CollectionsUtils.addAll(mRvData, mProviceRvData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Like initData(List) but takes the four picks from data, so matching rows draw highlighted;
     * tab titles stay at their defaults, and tiers below the province stay empty until their
     * setters run. The confirm button keeps its not-ready color even when data already completes
     * every tier.
     */
    public void initData(List<CityBean> provinceBeans, Data data) {
        mProviceRvData.clear();
        mCityRvData.clear();
        mAreaRvData.clear();
        mStreetRvData.clear();
        mRvData.clear();
        for (int i = 0; i < currentTabStr.size(); i++) {
            mTabLayout.getTabAt(i).setText(currentTabStr.get(i));
        }
        CollectionsUtils.addAll(mProviceRvData, provinceBeans);
        if (data != null) {
            mSelectProvice = data.getProvince();
            mSelectCity = data.getCity();
            mSelectDistrict = data.getArea();
            mSelectSteet = data.getStreet();
        } else {
            mSelectSteet = mSelectDistrict = mSelectProvice = mSelectCity = null;
        }
        mTabLayout.getTabAt(0).select();
        mRvData.clear();
        CollectionsUtils.addAll(mRvData, mProviceRvData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSure) {
            sure();
        }
    }

    /**
     * Only the first `level` picks must be non-null; deeper ones are passed as they are, so level
     * 2 passes a null district and street. When a required pick is missing, a toast says the
     * address is incomplete.
     */
    private void sure() {
        if (mOnAddressPickerListener == null) return;
        if (level == 1 && mSelectProvice != null) {
            mOnAddressPickerListener.onSureClick(mSelectProvice, mSelectCity, mSelectDistrict, mSelectSteet);
            return;
        }
        if (level == 2 && mSelectProvice != null && mSelectCity != null) {
            mOnAddressPickerListener.onSureClick(mSelectProvice, mSelectCity, mSelectDistrict, mSelectSteet);
            return;
        }
        if (level == 3 && mSelectProvice != null && mSelectCity != null && mSelectDistrict != null) {
            mOnAddressPickerListener.onSureClick(mSelectProvice, mSelectCity, mSelectDistrict, mSelectSteet);
            return;
        }
        if (level == 4 && mSelectProvice != null && mSelectCity != null && mSelectDistrict != null && mSelectSteet != null) {
            mOnAddressPickerListener.onSureClick(mSelectProvice, mSelectCity, mSelectDistrict, mSelectSteet);
            return;
        }
        ToastUtils.toast("地址还没有选完整哦");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Unselected and reselected do nothing, so only selecting a different tab reloads the list.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The list is cleared before each case fills it, so a position outside 0 to 3 leaves
            // the list empty.
            mRvData.clear();
            switch (tab.getPosition()) {
                case 0:
                    mRvData.addAll(mProviceRvData);
                    // The refresh also rebinds the rows, so their click handlers capture the new
                    // tab position.
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectProvicePosition);
                    break;
                case 1:
                    mRvData.addAll(mCityRvData);
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectCityPosition);
                    break;
                case 2:
                    mRvData.addAll(mAreaRvData);
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectDistrictPosition);
                    break;
                case 3:
                    mRvData.addAll(mStreetRvData);
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectSteetPosition);
                    break;
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Restores default titles on tabs below selPos and moves to the next tab. For example, level 3
     * with selPos 0 resets tabs 1 and 2 and selects tab 1. On the last level it stays put and
     * redraws the list, so that the pick is highlighted.
     */
    private void resetTabTitle(int selPos) {
        if (level - 1 == selPos) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = selPos + 1; i < level; i++) {
            mTabLayout.getTabAt(i).setText(currentTabStr.get(i));
        }
        // Selecting the next tab fires onTabSelected, which shows that tier's cache, filled by
        // then if the host called the setter inside onTabClick.
        mTabLayout.getTabAt(selPos + 1).select();
    }

    public void setOnAddressPickerListener(OnAddressPickerListener onAddressPickerListener) {
        this.mOnAddressPickerListener = onAddressPickerListener;
    }

    /**
     * onSureClick receives all four picks, and those deeper than `level` may be null. onTabClick
     * receives the bean just picked when a row is tapped, or the parent pick when tab 1, 2 or 3 is
     * tapped.
     */
    public interface OnAddressPickerListener {
        void onSureClick(CityBean provinceBean, CityBean cityBean, CityBean areaBean, CityBean streetBean);

        void onTabClick(CityBean cityBean);
    }

    class AddressAdapter extends BaseRvAdapter<CityBean> {
        public AddressAdapter(List<CityBean> data) {
            super(R.layout.widget_item_address_text, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CityBean data) {
            // The color is reset first because views are recycled; otherwise a reused row would
            // keep an earlier highlight.
            holder.setText(R.id.itemTvTitle, data.getName()).setTextColor(R.id.itemTvTitle, defaultUnSelectedColor);
            // Read at bind time, so the click handler below acts on the tier and row that were
            // current when the row was drawn.
            int selectedTabPosition = mTabLayout.getSelectedTabPosition();
            int pos = holder.getAdapterPosition();
            //如果当前Tab的内容，也就是列表与已选的地址是同一个，那么就显示为选中的颜色
            switch (selectedTabPosition) {
                case 0:
                    setDefaultText(mSelectProvice, pos, holder);
                    break;
                case 1:
                    setDefaultText(mSelectCity, pos, holder);
                    break;
                case 2:
                    setDefaultText(mSelectDistrict, pos, holder);
                    break;
                case 3:
                    setDefaultText(mSelectSteet, pos, holder);
                    break;
            }

            holder.getView(R.id.itemTvTitle).setOnClickListener(v -> {
                // The button takes the ready color only when the pick is on the last tier; for
                // example, at level 3, a tap on tab 2 makes it ready, while a tap on tab 1 does
                // not.
                mTvSure.setTextColor(selectedTabPosition < level - 1 ? defaultSureUnClickColor : defaultSureCanClickColor);
                switch (selectedTabPosition) {
                    case 0:
                        // The new pick is reported before resetTabTitle selects tab 1, so a
                        // synchronous setCityRvData in the callback is in place when the city list
                        // is shown.
                        mSelectProvice = mRvData.get(pos);
                        mOnAddressPickerListener.onTabClick(mSelectProvice);
                        mSelectCity = null;
                        mSelectDistrict = null;
                        mSelectCityPosition = 0;
                        mSelectDistrictPosition = 0;
                        mSelectSteet = null;
                        mSelectSteetPosition = 0;
                        mTabLayout.getTabAt(0).setText(mSelectProvice.getName());
                        mSelectProvicePosition = pos;
                        resetTabTitle(0);
                        break;
                    case 1:
                        mSelectCity = mRvData.get(pos);
                        mOnAddressPickerListener.onTabClick(mSelectCity);
                        mSelectDistrict = null;
                        mSelectDistrictPosition = 0;
                        mSelectSteet = null;
                        mSelectSteetPosition = 0;
                        mTabLayout.getTabAt(1).setText(mSelectCity.getName());
                        mSelectCityPosition = pos;
                        resetTabTitle(1);
                        break;
                    case 2:
                        mSelectDistrict = mRvData.get(pos);
                        mOnAddressPickerListener.onTabClick(mSelectDistrict);
                        mSelectSteet = null;
                        mSelectSteetPosition = 0;
                        mTabLayout.getTabAt(2).setText(mSelectDistrict.getName());
                        mSelectDistrictPosition = pos;
                        resetTabTitle(2);
                        break;
                    // Street is the deepest tier, so there is no callback and no tab change;
                    // redrawing moves the highlight to the new row.
                    case 3:
                        mSelectSteet = mRvData.get(pos);
                        mTabLayout.getTabAt(3).setText(mSelectSteet.getName());
                        notifyDataSetChanged();
                        mTvSure.setTextColor(defaultSureCanClickColor);
                        mSelectSteetPosition = pos;
                        break;
                }

            });
        }

        /**
         * Matches by getIdStr rather than by object identity, so preset beans from initData(List,
         * Data) can highlight rows of a freshly loaded list.
         */
        private void setDefaultText(CityBean cityBean, int pos, BaseViewHolder holder) {
            if (mRvData.get(pos) == null || cityBean == null) return;
            if (StringUtils.equals(mRvData.get(pos).getIdStr(), cityBean.getIdStr())) {
                holder.setTextColor(R.id.itemTvTitle, defaultSelectedColor);
            }
        }
    }

    /**
     * Tab 0 can always be opened; tabs 1 to 3 need every pick above them, show a toast otherwise,
     * and on success report the nearest parent pick through onTabClick before selecting the tab.
     */
    private class OnTabClickListener implements OnClickListener {
        private int index;

        public OnTabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            switch (index) {
                case 0:

                    break;
                case 1:
                    if (mSelectProvice == null) {
                        ToastUtils.toast("请您先选择省份");
                        return;
                    }
                    mOnAddressPickerListener.onTabClick(mSelectProvice);
                    break;
                case 2:
                    if (mSelectProvice == null || mSelectCity == null) {
                        ToastUtils.toast("请您先选择省份与城市");
                        return;
                    }
                    mOnAddressPickerListener.onTabClick(mSelectCity);
                    break;
                case 3:
                    if (mSelectProvice == null || mSelectCity == null || mSelectDistrict == null) {
                        ToastUtils.toast("请您先选择省份与城市、地区");
                        return;
                    }
                    mOnAddressPickerListener.onTabClick(mSelectDistrict);
                    break;
            }
            TabLayout.Tab tabAt = mTabLayout.getTabAt(index);
            if (tabAt != null) tabAt.select();
        }
    }

    /**
     * Preset picks handed to initData(List, Data); any of them may be null.
     */
    public static class Data {
        private CityBean province;
        private CityBean city;
        private CityBean area;
        private CityBean street;

        public Data(CityBean province, CityBean city, CityBean area, CityBean street) {
            this.province = province;
            this.city = city;
            this.area = area;
            this.street = street;
        }

        public CityBean getProvince() {
            return province;
        }

        public void setProvince(CityBean province) {
            this.province = province;
        }

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public CityBean getArea() {
            return area;
        }

        public void setArea(CityBean area) {
            this.area = area;
        }

        public CityBean getStreet() {
            return street;
        }

        public void setStreet(CityBean street) {
            this.street = street;
        }
    }

}
