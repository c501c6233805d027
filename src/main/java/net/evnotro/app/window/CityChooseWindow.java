/*
 * A popup anchored to the bottom of the screen that lets the user pick a region in up to four
 * tiers (province, city, area, street), read from the city database mapper. Showing it loads the
 * level-"1" entries, and can restore an earlier selection given as JSON. Each tab tap loads the
 * tapped entry's children into the next tier. Confirming closes the popup and passes the four
 * picks to the optional callback. setAddressLevel and showChooseWindow use mApView, which is set
 * only in onCreateContentView.
 */
package net.evnotro.app.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.google.gson.Gson;
import com.dalrerix.fastlib.utils.StringUtils;

import net.evnotro.app.R;
import net.evnotro.app.db.CityDbMapper;
import net.evnotro.app.db.DbManager;
import net.evnotro.app.db.entity.CityBean;
import net.evnotro.app.widget.AddressPickerView;

public class CityChooseWindow extends BaseWindow implements View.OnClickListener, AddressPickerView.OnAddressPickerListener {
    private AddressPickerView mApView;
    private Callback mCallback;
    private CityDbMapper cityDbMapper;

    public interface Callback {
        void onSureClick(CityBean province, CityBean city, CityBean area, CityBean street);
    }

    public CityChooseWindow(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // Full screen width in pixels, so the bottom sheet spans the display.
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        cityDbMapper = DbManager.getInstance().getCityDbMapper();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.window_city_choose);
        mApView = view.findViewById(R.id.apv);
        mApView.setOnAddressPickerListener(this);


        return view;
    }

    //设置省市县几级
    public void setAddressLevel(int level) {
        mApView.setLevel(level);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void showChooseWindow(String data) {
        super.showPopupWindow();
        if(StringUtils.isEmpty(data)){
            mApView.initData(cityDbMapper.queryListForLevel("1"));
        }else{
            // data must be JSON matching AddressPickerView.Data; it restores the earlier selection
            // on top of the level-1 list.
            mApView.initData(cityDbMapper.queryListForLevel("1"),new Gson().fromJson(data, AddressPickerView.Data.class));
        }
    }
    @Override
    public void onSureClick(CityBean province, CityBean city, CityBean area, CityBean street) {
        // Dismisses before notifying; with no callback set, the tap only closes the window.
        dismiss();
        if(mCallback!=null){
            mCallback.onSureClick(province, city, area, street);
        }
    }
    public void setCallback(Callback mCallback){
        this.mCallback = mCallback;
    }

    @Override
    public void onTabClick(CityBean data) {
        // Load the children of the tapped entry into the next level's list
        switch (data.getLevel()){
            case "1":
                mApView.setCityRvData(cityDbMapper.queryListForParent(data.getIdStr()));
                break;
            case "2":
                mApView.setAreaRvData(cityDbMapper.queryListForParent(data.getIdStr()));
                break;
            case "3":
                mApView.setStreetRvData(cityDbMapper.queryListForParent(data.getIdStr()));
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from the window's own height to 0 over 300 ms; the dismiss animation runs the
        // reverse.
        return getTranslateVerticalAnimation(getHeight(), 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, getHeight(), 300);
    }
}
