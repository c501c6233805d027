/*
 * A centered loading popup that outside touches do not close and that stays up for at least about
 * 800 ms once shown. A dismiss arriving sooner is deferred by an 800 ms delayed task. That task's
 * life is collected in mRxLifeList, so a new show or recycle calls onDestroy on it first.
 */
package com.dalrerix.fastlib.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dalrerix.fastlib.R;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.RxHelper;
import com.dalrerix.task.RxLife;
import com.dalrerix.task.RxLifeList;

import razerdp.basepopup.BasePopupWindow;

public class LoadingWindow extends BasePopupWindow {
    private static final int ACTION_SHOW=1;
    private static final int ACTION_HIDE=2;
    private int lastAction;
    private long lastShowTime;
    private RxLifeList mRxLifeList=new RxLifeList();

    public LoadingWindow(Context context) {
        super(context);
        if(getContext()==null) {
            return;
        }
        setBackground(0);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.base_loading_window);
    }

    @Override
    public void showPopupWindow() {
        mRxLifeList.onDestroy();
        // A repeat show is skipped only when the window was shown 800 ms or more ago and not
        // hidden since. A show within that time, or after a hide, restarts the timer.
        if(System.currentTimeMillis()-lastShowTime >= 800 && lastAction == ACTION_SHOW) {
            return;
        }
        lastShowTime=System.currentTimeMillis();
        lastAction = ACTION_SHOW;
        super.showPopupWindow();
    }

    @Override
    public void dismiss() {
        // For example, show at t=0 and dismiss at t=300. A task fires at t=1100, records HIDE and
        // calls dismiss again, which takes the else branch since 1100 ≥ 800.
        if(System.currentTimeMillis() - lastShowTime < 800) {
            final LoadingWindow parent=this;
            RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(800) {
                @Override
                public void timeOver() {
                    lastAction = ACTION_HIDE;
                    parent.dismiss();
                }

                @Override
                public void bindLife(RxLife life) {
                    super.bindLife(life);
                    mRxLifeList.add(life);
                }
            });
        }else {
            super.dismiss();
            lastAction = ACTION_HIDE;
        }
    }

    /**
     * Closes at once without the 800 ms minimum, after calling onDestroy on the collected
     * delayed-dismiss lives.
     */
    public void recycle() {
        mRxLifeList.onDestroy();
        super.dismiss();
        lastAction = ACTION_HIDE;
    }
}
