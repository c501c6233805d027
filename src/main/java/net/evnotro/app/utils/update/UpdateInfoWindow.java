/*
 * A centered update dialog that VersionHelper fills and shows, and that follows UpdateService's
 * download progress. The constructor registers a receiver for UpdateService.UPDATE_ACTION. Each
 * broadcast swaps the buttons for a progress bar, and at 100 the progress text becomes a tap
 * target that installs. setData must come before showPopupWindow, which reads data and isForce.
 * Clicks report through VersionHelper's stored callback. A forced update cannot be closed:
 * dismissing it sends the app home and shows the window again after a delay. A non-forced dismiss
 * unregisters the receiver.
 */
package net.evnotro.app.utils.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrerix.fastlib.utils.AppManager;
import com.dalrerix.task.RxExecutor;
import com.dalrerix.task.RxHelper;

import net.evnotro.app.R;
import net.evnotro.app.entity.UpdateInfo;
import net.evnotro.app.service.UpdateService;
import net.evnotro.app.window.BaseWindow;

import razerdp.basepopup.BasePopupWindow;

public class UpdateInfoWindow extends BaseWindow implements View.OnClickListener {

    private TextView mConfirmTv;
    private TextView mCancelTv;
    private TextView mProgressTv;
    private View mLine;
    private ProgressBar mProgressView;
    private TextView mInfoTv;
    private View mBtnLayout;
    private boolean isForce;
    private VersionHelper mVersionHelper;
    private UpdateInfo data;

    public UpdateInfoWindow(Context context, VersionHelper versionHelper) {
        super(context);
        mVersionHelper = versionHelper;
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        try {
            // A failure to register is only printed, so the dialog still works without progress
            // updates.
            context.registerReceiver(mBroadcastReceiver, new IntentFilter(UpdateService.UPDATE_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 强制更新时关闭后重新弹出并回到桌面
                if (isForce) {
                    // The window shows itself again after RxHelper.DelayTask's delay of 500, while
                    // goSystemHome moves the app to the background, so the user cannot get past a
                    // forced update.
                    RxExecutor.getInstance().executeTask(new RxHelper.DelayTask(500) {
                        @Override
                        public void timeOver() {
                            showPopupWindow();
                        }
                    });
                    AppManager.getAppManager().goSystemHome();
                } else {
                    try {
                        // The receiver is unregistered only here, so a forced window keeps getting
                        // progress broadcasts for as long as it exists.
                        context.unregisterReceiver(mBroadcastReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.window_update_info);
        mProgressView = contentView.findViewById(R.id.v_progress);
        mLine = contentView.findViewById(R.id.view2);
        mProgressTv = contentView.findViewById(R.id.tv_progress);
        mBtnLayout = contentView.findViewById(R.id.ll_btn);
        mInfoTv = contentView.findViewById(R.id.tv_info);
        mConfirmTv = contentView.findViewById(R.id.tv_confirm);
        mConfirmTv.setOnClickListener(this);
        mCancelTv = contentView.findViewById(R.id.tv_cancel);
        mCancelTv.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // A non-forced dialog closes on any button; a forced one stays open, so its dismiss
        // listener does not fire here.
        if (!isForce)
            dismiss();

        switch (v.getId()) {
            // After a forced showPopupWindow the confirm button's listener is replaced by the
            // lambda there, so this case handles confirm clicks for updates that are not forced.
            case R.id.tv_confirm:
                mVersionHelper.getVersionCheckCallback().onVersionPass();
                mVersionHelper.startDownloadService();
                break;
            case R.id.tv_cancel:
                // Cancel means refusal only for a forced update; for an optional one, skipping is
                // treated as passing the check.
                if (isForce)
                    mVersionHelper.getVersionCheckCallback().onVersionRefuse();
                else
                    mVersionHelper.getVersionCheckCallback().onVersionPass();
                break;
        }
    }

    public void setData(UpdateInfo data) {
        this.data = data;
        // data must be non-null; isForce is copied here and then decides the dismiss, click and
        // show behaviour.
        isForce = data.isForce();
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // a forced update already downloading keeps its in-progress text
        if (mBtnLayout.getVisibility() == View.VISIBLE)
            mInfoTv.setText(data.getDeployNote());
        // For a forced update the confirm button skips onVersionPass. It switches the dialog at
        // once to the progress layout and starts the download, and cancel is relabeled as leaving
        // the app.
        if (isForce) {
            mCancelTv.setText("退出应用");
            mConfirmTv.setOnClickListener(v -> {
                mInfoTv.setText("请稍后，更新进行中...");
                mBtnLayout.setVisibility(View.INVISIBLE);
                mLine.setVisibility(View.INVISIBLE);
                mProgressTv.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.VISIBLE);
                mVersionHelper.startDownloadService();
            });
        }
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before onCreateContentView has looked up the views are
            // ignored.
            if (mProgressTv == null)
                return;
            mBtnLayout.setVisibility(View.INVISIBLE);
            mLine.setVisibility(View.INVISIBLE);
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
            // A broadcast without the "data" extra counts as 0 percent.
            int progress = intent.getIntExtra("data", 0);
            mProgressView.setProgress(progress);
            mProgressTv.setText("已下载 " + progress + "%");
            // Only an exact 100 turns the progress text into an install button, so a download that
            // stops short leaves the percentage showing.
            if (progress == 100) {
                mProgressTv.setText("安装应用");
                mProgressTv.setOnClickListener(v -> UpdateService.install(context));
            }
        }
    };
}
