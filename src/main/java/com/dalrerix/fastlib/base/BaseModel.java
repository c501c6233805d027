package com.dalrerix.fastlib.base;

import com.dalrerix.fastlib.http.ApiDisposableObserver;
import com.dalrerix.fastlib.http.BaseResponse;
import com.dalrerix.fastlib.http.NetworkManager;

import io.reactivex.Observable;

/**
 * <p>描述：数据模型基类</p>
 * Created by BaseActivity/BaseFragment through its no-argument constructor, then bound to the
 * layout as the variable "data".
 */
public abstract class BaseModel {

    public abstract void init(IControl control);

    /**
     * Runs the request on io and delivers it to the observer on the main thread.
     */
    public <T> void request(Observable<BaseResponse<T>> observable, ApiDisposableObserver<T> observer) {
        NetworkManager.execute(observable, observer);
    }
}
