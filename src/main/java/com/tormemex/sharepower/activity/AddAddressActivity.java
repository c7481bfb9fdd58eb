/*
 * Lets the user pick an address on a map and returns it to the calling screen as a PoiBean under
 * "device_area". A single location fix places two markers, centers the camera and runs a nearby
 * POI search whose results fill the list. Dragging the map moves the pointer marker and, after the
 * first two finished camera moves, searches again around the new center. The city for searches
 * comes from the fix or from the city picker, and a result from the search screen is turned into
 * the same PoiBean reply. init must run before initListener, because the camera listener is
 * registered on the map that initMapView obtains.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.PoiListAdapter;
import com.tormemex.sharepower.adapter.WindowAdapter;
import com.tormemex.sharepower.bean.PoiBean;
import com.tormemex.sharepower.bean.SearchAddressResultBean;
import com.tormemex.sharepower.citypicker.CityPicker;
import com.tormemex.sharepower.citypicker.adapter.OnPickListener;
import com.tormemex.sharepower.citypicker.model.City;
import com.tormemex.sharepower.citypicker.model.LocateState;
import com.tormemex.sharepower.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the map, list and search state that the location, camera and POI callbacks share; all of
 * them work on the same adapter and the same two markers.
 */
public class AddAddressActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.bnt_location)
    Button bntLocation;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Obtained once from mMapView in initMapView; markers, camera moves and the camera listener
     * all go through it.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;
    private PoiListAdapter mAdapter;
    /**
     * Backing list handed to PoiListAdapter; rows are then changed through the adapter's removeAll
     * and addItem, not through this list.
     */
    private List<PoiBean> mList;
    private Marker mMarker; // 定位标志
    private Marker mMarkerPointer; // 定位指针
    private WindowAdapter mWindowAdapter;
    private PoiSearch mSearch;
    /**
     * Kept between searches so that a search in the same city reuses it and only the bound moves.
     */
    private PoiSearch.Query mQuery;
    /**
     * Last successful fix; it stays null until a callback with error code 0, and the location
     * button, the picker's locate and the prepended address row all depend on it.
     */
    private AMapLocation mAMapLocation;
    private CityPicker mCityPicker;
    /**
     * City used by camera-triggered searches: set from the fix, then overwritten by any city
     * picked in the picker.
     */
    private String mCurrentCity;
    private OnPickListener mListener;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationListener locationListener;
    private AMapLocationClientOption locationOption = null;
    private AMap.OnCameraChangeListener onCameraChangeListener;
    private PoiSearch.OnPoiSearchListener onPoiSearchListener;
    private boolean isLocationSearch; //是否直接定位后进行联网获取周边数据
    private int count = 0; //地图移动完毕次数，大于2时才重新搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        init();
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        // Must follow init, because it registers the camera listener on mAMap, which initMapView
        // sets.
        initListener();
    }


    private void init() {
        setTitleTxt("选择地址");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topSpace = findViewById(R.id.view_top_space);
            topSpace.getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        // The list starts empty and is filled only by search results.
        mList = new ArrayList<>();
        mAdapter = new PoiListAdapter(mList, this);
        mLv.setAdapter(mAdapter);
        initMapView();
        startLocation();
    }

    private void initMapView() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        // 设置定位的默认位置
        LatLng tapeToen = new LatLng(14.061540, 22.554936);
        // Starts at zoom 11; once a fix arrives, toShowLocation animates to zoom 19 on it.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tapeToen, 11f));
        // 设置相关控件
        if (mUiSettings == null) {
            mUiSettings = mAMap.getUiSettings();
        }
        mUiSettings.setMyLocationButtonEnabled(false); // 禁止默认的按钮
        mUiSettings.setZoomControlsEnabled(false); // 禁止缩放按钮
        //手势
        mUiSettings.setAllGesturesEnabled(true);
        // The built-in location layer stays off; the fix is shown with this class's own two
        // markers instead.
        mAMap.setMyLocationEnabled(false);
    }


    //单次定位，成功后展示marker并搜索周边
    private void startLocation() {
        // The dialog is closed in onLocationChanged, whether or not the fix succeeded.
        showProgressDialog();
        //初始化client
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            locationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    dismissProgressDialog();
                    // Error code 0 is the location library's success value; on any other code only
                    // the dialog closes, and mAMapLocation keeps its previous value.
                    if (location != null && location.getErrorCode() == 0) {
                        // Stored before toShowLocation runs, because that method reads the AOI
                        // name and camera target from this field.
                        mAMapLocation = location;
                        mCurrentCity = location.getCity();
                        Li.e(location.getLatitude() + "=====" + location.getLongitude());
                        if (!TextUtils.isEmpty(location.getLatitude() + "") && !TextUtils.isEmpty(location.getLongitude() + "")) {
                            toShowLocation(location.getLatitude(), location.getLongitude());
                            mCity.setText(mCurrentCity);
                            // Makes the coming search result list start with the fixed address
                            // itself.
                            isLocationSearch = true;
                            Li.e("onLocationChanged");
                            search(location.getCity(), location.getLatitude(), location.getLongitude());
                        } else {
                            Li.i("定位失败");
                        }
                    }
                }
            };
            WeakReference reference = new WeakReference<>(locationListener);
            mLocationClient.setLocationListener((AMapLocationListener) reference.get());
            if (locationOption == null) {
                locationOption = new AMapLocationClientOption();
                // Single-shot mode, so the listener receives one fix per started request, and
                // later map panning never changes mAMapLocation.
                locationOption.setOnceLocation(true);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
            }
            mLocationClient.setLocationOption(locationOption);
            mLocationClient.startLocation();
        }
    }

    private void toShowLocation(double latitude, double longitude) {
        // The first call builds both markers at the fix; later calls only move them to the given
        // point.
        if (mMarker == null) {
            //mMarker默认marker,不动
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_spot)));
            options.position(new LatLng(latitude, longitude));
            //定位指针marker
            MarkerOptions markerPointerOptions = new MarkerOptions();
            markerPointerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_location)));
            markerPointerOptions.position(new LatLng(latitude, longitude));
            // The pointer marker carries the info window; its title starts as the AOI name and is
            // replaced by the first row of each search result.
            mMarkerPointer = mAMap.addMarker(markerPointerOptions);
            mMarkerPointer.setTitle(mAMapLocation.getAoiName());
            mMarker = mAMap.addMarker(options);
            //显示infowindow
            mWindowAdapter = new WindowAdapter(getApplicationContext());
            mAMap.setInfoWindowAdapter(mWindowAdapter);
            mAMap.setOnInfoWindowClickListener(mWindowAdapter);
            mAMap.setOnMarkerClickListener(mWindowAdapter);
            mMarkerPointer.showInfoWindow();
            // Centers on mAMapLocation rather than on the arguments, so the caller must set that
            // field first; the camera goes to zoom 19 over 50 ms.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 19f), 50, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }

            });
        } else {
            mMarker.setPosition(new LatLng(latitude, longitude));
            mMarkerPointer.setPosition(new LatLng(latitude, longitude));
        }
    }

    private void initListener() {
        //城市选择监听事件
        mListener = new OnPickListener() {
            @Override
            public void onPick(int position, City city) {
                // A null city leaves the label and mCurrentCity unchanged; a picked city is not
                // searched at once but is used by the next camera-triggered search.
                if (city != null) {
                    mCity.setText(city.getName());
                    mCurrentCity = city.getName();
                }
            }

            @Override
            public void onLocate() {
                // 132 is passed to the city picker as-is; without a fix the picker shows the
                // location as failed.
                if (mAMapLocation == null) {
                    // Without a fix, the picker is told that locating failed.
                    CityPicker.getInstance().locateComplete(null, LocateState.FAILURE);
                    return;
                }
                CityPicker.getInstance().locateComplete(new LocatedCity(mAMapLocation.getCity(), mAMapLocation.getProvince(), ""), 132);
            }
        };

        bntLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a fix exists.
                if (mAMapLocation != null) {
                    isLocationSearch = true;
                    // Set to 1 so that, if this animation's finish is reported, count becomes 2,
                    // which does not exceed 2, and no second search starts; the next finished drag
                    // makes it 3 and searches.
                    count = 1;
                    // Searches around the fix in the fix's city, with isLocationSearch set so that
                    // the fixed address becomes the first row.
                    search(mAMapLocation.getCity(), mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 19f), 50, new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                    // Scrolls back to the first row, which the new results will replace.
                    mLv.setSelection(0);
                }
            }
        });

        //对mMap进行监听
        onCameraChangeListener = new AMap.OnCameraChangeListener() {
            //移动中
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (cameraPosition != null) {
                    LatLng target = cameraPosition.target;
                    // Keeps the pointer marker at the camera center while the map moves, and
                    // mMarker stays at the fix; before the first fix there is no pointer, so
                    // nothing moves.
                    if (mMarkerPointer != null) {
                        Log.e("onCameraChange", "------------");
                        mMarkerPointer.setPosition(new LatLng(target.latitude, target.longitude));
                    }
                }
            }

            //移动完毕
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Li.e("onCameraChangeFinish");
                if (cameraPosition != null) {
                    // Counted on every finished move, even before the pointer exists.
                    count++;
                    LatLng target = cameraPosition.target;
                    // The first two finishes are skipped: starting from 0, two finished moves give
                    // 1 and 2, and the third gives 3 and searches.
                    if (mMarkerPointer != null && count > 2) {
                        //重新请求
                        isLocationSearch = false;
                        // Uses mCurrentCity, so a city chosen in the picker applies here.
                        search(mCurrentCity, target.latitude, target.longitude);
                        mLv.setSelection(0);
                    }
                }
            }
        };
        WeakReference reference = new WeakReference<>(onCameraChangeListener);
        mAMap.setOnCameraChangeListener((AMap.OnCameraChangeListener) reference.get());

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressActivity.this, SearchAddressActivity.class);
                Bundle bundle = new Bundle();
                // The location is null when no fix exists yet; the city is taken from the label as
                // shown.
                bundle.putParcelable("location", mAMapLocation);
                bundle.putString("city", mCity.getText().toString());
                intent.putExtras(bundle);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.getItem(position) != null) {
                    //选择地址返回
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The same "device_area" key that onActivityResult uses, so the caller
                    // receives one shape of reply from both paths.
                    bundle.putSerializable("device_area", (PoiBean) mAdapter.getItem(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.ll)
    public void onViewClicked() {
        WeakReference reference = new WeakReference<>(mListener);
        // The picker shows the fixed city when there is one, and no located city otherwise.
        mCityPicker = CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setLocatedCity(mAMapLocation == null ? null : new LocatedCity(mAMapLocation.getCity(), mAMapLocation.getProvince(), ""))
                .setOnPickListener((OnPickListener) reference.get());
        mCityPicker.show();
    }


    // 定位周边
    private void search(String city, double lat, double lon) {
        // The query, and with it the city, is rebuilt whenever the city changes; later calls with
        // the same city change only the bound.
        if (mQuery == null || !TextUtils.equals(mQuery.getCity(), city)) {
            // keyword表示搜索字符串，第二个参数表示POI搜索类型
            // cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
            mQuery = new PoiSearch.Query("", "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施", city);
            mQuery.setPageNum(1);// 设置查询页码
            mQuery.setPageSize(20);// 设置每页最多返回多少条poiItem
        }
        // The search object is created once; each call then sets the current query and a new bound
        // on it.
        if (mSearch == null) {
            mSearch = new PoiSearch(getApplicationContext(), mQuery);
        }
        mSearch.setQuery(mQuery);
        // Searches within a radius of 2000 meters around the given point.
        mSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 2000));

        // A new listener replaces the previous one on every call.
        onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                Li.e("onPoiSearched");
                if (mAdapter != null) {
                    // Clears the previous rows before refilling, so results never pile up across
                    // searches.
                    mAdapter.removeAll();
                }
                if (mAMapLocation != null) {
                    // Only location-based searches prepend the fixed address, built from the fix's
                    // address and AOI name.
                    if (isLocationSearch) {
                        String address = mAMapLocation.getAddress();
                        mAdapter.addItem(new PoiBean(mAMapLocation.getLatitude(), mAMapLocation.getLongitude(), address, mAMapLocation.getAoiName()));
                        mAdapter.notifyDataSetChanged();
                    }
                }
                //解析result获取POI信息
                if (poiResult != null && poiResult.getPois().size() > 0) {
                    tvNoData.setVisibility(View.INVISIBLE);
                    for (PoiItem poi : poiResult.getPois()) {
                        // Joins province, city, district and snippet with no separator between
                        // them.
                        String address = poi.getProvinceName() + poi.getCityName() + poi.getAdName() + poi.getSnippet();
                        mAdapter.addItem(new PoiBean(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude(), address, poi.getTitle()));
                    }
                    // The first row is the fixed address when it was prepended, and otherwise the
                    // first POI returned.
                    PoiBean bean = mAdapter.getmList().get(0);

                    /**
                     * 获取屏幕上的全部Marker
                     */
                    List<Marker> markers;
                    markers = mAMap.getMapScreenMarkers();
                    for (Marker marker : markers) {
                        // Only the pointer marker gets the new title and opens its info window.
                        if (marker.getId().equals(mMarkerPointer.getId())) {
                            marker.setTitle(bean.getTitle());
                            marker.showInfoWindow();
                        }
                    }
                } else {
                    // A null or empty result shows the no-data text, though a prepended
                    // fixed-address row may still be listed.
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                if (poiItem != null) {
                    Li.i(poiItem.toString());
                }
            }
        };
        WeakReference reference = new WeakReference<>(onPoiSearchListener);
        mSearch.setOnPoiSearchListener((PoiSearch.OnPoiSearchListener) reference.get()); // 设置数据返回的监听器
        Li.e("search");
        mSearch.searchPOIAsyn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMap = null;
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // The listener exists only if the client was created, so it also guards the client
        // teardown.
        if (locationListener != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
            locationListener = null;
            locationOption = null;
        }
        if (mSearch != null) {
            // Detaching the listener keeps a search result that arrives late from reaching this
            // activity.
            mSearch.setOnPoiSearchListener(null);
            onPoiSearchListener = null;
        }
        if (onCameraChangeListener != null) {
            onCameraChangeListener = null;
        }
        if (mAMap != null) {
            mAMap.clear();
            mAMap = null;
            mUiSettings = null;
        }
        if (mListener != null) {
            mListener = null;
        }

        if (mCityPicker != null) {
            // The picker comes from getInstance, so the listener is removed from it here rather
            // than left in place.
            mCityPicker.removeListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1, the search screen, with RESULT_OK is handled; any other result is
        // ignored and this screen stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                SearchAddressResultBean mResultBean = (SearchAddressResultBean) data.getExtras().getSerializable("search_address_result");
                //选择地址返回
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Turns the search result into the same PoiBean reply that a tap on a list row
                // returns.
                bundle.putSerializable("device_area", new PoiBean(mResultBean.getLat(), mResultBean.getLng(), mResultBean.getAddress(), mResultBean.getTitle()));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                //点击系统返回的空处理
                finish();
            }
        }

    }
}
