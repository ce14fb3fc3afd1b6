/*
 * Shows a driving-track map with a fixed five-point blue polyline, a start marker and a car
 * marker, and centres the camera on the start point. It also asks AMap for the street address of
 * that start point. The trip record passed in under "data" supplies the speed and mileage texts,
 * taken from the first and last entries of its result list. The reverse-geocode reply arrives
 * asynchronously in onRegeocodeSearched, which fills the current-position text. Each MapView
 * lifecycle call is forwarded from the matching activity callback.
 */
package com.braravel.huoyun.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.braravel.huoyun.R;
import com.braravel.huoyun.app.AppActivity;
import com.braravel.huoyun.http.response.ResultListBean;

public class XingCheGuiJiActivity extends AppActivity implements GeocodeSearch.OnGeocodeSearchListener {
	private MapView mapView;
	private AMap aMap;
	private GeocodeSearch geocoderSearch;
	/**
	 * Trip record from the extras; when it is null the speed and mileage texts are left unset.
	 */
	private ResultListBean rlb;
	private AppCompatTextView xcgjDqwz, xcgjXslc, xcgjDqcs;

	@Override
	protected int getLayoutId() {
		return R.layout.xingcheguiji_activity;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = findViewById(R.id.xcgj_map);
		// The MapView must receive onCreate with the saved state before init calls getMap, so this
		// order is kept.
		mapView.onCreate(savedInstanceState);
		init();
		// The search object must exist before niDiLiBianMa runs below, because that method uses
		// it.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		rlb = getSerializable("data");
		xcgjDqcs = findViewById(R.id.xcgj_dqcs);
		xcgjXslc = findViewById(R.id.xcgj_xslc);
		xcgjDqwz = findViewById(R.id.xcgj_dqwz);
		PolylineOptions polylineOptions = new PolylineOptions();
		final LatLng starPoint = new LatLng(34.779656, 113.684209);
		final LatLng endPoint = new LatLng(34.783656, 113.688209);
		polylineOptions.add(starPoint);
		// Intermediate points step 0.001 degrees on both axes from the start; for example, the
		// second point is the start plus 0.001 in latitude and in longitude.
		polylineOptions.add(new LatLng(starPoint.latitude + 0.001, starPoint.longitude + 0.001));
		polylineOptions.add(new LatLng(starPoint.latitude + 0.002, starPoint.longitude + 0.002));
		polylineOptions.add(new LatLng(starPoint.latitude + 0.003, starPoint.longitude + 0.003));

		polylineOptions.add(endPoint);
		niDiLiBianMa(new LatLonPoint(starPoint.latitude, starPoint.longitude));
		aMap.addPolyline(polylineOptions.width(2).color(Color.BLUE).useGradient(true));
		// Zoom 17 replaces the zoom 4 set in setUpMap, so the view ends close in on the start
		// marker.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(starPoint, 17));
		MarkerOptions markerOption1 = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.common_dingwei2)).position(starPoint).draggable(true);
		aMap.addMarker(markerOption1);
		MarkerOptions markerOption2 = new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.common_map_car)).position(endPoint).draggable(true);
		aMap.addMarker(markerOption2);
		ResultListBean.Result fi = null, li = null;
		if (rlb != null) {
			// get(0) requires a non-empty result list whenever a record is present.
			fi = rlb.getResult().get(0);
		}
		if (rlb != null) {
			li = rlb.getResult().get(rlb.getResult().size() - 1);
		}
		if (fi != null && li != null) {
			// Speed and mileage are stored in tenths: a speed of 605 shows as 60.5 km/h, and
			// mileages of 1000 and then 1200 show a distance of 20.0 km.
			xcgjDqcs.setText("当前车速：" + li.getSpd() / 10.0 + "km/h");
			xcgjXslc.setText("行驶里程：" + (li.getMlg() - fi.getMlg()) / 10.0 + "km");
		}

	}

	/**
	 * 逆地理编码
	 */
	private void niDiLiBianMa(LatLonPoint latLonPoint) {
		// Searches within 200 metres of the point using AMap coordinates; the answer comes back in
		// onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	private void init() {
		// The null check keeps a repeated init from fetching the map and applying setUpMap a
		// second time.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 配置amap对象
	 */
	private void setUpMap() {
		aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
		aMap.setMapTextZIndex(2);
		aMap.getUiSettings().setScaleControlsEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		String addressName;
		// A non-success code is reported with its raw value, while a success without a formatted
		// address only reports that there is no location.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress() + "附近";
				xcgjDqwz.setText("当前位置：" + addressName);
			} else {
				toast("没有位置信息");
			}
		} else {
			toast("定位出错，错误码：" + rCode);
		}
	}
}
