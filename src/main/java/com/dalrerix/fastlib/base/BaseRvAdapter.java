package com.dalrerix.fastlib.base;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * <p>描述：列表适配器基类</p>
 * Keeps the given list itself, so a caller that changes it only needs notifyDataSetChanged.
 */
public abstract class BaseRvAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRvAdapter(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
