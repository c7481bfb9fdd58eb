/*
 * Lets the user search addresses within a city through AMap input tips and hand one back to the
 * caller. Text changes wait one second before toQueryAddress runs, and only one tips request is in
 * flight at a time; isRequest and isPending hold back queries and replay them. The tips listener
 * fills the adapter with tips that have both a POI id and a point, switching the no-data view as
 * it goes. Tapping a result finishes with it as an extra. The city label opens CityPicker, whose
 * listener updates mCity for later queries.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.adapter.SearchAddressResultAdapter;
import com.tormemex.sharepower.bean.SearchAddressResultBean;
import com.tormemex.sharepower.citypicker.CityPicker;
import com.tormemex.sharepower.citypicker.adapter.OnPickListener;
import com.tormemex.sharepower.citypicker.model.City;
import com.tormemex.sharepower.citypicker.model.LocateState;
import com.tormemex.sharepower.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseFragmentActivity {


    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_no_data_logo)
    ImageView ivNoDataLogo;
    @BindView(R.id.tv_no_data_info)
    TextView tvNoDataInfo;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.lv)
    ListView lv;


    private Inputtips.InputtipsListener mInputtipsListener;
    /**
     * True while an input-tips request is in flight; further queries are held until the
     * listener resets it.
     */
    private boolean isRequest;
    /**
     * Set when a query arrives during a request; the listener then queries the field's current
     * text once, rather than each held query.
     */
    private boolean isPending;
    /**
     * Recreated for each query and nulled in onDestroy.
     */
    private Inputtips inputTips;
    private InputtipsQuery inputquery;


    /**
     * Read from the launching intent; when absent, the city picker is given no located city and
     * onLocate reports failure.
     */
    private AMapLocation mAMapLocation;
    /**
     * City the tips query is limited to; it starts from the intent and changes when a city is
     * picked.
     */
    private String mCity;
    private List<SearchAddressResultBean> mResultList;
    private SearchAddressResultAdapter mResultAdapter;
    /**
     * Last non-empty search text, set when the delayed query is scheduled and exposed through
     * getmKeyWord.
     */
    private String mKeyWord;
    private OnPickListener mListener;
    private CityPicker mCityPicker;

    /**
     * Bound to the thread that constructs the activity and used only for the delayed query.
     */
    private Handler handler = new Handler();
    /**
     * Reads the field when it fires, not when posted, so the query uses the text as it stands a
     * second after the last edit.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            toQueryAddress(etSearch.getText().toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    public String getmKeyWord() {
        return mKeyWord;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Li.e("1onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Li.e("1onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Li.e("1onDestroy");
        // Drops a scheduled query so none starts after the activity is destroyed.
        handler.removeCallbacks(delayRun);
        if(mListener != null){
            mListener = null;
        }
        if(mCityPicker != null){
            // Only reached if the city label was tapped, since mCityPicker is set there.
            mCityPicker.removeListener();
        }
        if(inputquery != null){
            inputquery = null;
        }
        if(inputTips != null){
            inputTips = null;
        }
    }

    private void init() {
        setTitleTxt("选择地址");
        setTranslucentNavigation();

        if(Build.VERSION.SDK_INT >= 19){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }

        getIntentData();

        showKeyboard(etSearch);

        mResultList = new ArrayList<>();
        mResultAdapter = new SearchAddressResultAdapter(mResultList,this);
        lv.setAdapter(mResultAdapter);
        // The no-data view starts visible because the list is empty until the first tips arrive.
        llNoData.setVisibility(View.VISIBLE);

    }

    private void getIntentData() {
        // Location and city come only from the extras; without them mAMapLocation stays null and
        // the city picker shows no located city.
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            mAMapLocation = bundle.getParcelable("location");
            mCity = bundle.getString("city");
            tvCity.setText(mCity);
        }
    }

    private void initListener() {
        mInputtipsListener = new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                Li.e("onGetInputtips");
                // Cleared first so the replay below starts a new request instead of being held
                // again.
                isRequest = false;
                if(isPending){
                    isPending = false;
                    // Example: typing "ab" then "abc" while the "ab" request runs sets isPending;
                    // when it returns, "abc" is queried here, and the "ab" results below are still
                    // shown.
                    if(!TextUtils.isEmpty(etSearch.getText())){
                        toQueryAddress(etSearch.getText().toString());
                    }
                }
                // Previous results are cleared before the new list is added, so results do not
                // build up across requests.
                if(mResultAdapter != null && mResultAdapter.getmList() != null && mResultAdapter.getmList().size() > 0){
                    mResultAdapter.clearAll();
                    llNoData.setVisibility(View.VISIBLE);
                }

                if(list != null && list.size() >0){
                    llNoData.setVisibility(View.GONE);
                    for(Tip tip : list){
                        // Only tips with both a POI id and a point become results; the third bean
                        // field is filled with an empty string.
                        if(!TextUtils.isEmpty(tip.getPoiID())){
                           if(tip.getPoint() != null){
                               SearchAddressResultBean bean = new SearchAddressResultBean(tip.getName(),tip.getAddress(),"",
                                       tip.getPoint().getLatitude(),tip.getPoint().getLongitude());
                               mResultAdapter.addItem(bean);
                           }
                        }
                    }
                    mResultAdapter.notifyDataSetChanged();
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        };

        findViewById(R.id.iv_title_back_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_OK with no intent, so no address is handed back; the zero
                // ids turn off the exit animation.
                setResult(RESULT_OK,null);
                finish();
                overridePendingTransition(0,0);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action queries at once without the one-second wait;
                // returning false leaves the event to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(!TextUtils.isEmpty(etSearch.getText().toString())){
                        toQueryAddress(etSearch.getText().toString());
                    }
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // delayRun is assigned at construction, so each edit cancels the previously
                // scheduled query and restarts the one-second wait.
                if(delayRun != null){
                    handler.removeCallbacks(delayRun);
                }

                if(!TextUtils.isEmpty(etSearch.getText())){
                    handler.postDelayed(delayRun,1000);
                    mKeyWord = etSearch.getText().toString();
                } else {
                    // Emptying the field clears the results at once, with no request.
                    mResultAdapter.clearAll();
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The chosen bean goes into the result intent as Serializable under
                // search_address_result.
                bundle.putSerializable("search_address_result",(SearchAddressResultBean) mResultAdapter.getItem(position));

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(0,0);
            }
        });

        mListener = new OnPickListener() {
            @Override
            public void onPick(int position, City data) {
                // A null pick leaves the city unchanged.
                if(data != null){
                    tvCity.setText(data.getName());
                    mCity = data.getName();
                }
            }

            @Override
            public void onLocate() {
                // Reports the current location's city to the picker; without a location the picker
                // shows the location as failed.
                if(mAMapLocation == null){
                    CityPicker.getInstance().locateComplete(null, LocateState.FAILURE);
                    return;
                }
                CityPicker.getInstance().locateComplete(new LocatedCity(mAMapLocation.getCity(), mAMapLocation.getProvince(), ""), 132);
            }
        };
    }

    @OnClick(R.id.tv_city)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // The weak reference is read immediately, so the picker receives the mListener
                // object itself, which the field keeps alive.
                WeakReference<OnPickListener> weakReference = new WeakReference(mListener);
                //选择城市
                mCityPicker = CityPicker.getInstance()
                        .setFragmentManager(getSupportFragmentManager())
                        .enableAnimation(true)	//启用动画效果
                        .setAnimationStyle(R.style.DefaultCityPickerAnimation)	//自定义动画
                        .setLocatedCity(mAMapLocation == null ? null : new LocatedCity(mAMapLocation.getCity(), mAMapLocation.getProvince(), ""))	//APP自身已定位的城市
                        .setOnPickListener(weakReference.get());
                // mCityPicker holds the shared getInstance object, which lets onDestroy call
                // removeListener on it.
                mCityPicker.show();
                break;
        }
    }

    private void toQueryAddress(String query){
        // While a request is pending, new queries are held and the current text is queried
        // once the pending request returns.
        if(isRequest){
            isPending = true;
            return;
        }

        // As in onViewClicked, the weak reference is read at once, so mInputtipsListener itself is
        // set as the listener.
        WeakReference<Inputtips.InputtipsListener> weakReferenceList = new WeakReference(mInputtipsListener);
        inputquery = new InputtipsQuery(query.toString(), mCity);
        // Keeps tips within mCity, so picking another city changes the next query's results.
        inputquery.setCityLimit(true);
        inputTips = new Inputtips(SearchAddressActivity.this, inputquery);
        inputTips.setInputtipsListener(weakReferenceList.get());
        // Set before the asynchronous call so any query made before the listener returns is held.
        isRequest = true;
        inputTips.requestInputtipsAsyn();
    }
}
