/*
 * Overlays loading, empty and error views on a FrameLayout and shows at most one of them at a
 * time. Each state view is inflated from a library layout on first show, or supplied through
 * setStateView. It is then kept as a full-size child and toggled between GONE and VISIBLE.
 * Listeners are stored per state code and attached to the btn_try child when the empty or error
 * view is shown or a listener is set.
 */
package com.dalrerix.fastlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrerix.fastlib.R;
import com.dalrerix.fastlib.base.IStateLayout;

public class StateLayout extends FrameLayout implements IStateLayout {
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    /**
     * Listeners keyed by state code. A missing key yields null, which clears the button's listener
     * on the next bind.
     */
    private SparseArray<OnClickListener> mListenerMap = new SparseArray<>(3);

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides every state view created so far. Views still null are skipped, so this works before
     * any show.
     */
    public void dismissAll() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }

        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        // The layout itself is made visible in case it was hidden. The other state views are then
        // hidden before this one appears.
        setVisibility(View.VISIBLE);
        dismissAll();
        if (mLoadingView == null) {
            // Inflated lazily with no parent and given MATCH_PARENT params so it covers the whole
            // layout. Later calls reuse the same child.
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.base_loading, null);
            mLoadingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mLoadingView);
        }

        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        setVisibility(View.VISIBLE);
        dismissAll();
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_empty, null);
            mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mEmptyView);
        }
        // Rebound on each show because setStateView may have swapped in a view whose button has no
        // listener yet.
        bindListener(TYPE_EMPTY);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        setVisibility(View.VISIBLE);
        dismissAll();
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.base_error, null);
            mErrorView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mErrorView);
        }
        bindListener(TYPE_ERROR);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the state views. The layout's own visibility and any other children are left
     * unchanged.
     */
    public void showContent() {
        dismissAll();
    }

    /**
     * Looks up btn_try in the empty or error view and attaches that state's stored listener.
     * Loading and unknown codes, a view not yet created, or a view without that id are ignored.
     */
    private void bindListener(int state) {
        View view;
        switch (state) {
            case TYPE_EMPTY:
                if (mEmptyView != null) {
                    view = mEmptyView.findViewById(R.id.btn_try);
                    if (view != null) {
                        view.setOnClickListener(mListenerMap.get(TYPE_EMPTY));
                    }
                }
                break;

            case TYPE_ERROR:
                if (mErrorView != null) {
                    view = mErrorView.findViewById(R.id.btn_try);
                    if (view != null) {
                        view.setOnClickListener(mListenerMap.get(TYPE_ERROR));
                    }
                }
                break;
        }

    }

    @Override
    public IStateLayout setStateView(int state, View view) {
        // The supplied view replaces the state's earlier one, is added hidden and used by the next
        // show; unknown codes are ignored.
        switch (state) {
            case TYPE_LOADING:
                removeView(mLoadingView);
                mLoadingView = view;
                mLoadingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mLoadingView.setVisibility(View.GONE);
                addView(mLoadingView);
                break;

            case TYPE_EMPTY:
                removeView(mEmptyView);
                mEmptyView = view;
                mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mEmptyView.setVisibility(View.GONE);
                addView(mEmptyView);
                break;
            case TYPE_ERROR:
                removeView(mErrorView);
                mErrorView = view;
                mErrorView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mErrorView.setVisibility(View.GONE);
                addView(mErrorView);
                break;

        }
        return this;
    }

    @Override
    public IStateLayout setStateListener(int state, OnClickListener listener) {
        // Storing first lets a later show bind the listener if the state view does not exist yet.
        // The immediate bind covers a view that is already present.
        mListenerMap.put(state, listener);
        bindListener(state);
        return this;
    }

    @Override
    public void showState(int state) {
        switch (state) {
            case TYPE_LOADING:
                showLoading();
                break;
            case TYPE_EMPTY:
                showEmpty();
                break;
            case TYPE_ERROR:
                showError();
                break;
            case TYPE_SUCCESS:
                showContent();
                break;
            default:
                showContent();
                break;
        }
    }

}
