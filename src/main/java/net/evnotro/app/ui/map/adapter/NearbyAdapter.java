/*
 * Binds nearby-location entries into item_nearby_address rows, showing each place's name and
 * street. The checked entry is highlighted with theme text colors, a distinct background and a
 * visible check icon. The keyword field is only stored and returned and plays no part in binding.
 */
package net.evnotro.app.ui.map.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrerix.fastlib.base.BaseRvAdapter;
import com.dalrerix.fastlib.utils.ResUtils;

import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.entity.NearbyEntity;

public class NearbyAdapter extends BaseRvAdapter<NearbyEntity> {
    private String keyword;

    public NearbyAdapter(List<NearbyEntity> nearbyEntities) {
        super(R.layout.item_nearby_address, nearbyEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyEntity item) {
        // Both branches below set every color, because RecyclerView reuses row views; a row that
        // was once checked would otherwise keep its highlight after being rebound to an unchecked
        // item.
        helper.setText(R.id.tv_city, item.getLocation().getName())
                .setText(R.id.tv_desc, item.getLocation().getStreet())
                .setVisible(R.id.iv_checked, item.isChecked());
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_city, ResUtils.getColor(R.color.text_theme))
                    .setTextColor(R.id.tv_desc, ResUtils.getColor(R.color.text_theme))
                    .setBackgroundColor(R.id.ll, ResUtils.getColor(R.color.nearby_list_bg_p));
        } else {
            helper.setTextColor(R.id.tv_city, ResUtils.getColor(R.color.text_title))
                    .setTextColor(R.id.tv_desc, ResUtils.getColor(R.color.text_hint))
                    .setBackgroundColor(R.id.ll, ResUtils.getColor(R.color.white));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
