/*
 * Binds suggestion entries into item_suggestion_address rows showing each place's name and street.
 * The adapter also holds the current search text, which the controller reads to decide whether
 * suggestion results are still wanted and to filter nearby searches.
 */
package net.evnotro.app.ui.map.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrerix.fastlib.base.BaseRvAdapter;

import java.util.List;

import net.evnotro.app.R;
import net.evnotro.app.entity.SuggestionEntity;

public class SuggestionAdapter extends BaseRvAdapter<SuggestionEntity> {
    /**
     * Starts empty rather than null, so the StringUtils.isEmpty checks and the keyword passed to
     * poiSearchNear before any typing get an empty string.
     */
    private String keyword = "";

    public SuggestionAdapter(List<SuggestionEntity> suggestionEntities) {
        super(R.layout.item_suggestion_address, suggestionEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionEntity item) {
        helper.setText(R.id.tv_city, item.getLocation().getName())
                .setText(R.id.tv_desc, item.getLocation().getStreet());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
