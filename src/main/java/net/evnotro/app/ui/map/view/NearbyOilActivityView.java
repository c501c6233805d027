/*
 * Binds the nearby-stations map screen to its controller. init builds the bottom window for
 * choosing a level and routes marker and map clicks to the controller, which must implement all
 * three callback types. The host passes its lifecycle and saved-state calls through to the
 * MapView. It calls showNearStation to put station markers on the map, and showChooseOilLevel to
 * open the level list.
 */
package net.evnotro.app.ui.map.view;

import android.os.Bundle;

import com.altelin.maplib.entity.Location;
import com.altelin.maplib.entity.Marker;
import com.altelin.maplib.widget.MapView;
import com.dalrerix.fastlib.base.BaseView;
import com.dalrerix.fastlib.base.IControl;

import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.databinding.ActivityNearbyOilBinding;
import net.evnotro.app.entity.NearbyOilLevelEntity;
import net.evnotro.app.window.NearbyOilBottomWindow;

public class NearbyOilActivityView extends BaseView<ActivityNearbyOilBinding> {

    private NearbyOilBottomWindow mOilBottomWindow;

    @Override
    public void init(IControl control) {
        // The bottom window exists only after init, so showChooseOilLevel must not be called
        // before it.
        mOilBottomWindow = new NearbyOilBottomWindow(control.exposeContext(), (NearbyOilBottomWindow.Callback) control);
        mBind.mapView.setOnMarkerClickListener((MapView.OnMarkerClickListener) control);
        mBind.mapView.setOnMapClickListener((MapView.OnMapClickListener) control);
    }

    public void setCenterPoint(Location centerPoint) {
        mBind.mapView.setCenterPoint(centerPoint);
    }

    public void showChooseOilLevel(List<NearbyOilLevelEntity> levels) {
        mOilBottomWindow.showPopupWindow(levels);
    }

    public void showNearStation(List<Marker> markers) {
        // Markers are drawn with a normal icon and a second icon passed after it, both fixed to
        // the petrol station drawables.
        mBind.mapView.addMarker(markers, R.drawable.petrol_station, R.drawable.petrol_station_p);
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

    public void onCreate(Bundle savedInstanceState) {
        mBind.mapView.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        mBind.mapView.onSaveInstanceState(outState);
    }
}
