/*
 * Bottom sheet as wide as the screen and 40% of its height, showing NearbyOilLevelEntity options
 * in a four-column grid. The caller passes the list to showPopupWindow. Tapping an item reports it
 * to the Callback, makes it the only checked entry and dismisses the sheet.
 */
package net.evnotro.app.window;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrerix.fastlib.base.BaseRvAdapter;

import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.entity.NearbyOilLevelEntity;
import net.evnotro.app.utils.ViewHelper;

public class NearbyOilBottomWindow extends BaseWindow {
    private RecyclerView rv;
    private Callback mCallback;

    public NearbyOilBottomWindow(Context context, Callback callback) {
        super(context);
        mCallback = callback;
        setPopupGravity(Gravity.BOTTOM);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        setWidth(dm.widthPixels);
        // On a screen 2000 px tall, the height works out to 800 px.
        setHeight((int) (dm.heightPixels * 0.4f));
    }

    @Override
    public View onCreateContentView() {
        View rootView = createPopupById(R.layout.window_nearby_oil_bottom);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        rv = rootView.findViewById(R.id.rv);
        ViewHelper.addItemHorizontalVerticalDecoration(rv, 10, R.color.transparent);
        rv.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));
        return rootView;
    }

    public void showPopupWindow(List<NearbyOilLevelEntity> list) {
        super.showPopupWindow();
        // On later shows the existing adapter is only refreshed. The adapter and its click handler
        // keep the list passed on the first call, so a different list passed later is not shown.
        if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
            return;
        }
        BaseRvAdapter adapter = new BaseRvAdapter<NearbyOilLevelEntity>(R.layout.item_window_nearby_oil_bottom, list) {
            @Override
            protected void convert(BaseViewHolder helper, NearbyOilLevelEntity item) {
                helper.setText(R.id.tv, item.getName());
                ((CheckBox) helper.getView(R.id.tv)).setChecked(item.isChecked());
            }
        };
        rv.setAdapter(adapter);
        // mCallback is called without a null check, so the callback given to the constructor must
        // be non-null. It receives the tapped entity before the checked flags are updated.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            NearbyOilLevelEntity entity = list.get(position);
            mCallback.onItemClick(entity);
            for (int i = 0; i < list.size(); i++) {
                NearbyOilLevelEntity oil = list.get(i);
                oil.setChecked(i == position);
            }
            adapter1.notifyDataSetChanged();
            dismiss();
        });
    }

    public interface Callback {
        void onItemClick(NearbyOilLevelEntity oil);
    }
}
