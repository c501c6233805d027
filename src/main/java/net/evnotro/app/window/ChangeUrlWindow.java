/*
 * Centered popup that lets the user choose the network base URL, either from a fixed list of
 * environments or by typing one by hand. The list is filled when the content view is created, and
 * the entry whose URL equals NetworkManager's current URL starts out checked. Tapping a row makes
 * that row the only checked entry. The confirm button stores the chosen URL under "base_url"
 * through SpHelper and sets it as NetworkManager's default URL. If the RN bridge module is
 * available, it also sends a CHANGE_HOST event with {"host": url} as JSON, then dismisses.
 */
package net.evnotro.app.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dalrerix.fastlib.base.BaseRvAdapter;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.SpHelper;
import com.dalrerix.fastlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.evnotro.app.R;
import net.evnotro.app.bridge.RNBridgeModule;
import net.evnotro.app.manager.RNModuleManager;
import net.evnotro.app.utils.ViewHelper;

public class ChangeUrlWindow extends BaseWindow implements View.OnClickListener, OnItemClickListener {
    private RecyclerView mRecyclerView;
    private List<Bean> mList;
    private BaseRvAdapter mAdapter;
    private EditText mEditText;
    /**
     * When this box is checked and mEditText holds non-empty text, that text is used instead of
     * the list selection.
     */
    private CheckBox mCbEt;

    public ChangeUrlWindow(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateContentView() {
        View rootView = createPopupById(R.layout.window_debug_button);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mList = new ArrayList<>();
        initList();

        // The checkbox state is re-bound from Bean.isChecked on every bind, so the Bean list, not
        // the views, holds the selection.
        mAdapter = new BaseRvAdapter<Bean>(R.layout.item_debug, mList) {
            @Override
            protected void convert(BaseViewHolder helper, Bean item) {
                helper.setText(R.id.cb_url, item.getUrl())
                        .setText(R.id.tv_desc, item.getDesc());
                ((CheckBox) helper.getView(R.id.cb_url)).setChecked(item.isChecked);
            }
        };
        mAdapter.setOnItemClickListener(this);
        mRecyclerView = rootView.findViewById(R.id.rv);
        mEditText = rootView.findViewById(R.id.et);
        mCbEt = rootView.findViewById(R.id.cb_et);
        // Only the layout manager is set here; the adapter is attached on first show.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        return rootView;
    }

    /**
     * One selectable environment row. onClick reads isChecked directly as a field rather than
     * through the getter.
     */
    private class Bean {
        private String url;
        private String desc;
        private boolean isChecked;

        public Bean(String url, String desc, boolean isChecked) {
            this.url = url;
            this.desc = desc;
            this.isChecked = isChecked;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    private void initList() {
        String url = NetworkManager.getInstance().getUrl();
        mList.add(new Bean("https://api.service.example/", "正式环境", StringUtils.equals(url, "https://api.service.example/")));
        mList.add(new Bean("https://api-test.service.example/", "测试环境",  StringUtils.equals(url, "https://api-test.service.example/")));
        mList.add(new Bean("http://gateway-dev.service.example:9100/", "DEV环境",  StringUtils.equals(url, "http://gateway-dev.service.example:9100/")));
        mList.add(new Bean("https://api-uat.service.example/", "UAT环境",  StringUtils.equals(url, "https://api-uat.service.example/")));
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The adapter is attached only once and the list is not rebuilt, so a selection made in an
        // earlier showing is still there on the next show.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Grows from 30% to full width and from zero to full height, pivoting on the popup's
        // center.
        return getScaleAnimation(0.3f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Mirror of the show animation: shrinks back toward the center.
        return getScaleAnimation(1f, 0.3f, 1f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
    }

    @Override
    public void onClick(View v) {
        // The module may be null. In that case the URL is still stored and applied, but no event
        // is sent.
        RNBridgeModule module = RNModuleManager.getInstance().getModule(RNBridgeModule.class);
        // Capacity 1 because the payload only ever holds the "host" key.
        Map<String, Object> map = new HashMap<>(1);
        String text = ViewHelper.getText(mEditText);
        // A custom URL entered by hand takes precedence over the list selection
        if (mCbEt.isChecked() && !StringUtils.isEmpty(text)) {
            SpHelper.getInstance().edit().putString("base_url", text).commit();
            NetworkManager.getInstance().setDefaultUrl(text);
            if (module != null) {
                map.put("host", text);
                module.sendEvent("CHANGE_HOST", new Gson().toJson(map));
            }
            dismiss();
            return;
        }
        // The first checked entry wins. If no entry is checked and no custom URL applies, nothing
        // is saved and the window stays open.
        for (Bean bean : mList) {
            if (bean.isChecked) {
                SpHelper.getInstance().edit().putString("base_url", bean.getUrl()).commit();
                NetworkManager.getInstance().setDefaultUrl(bean.getUrl());
                if (module != null) {
                    map.put("host", bean.getUrl());
                    module.sendEvent("CHANGE_HOST", new Gson().toJson(map));
                }
                dismiss();
                return;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Radio-style selection. Tapping position 2 checks only the DEV gateway entry and unchecks
        // the other three; notifyDataSetChanged then rebinds every row.
        for (int i = 0; i < mList.size(); i++) {
            Bean bean = mList.get(i);
            bean.setChecked(i == position);
        }
        mAdapter.notifyDataSetChanged();
    }
}
