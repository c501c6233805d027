/*
 * Base RxJava observer for API calls that return BaseResponse<T>, turning each outcome into a UI
 * state and a callback. onStart shows loading, either as a state on the IControl's exposed view
 * when enableLoading is set or as a LoadingWindow popup. onNext and onError then switch to the
 * success, empty or error state and dismiss the popup. A response with code 200 goes to onResult,
 * and every other response or error goes to onResultFailed with a code from CodeRule. The token
 * error code also triggers ConfigManager's login-invalid handling. Set both flags through the
 * chained setters before subscribing, because onStart reads them.
 */
package com.dalrerix.fastlib.http;

import androidx.annotation.Nullable;

import com.dalrerix.fastlib.R;
import com.dalrerix.fastlib.base.BaseConfig;
import com.dalrerix.fastlib.base.IControl;
import com.dalrerix.fastlib.base.IStateLayout;
import com.dalrerix.fastlib.utils.ConfigManager;
import com.dalrerix.fastlib.utils.LogS;
import com.dalrerix.fastlib.utils.ResUtils;
import com.dalrerix.fastlib.utils.StringUtils;
import com.dalrerix.fastlib.utils.ToastUtils;
import com.dalrerix.fastlib.window.LoadingWindow;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ApiDisposableObserver<T> extends DisposableObserver<BaseResponse<T>> implements
    Subscriber<BaseResponse<T>> {

  private static final String TAG = "ApiDisposableObserver";
  private IControl mControl;
  /**
   * When true, every state change goes through mControl.exposeView().showState, so a non-null
   * control is required.
   */
  private boolean enableLoading = false;
  /**
   * Governs only the popup path; when it is false, showLoadingDialog and dismissLoadingDialog
   * return at once.
   */
  private boolean enableLoadingDialog = true;

  /**
   * The codes are compared as strings with StringUtils.equals against BaseResponse.getCode().
   */
  public static final class CodeRule {

    public static final String CODE_200 = "200";
    public static final String CODE_997 = "997L";
    /**
     * 无数据
     */
    public static final String CODE_DATA_NULL = "996L";
    public static final String CODE_UNKNOW = "998L";
    public static final String CODE_JSON_ERROR = "995L";
    public static final String CODE_NETWORK_ERROR = "999L";
    public static final String CODE_TOKEN_ERROR = "000009";
  }

  /**
   * Called only for code 200, with the whole response and its getData() value, which may be null.
   */
  public abstract void onResult(BaseResponse<T> body, @Nullable T t);

  /**
   * With ConfigManager's debug flag on, the code is prefixed, e.g. "995L:desc"; otherwise only desc
   * is shown.
   */
  public void onResultFailed(String code, String desc) {
    if (ConfigManager.getInstance().isDebug()) {
      ToastUtils.toast(code + ":" + desc);
    } else {
      ToastUtils.toast(desc);
    }
  }

  private LoadingWindow mLoadingWindow;

  public ApiDisposableObserver(final IControl control) {
    mControl = control;
    Type genType = getClass().getGenericSuperclass();
    if (genType instanceof Class) {

    } else {
      Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
      try {
        Class cls = (Class) params[0];
      } catch (Exception e) {
        enableLoading = false;
      }
    }
  }

  public ApiDisposableObserver<T> setEnableLoading(boolean enableLoading) {
    this.enableLoading = enableLoading;
    return this;
  }

  public ApiDisposableObserver<T> setEnableLoadingDialog(boolean enableLoadingDialog) {
    this.enableLoadingDialog = enableLoadingDialog;
    return this;
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    if (e instanceof ResponseThrowable) {
      // The ResponseThrowable message is only logged; the failure reported to the user is chosen
      // below.
      LogS.d(TAG, ((ResponseThrowable) e).message);
    }
    // The error state is shown for every throwable, before any failure callback.
    showError();
    if (e instanceof CommitException) {
      String code = ((CommitException) e).getCode();
      String desc = ((CommitException) e).getDesc();
      // A token failure runs the login-invalid hook first and then reports the failure like any
      // other CommitException.
      if (StringUtils.equals(code, CodeRule.CODE_TOKEN_ERROR)) {
        ConfigManager.getInstance().doLoginInvalid(code, desc);
        onResultFailed(code, desc);
      } else {
        onResultFailed(code, desc);
      }
    } else {
      try {
        if (e instanceof JsonParseException) {
          // Example: a JsonParseException that carries the raw body reports (995L, body); the
          // later else-if skips it because it is a JsonParseException.
          onResultFailed(CodeRule.CODE_JSON_ERROR, ((JsonParseException) e).getJson());
        }
      } catch (Exception e1) {
        e1.printStackTrace();
        onResultFailed(CodeRule.CODE_UNKNOW, e1.getMessage());
      }
      // Timeouts report CODE_NETWORK_ERROR with a localized message. Any other
      // non-CommitException, non-JSON error (no connection, HTTP error) reports CODE_UNKNOW.
      if (e instanceof SocketTimeoutException) {
        onResultFailed(CodeRule.CODE_NETWORK_ERROR,
            ResUtils.getString(R.string.network_error));
      } else if (!(e instanceof JsonParseException)) {
        onResultFailed(CodeRule.CODE_UNKNOW, e.getMessage());
      }
    }

  }

  @Override
  public void onComplete() {

  }

  @Override
  public final void onStart() {
    // onStart() is final, so subclasses hook in through onStart(observer), which runs before
    // loading is shown.
    super.onStart();
    onStart(this);
    showLoading();
    // With no network the loading state or popup is replaced by the error state at once, while the
    // subscription itself goes on.
    if (!NetworkUtil.isNetworkAvailable(BaseConfig.getContext())) {
      LogS.d(TAG, "无网络，读取缓存数据");
      showError();
    }
  }

  public void onStart(ApiDisposableObserver observer) {

  }

  @Override
  public void onNext(BaseResponse<T> response) {
    // The popup is dismissed first, so it closes on each of the early returns below.
    dismissLoadingDialog();
    if (response == null) {
      showEmpty();
      onResultFailed(CodeRule.CODE_DATA_NULL, ResUtils.getString(R.string.no_response));
      return;
    }
    if (StringUtils.equals(response.getCode(), CodeRule.CODE_200)) {
      showSuccess();
      onResult(response, response.getData());
      return;
    }
    // This branch does not call showError, so with enableLoading set the layout keeps the loading
    // state.
    if (StringUtils.equals(response.getCode(), CodeRule.CODE_TOKEN_ERROR)) {
      //token校验失败
      ConfigManager.getInstance().doLoginInvalid(response.getCode(), response.getDescription());
      onResultFailed(response.getCode(), response.getDescription());
      return;
    }
    showError();
    onResultFailed(response.getCode(), response.getDescription());

  }

  private void showLoading() {
    if (enableLoading) {
      mControl.exposeView().showState(IStateLayout.TYPE_LOADING);
    } else {
      showLoadingDialog();
    }

  }

  private void showEmpty() {
    if (enableLoading) {
      mControl.exposeView().showState(IStateLayout.TYPE_EMPTY);
    } else {
      dismissLoadingDialog();
    }
  }

  private void showSuccess() {
    if (enableLoading) {
      mControl.exposeView().showState(IStateLayout.TYPE_SUCCESS);
    } else {
      dismissLoadingDialog();
    }
  }

  private void showError() {
    if (enableLoading) {
      mControl.exposeView().showState(IStateLayout.TYPE_ERROR);
    } else {
      dismissLoadingDialog();
    }
  }

  private void showLoadingDialog() {
    if (!enableLoadingDialog) {
      return;
    }

    // A later call reuses the same window; the first call gets a window from the control's view,
    // or, with no control, builds one from ConfigManager's context.
    if (mLoadingWindow != null) {
      mLoadingWindow.showPopupWindow();
    } else {
      if (mControl != null) {
        mLoadingWindow = mControl.exposeView().showLoadingWindow();
      } else {
        try {
          mLoadingWindow = new LoadingWindow(ConfigManager.getInstance().getContext());
          mLoadingWindow.showPopupWindow();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  }

  private void dismissLoadingDialog() {
    if (!enableLoadingDialog) {
      return;
    }
    // Does nothing until showLoadingDialog has created a window.
    if (mLoadingWindow != null) {
      mLoadingWindow.dismiss();
    }
  }

  /**
   * Required by the Reactive Streams Subscriber interface; it requests nothing from the
   * Subscription.
   */
  @Override
  public void onSubscribe(Subscription s) {

  }

  public IControl getControl() {
    return mControl;
  }
}
