// Stand-in for razerdp BasePopup 2.x (Maven Central serves only 3.x, which lacks
// onCreateContentView and the animation helpers that the windows call): a full-screen Android
// PopupWindow over the activity of its context (else the current activity), its background
// dimmed, the content placed at the popup gravity. Touching outside the content dismisses it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Dismisses by closing the PopupWindow at once: onCreateDismissAnimation is never called in this
 * stub, unlike BasePopup, which plays the animation that method returns before the window goes.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private final FrameLayout mRootView;
    private final PopupWindow mPopupWindow;
    private final View mContentView;
    private boolean mOutSideDismiss = true;

    public BasePopupWindow(Context context) {
        mContext = context;
        Activity activity = getContext();
        mRootView = new FrameLayout(activity != null ? activity : context);
        mRootView.setBackgroundColor(0x80000000);
        mRootView.setOnClickListener(v -> {
            if (mOutSideDismiss) {
                dismiss();
            }
        });
        mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContentView = onCreateContentView();
        // Taps on the content stay there.
        mContentView.setClickable(true);
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        FrameLayout.LayoutParams contentParams = params == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(params.width, params.height);
        contentParams.gravity = Gravity.CENTER;
        mRootView.addView(mContentView, contentParams);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mRootView.getContext()).inflate(layoutId, mRootView, false);
    }

    /**
     * The activity of the context given, else the app's current activity, else null.
     */
    public Activity getContext() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return PopupActivityTracker.currentActivity();
    }

    /**
     * Shown once the activity's window is attached.
     */
    public void showPopupWindow() {
        Activity activity = getContext();
        if (activity == null || mPopupWindow.isShowing()) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
        if (decorView.isAttachedToWindow()) {
            mPopupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            decorView.post(() -> mPopupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0));
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getTranslateVerticalAnimation(int fromY, int toY, int duration) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * A drawable resource behind the content; 0 for none.
     */
    public BasePopupWindow setBackground(int drawableId) {
        mRootView.setBackgroundResource(drawableId);
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) mContentView.getLayoutParams()).gravity = gravity;
        mContentView.requestLayout();
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        mContentView.getLayoutParams().width = width;
        mContentView.requestLayout();
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        mContentView.getLayoutParams().height = height;
        mContentView.requestLayout();
        return this;
    }

    /**
     * The height set, else the content's laid-out height.
     */
    public int getHeight() {
        int height = mContentView.getLayoutParams().height;
        return height > 0 ? height : mContentView.getHeight();
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
        return this;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
