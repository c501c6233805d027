/*
 * Centered confirm dialog with a title, a message, an error line and one or two buttons. Its
 * content comes from a Builder and the user's choice goes to a Callback. The Builder's values are
 * re-applied to the views on every showPopupWindow, so one instance can be shown repeatedly. The
 * isChoose flag is cleared on show and set on a button tap. This lets the dismiss listener tell a
 * button-driven close from any other close, which it reports as CANCEL. A callback must be
 * registered with setCallback; without one, choices are dropped.
 */
package net.evnotro.app.window;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalrerix.fastlib.utils.StringUtils;

import net.evnotro.app.R;

import razerdp.basepopup.BasePopupWindow;

public class CommonInfoWindow extends BaseWindow implements View.OnClickListener {
    private TextView mTitleTv;
    private TextView mInfoTv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private View mBtnLine;
    /**
     * True once a button has been tapped during the current showing; the dismiss listener reads it
     * to decide whether to report CANCEL.
     */
    private boolean isChoose;

    /**
     * LEFT_BTN, RIGHT_BTN and CANCEL are the index values passed to Callback.onWindowClick.
     */
    public static final int LEFT_BTN = 0;
    public static final int RIGHT_BTN = 1;
    public static final int CANCEL = 2;
    private Callback mCallback;
    private Builder mBuilder;
    private TextView mErrorTv;

    public CommonInfoWindow(Context context, Builder builder) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Outside taps do not close the dialog. Any dismissal that does not come from a button
        // still reaches the listener below as CANCEL.
        setOutSideDismiss(false);
        mBuilder = builder;
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isChoose) {
                    if (mCallback != null) {
                        mCallback.onWindowClick(CANCEL);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        View rootView = createPopupById(R.layout.window_common_info);
        mTitleTv = rootView.findViewById(R.id.tv_title);
        mInfoTv = rootView.findViewById(R.id.tv_info);
        mLeftTv = rootView.findViewById(R.id.tv_left);
        mErrorTv = rootView.findViewById(R.id.tv_error);
        mBtnLine = rootView.findViewById(R.id.line);
        mLeftTv.setOnClickListener(this);
        mRightTv = rootView.findViewById(R.id.tv_right);
        mRightTv.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before dismiss() so that, whenever the dismiss listener runs, it skips
        // CANCEL and the caller gets exactly one result.
        isChoose = true;
        this.dismiss();
        // The button's result is delivered after the dismiss has been requested, so the callback
        // runs with the dialog already closing.
        switch (v.getId()) {
            case R.id.tv_left:
                if (mCallback != null) {
                    mCallback.onWindowClick(LEFT_BTN);
                }
                break;
            case R.id.tv_right:
                if (mCallback != null) {
                    mCallback.onWindowClick(RIGHT_BTN);
                }
                break;
            default:
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Reset on each show so a fresh showing can report CANCEL again.
        isChoose = false;
        if (mBuilder != null) {
            // Title, info and button labels are only overwritten when non-empty. A null or empty
            // value leaves whatever text the view already had, whether the layout default or an
            // earlier showing's text.
            if (!StringUtils.isEmpty(mBuilder.title)) {
                mTitleTv.setText(mBuilder.title);
            }
            if (!StringUtils.isEmpty(mBuilder.info)) {
                mInfoTv.setText(mBuilder.info);
            }
            mInfoTv.setGravity(mBuilder.getGravity());
            // Single-button mode hides the left button and its divider, leaving only the right
            // button, which reports RIGHT_BTN.
            if (mBuilder.isSingleBtn()) {
                mLeftTv.setVisibility(View.GONE);
                mBtnLine.setVisibility(View.GONE);
            } else {
                mLeftTv.setVisibility(View.VISIBLE);
                mBtnLine.setVisibility(View.VISIBLE);
            }
            // Applied after the plain info, so spannableInfo wins when both are set.
            // LinkMovementMethod makes clickable spans respond to taps, and the transparent
            // highlight hides the pressed-span tint.
            if (mBuilder.spannableInfo != null) {
                mInfoTv.setText(mBuilder.spannableInfo);
                mInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
                mInfoTv.setHighlightColor(Color.TRANSPARENT);
            }
            if (!StringUtils.isEmpty(mBuilder.leftStr)) {
                mLeftTv.setText(mBuilder.leftStr);
            }
            if (!StringUtils.isEmpty(mBuilder.rightStr)) {
                mRightTv.setText(mBuilder.rightStr);
            }
            // Set unconditionally, so a null errorMsg clears any error text left from a previous
            // showing.
            mErrorTv.setText(mBuilder.errorMsg);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives LEFT_BTN, RIGHT_BTN or CANCEL.
     */
    public interface Callback {
        void onWindowClick(int index);
    }

    /**
     * Plain holder of dialog settings whose setters return this for chaining. The window reads the
     * fields directly at show time, so changes made before the next show take effect then.
     */
    public static class Builder {
        private String title;
        private String info;
        private String leftStr;
        private String rightStr;
        private boolean singleBtn;
        /**
         * Defaults to centered message text when setGravity is not called.
         */
        private int gravity = Gravity.CENTER;
        private SpannableStringBuilder spannableInfo;
        private String errorMsg;

        public SpannableStringBuilder getSpannableInfo() {
            return spannableInfo;
        }

        public Builder setSpannableInfo(SpannableStringBuilder spannableInfo) {
            this.spannableInfo = spannableInfo;
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public boolean isSingleBtn() {
            return singleBtn;
        }

        public Builder setSingleBtn(boolean singleBtn) {
            this.singleBtn = singleBtn;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getInfo() {
            return info;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public String getLeftStr() {
            return leftStr;
        }

        public Builder setLeftStr(String leftStr) {
            this.leftStr = leftStr;
            return this;
        }

        public String getRightStr() {
            return rightStr;
        }

        public Builder setRightStr(String rightStr) {
            this.rightStr = rightStr;
            return this;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }
    }

    public static Builder createBuilder() {
        return new Builder();
    }
}
