/*
 * Gathers request helpers: a lazily built singleton, a factory for ApiService clients, and
 * builders for JSON and multipart request bodies. Logging out clears the stored token and
 * password, reloads CacheManager from storage and then refreshes NetworkManager's default headers.
 */
package net.evnotro.app.http;

import com.google.gson.Gson;
import com.dalrerix.fastlib.http.NetworkManager;
import com.dalrerix.fastlib.utils.SpHelper;

import java.io.File;

import net.evnotro.app.entity.UserInfoEntity;
import net.evnotro.app.manager.CacheManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 数据源
 */
public class DataSource {
    private static class Holder {
        private static final DataSource INSTANCE = new DataSource();
    }

    public static DataSource getInstance() {
        return Holder.INSTANCE;
    }

    private DataSource() {

    }

    public static ApiService createApi() {
        return NetworkManager.getInstance().create(ApiService.class);
    }

    //创建body参数
    public static RequestBody createBody(Object obj) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(obj));
    }

    /**
     * 图片上传body
     */
    public static RequestBody createUploadPicBody(String path){
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);
        // The form part is named uploadFile, carries the file's own name and is sent with a
        // generic image type.
        builder.addFormDataPart("uploadFile", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return builder.build();
    }
    /**
     * The order matters: CacheManager.init must re-read the now-empty token before createHeaders
     * runs, or the old Authorization header would stay on later requests.
     */
    public void exitLogin() {
        SpHelper.getInstance().edit().putString("token", "").putString("pwd", "").commit();
        CacheManager.getInstance().init();
        NetworkManager.getInstance().setHeaders(RequestCommonParams.createHeaders());
    }


    public void saveUserInfo(UserInfoEntity userInfoEntity) {
    }
}
