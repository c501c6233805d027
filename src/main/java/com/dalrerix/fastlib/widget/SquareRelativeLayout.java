/*
 * Forces the layout to be square. Its side is the width the parent's spec allows, and the children
 * are measured against that exact size on both axes.
 */
package com.dalrerix.fastlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用个方法是为了得到真实的父视图的宽度
        int defalutWidth = getDefaultSize(0, widthMeasureSpec); // 默认情况下的宽度

        int defalutHeight = getDefaultSize(0, heightMeasureSpec); // 默认情况下的高度

        // This is recorded only so getMeasuredWidth can read it, and super.onMeasure replaces it.
        // With an UNSPECIFIED width spec, getDefaultSize returns 0, which gives a 0x0 layout.
        setMeasuredDimension(defalutWidth, defalutHeight);

        int length = getMeasuredWidth(); // 参考最终宽度得到了长度

        int newMeasureSpec = MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY);

        super.onMeasure(newMeasureSpec, newMeasureSpec);
    }

}
