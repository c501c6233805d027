/*
 * Reduces reverse-geocode callbacks to one onPoiResult(province, city, area) call and ignores
 * forward-geocode results; MapManager.geoCoderByReverse delivers its result to a subclass of it.
 */
package com.altelin.maplib.api;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

public abstract class GetGeoCoderResultListener implements GeocodeSearch.OnGeocodeSearchListener {
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// 1000 表示成功
		if (1000 == rCode) {
			RegeocodeAddress ra = regeocodeResult.getRegeocodeAddress();
			onPoiResult(ra.getProvince(),ra.getCity(),ra.getDistrict()); // 直接返回标准地址
		} else {
			// Any code other than 1000 still triggers the callback, with three empty strings as
			// the failure signal.
			onPoiResult("","","");
		}
	}

	/**
	 * 反地理编码结果回调
	 * @param province
	 * @param city
	 * @param area
	 */
	abstract public void onPoiResult(String province,String city,String area);
}
