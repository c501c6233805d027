/*
 * Binds the choose-address screen's views to a controller object and lets the owning screen drive
 * them. init hooks the map click and the input field's text and focus events to that controller,
 * and gives each of the two state layouts an empty-data view. The host then passes its lifecycle
 * and saved-state calls to the MapView, hands over the two list adapters, and switches the
 * suggestion and nearby panels between loading, empty and content. The city picker window is built
 * on first use and reused after that.
 */
package net.evnotro.app.ui.map.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altelin.maplib.entity.Location;
import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.base.BaseRvAdapter;
import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.base.IStateLayout;

import net.evnotro.app.R;
import net.evnotro.app.databinding.ActivityChooseAddressBinding;
import net.evnotro.app.ui.map.adapter.SuggestionAdapter;
import net.evnotro.app.utils.KeybordUtil;
import net.evnotro.app.window.CityChooseWindow;

public class ChooseAddressActivityView extends BaseView<ActivityChooseAddressBinding> {

    private CityChooseWindow mCityChooseWindow;

    @Override
    public void init(IControl control) {
        mBind.mapView.setLocationIcon(R.drawable.location_choose);
        // The controller is cast to each listener type, so it must implement
        // MapView.OnMapClickListener, TextWatcher and View.OnFocusChangeListener, or init throws
        // ClassCastException.
        mBind.mapView.setOnMapClickListener((MapView.OnMapClickListener) control);
        mBind.etInput.addTextChangedListener((TextWatcher) control);
        mBind.etInput.setOnFocusChangeListener((View.OnFocusChangeListener) control);
        // 状态 1 为空数据视图
        mBind.stateHint.setStateView(IStateLayout.TYPE_EMPTY, View.inflate(control.exposeContext(), R.layout.empty_list_common, null));
        // Each state layout inflates its own empty view, because one Android View can have only
        // one parent.
        mBind.stateNearby.setStateView(IStateLayout.TYPE_EMPTY, View.inflate(control.exposeContext(), R.layout.empty_list_common, null));
    }

    public void setCenterPoint(Location centerPoint) {
        mBind.mapView.setCenterPoint(centerPoint);
    }

    /**
     * Passing false calls showContent rather than only hiding the spinner, so it also clears an
     * empty state shown before; the other three show methods work the same way.
     */
    public void showNearbyLoading(boolean visible) {
        if (visible)
            mBind.stateNearby.showLoading();
        else mBind.stateNearby.showContent();
    }

    public void showNearbyEmpty(boolean visible) {
        if (visible)
            mBind.stateNearby.showEmpty();
        else mBind.stateNearby.showContent();
    }

    public void showSuggestionLoading(boolean visible) {
        if (visible)
            mBind.stateHint.showLoading();
        else mBind.stateHint.showContent();
    }

    public void showSuggestionEmpty(boolean visible) {
        if (visible)
            mBind.stateHint.showEmpty();
        else mBind.stateHint.showContent();
    }

    /**
     * The host forwards its onCreate and onSaveInstanceState so the map can restore and keep its
     * own state with the screen.
     */
    public void onCreate(Bundle savedInstanceState) {
        mBind.mapView.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        mBind.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBind.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBind.mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBind.mapView.onDestroy();
    }

    public void setAdapter(SuggestionAdapter adapter, BaseRvAdapter nearbyAdapter) {
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager cannot be
        // attached to two RecyclerViews at once.
        mBind.rvNearby.setLayoutManager(new LinearLayoutManager(mBind.getRoot().getContext()));
        mBind.rvNearby.setAdapter(nearbyAdapter);
        mBind.rvHint.setLayoutManager(new LinearLayoutManager(mBind.getRoot().getContext()));
        mBind.rvHint.setAdapter(adapter);
    }

    /**
     * The context must be an Activity that also implements CityChooseWindow.Callback. The keyboard
     * is closed before the picker opens, and the callback and address level 3 are set only when
     * the window is first built, so later calls keep reporting to the first context.
     */
    public void showChangeAddressWindow(Context context) {
        KeybordUtil.closeKeybord((Activity) context);
        if (mCityChooseWindow == null) {
            mCityChooseWindow = new CityChooseWindow(context);
            mCityChooseWindow.setCallback((CityChooseWindow.Callback) context);
            mCityChooseWindow.setAddressLevel(3);
        }
        mCityChooseWindow.showChooseWindow(null);
    }

    public void NearbySmoothScrollToPosition(int position) {
        mBind.rvNearby.smoothScrollToPosition(position);
    }
}
