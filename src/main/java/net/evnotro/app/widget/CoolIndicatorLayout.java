package net.evnotro.app.widget;

import android.content.Context;
import android.widget.ProgressBar;

import com.just.agentweb.BaseIndicatorView;

/**
 * A thin progress bar along the top of a web page while it loads; hidden once the page is done.
 */
public class CoolIndicatorLayout extends BaseIndicatorView {
    private final ProgressBar mProgressBar;

    public CoolIndicatorLayout(Context context) {
        super(context);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
    }

    @Override
    public void setProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
        setVisibility(newProgress < 100 ? VISIBLE : GONE);
    }
}
