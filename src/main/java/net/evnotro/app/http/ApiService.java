/*
 * Declares the app's Retrofit endpoints as RxJava Observables, each wrapping its payload in
 * BaseResponse; DataSource.createApi turns the interface into a live client through
 * NetworkManager. The two GET calls take their parameters as a query map, while the address lookup
 * sends its map as form fields, and the Map<String, Object> from RequestCommonParams.Builder.build
 * fits both. The string constants name base hosts for several environments and a file download
 * path.
 */
package net.evnotro.app.http;

import com.dalrerix.fastlib.http.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.evnotro.app.entity.NearbyOilEntity;
import net.evnotro.app.entity.NearbyOilLevelEntity;
import net.evnotro.app.entity.UpdateInfo;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * ApiService.java
 */

public interface ApiService {
    String VERSION = "v1";
    String NORMAL_URL = "https://api.app.example/";

    String DEV_URL = "http://gateway-dev.app.example:9100/";
    String UAT_URL = "https://api-uat.app.example/";
    String TEST_URL = "https://api-test.app.example/";


    /**
     * A relative path with no host, so it only works once joined to one of the base URLs above.
     */
    String DOWNLOAD_URL = "authority-api/file/";


    /**
     * 获取区域码
     */
    @FormUrlEncoded
    @POST("api/data-view/public/address/parent-code")
    Observable<BaseResponse<Object>> queryAddressList(@FieldMap Map<String, Object> map);


    /**
     * 版本更新
     */
    @GET("filereso-api/deployApp/getLastVersion")
    Observable<BaseResponse<UpdateInfo>> queryUpdateInfo(@QueryMap Map<String, Object> map);


    //==================附近加油站====================

    /**
     * 查询所有油品
     */
    @GET("oil-station-api/api/v1/oil/findAllOilType")
    Observable<BaseResponse<List<NearbyOilLevelEntity>>> findAllOilType(@QueryMap Map<String, Object> map);


    /**
     * 查询加油站
     */
    @GET("oil-station-api/api/v1/oil/queStation")
    Observable<BaseResponse<List<NearbyOilEntity>>> queryStationInfo(@QueryMap Map<String, Object> map);


}
