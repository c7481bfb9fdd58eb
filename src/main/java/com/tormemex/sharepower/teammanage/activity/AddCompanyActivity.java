/*
 * Collects the data for adding a partner or merchant and submits it through
 * WebRequestUtil.addCompany. The partner type is picked in SelectCompanyTypeActivity and the
 * assigned devices in AssignDeviceActivity. Their answers return through onActivityResult into
 * mCurrentType and mDeviceNos. The rate can be typed or taken from a grid of rates saved after
 * earlier successful submissions. checkInfo validates the fields in a fixed order before
 * addCompany sends them, and a true result shows a dialog that finishes the activity with
 * RESULT_OK.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.datatype.EditTextUtiil;
import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomBottomDialog;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.adapter.BillingUnitPriceAdapter;
import com.tormemex.sharepower.bean.BillingUnitPriceBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.bean.AssignDeviceBean;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.AppUtil;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加合伙人
 */

public class AddCompanyActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_tips_phone)
    LinearLayout llTipsPhone;
    @BindView(R.id.et_confirm_phone)
    EditText etConfirmPhone;
    @BindView(R.id.ll_tips_confirm_phone)
    LinearLayout llTipsConfirmPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_tips_name)
    LinearLayout llTipsName;
    @BindView(R.id.et_company_type)
    TextView etCompanyType;
    @BindView(R.id.ll_tips_company_type)
    LinearLayout llTipsCompanyType;
    @BindView(R.id.et_device)
    TextView etDevice;
    @BindView(R.id.ll_tips_device)
    LinearLayout llTipsDevice;
    @BindView(R.id.et_rate)
    EditText etRate;
    @BindView(R.id.ll_tips_rate)
    LinearLayout llTipsRate;
    @BindView(R.id.gv_rate)
    GridView gvRate;
    @BindView(R.id.bnt_add)
    Button bntAdd;
    @BindView(R.id.tv_earn_rate_hint)
    TextView tvEarnRateHint;
    /**
     * Formats the phone fields with spaces; removeSpace undoes this before every validation and
     * request.
     */
    private EditTextUtiil mEditTextUtiil;
    private CustomBottomDialog mDialog;
    /**
     * Request codes that onActivityResult uses to tell which picker is returning.
     */
    public static final int REQUEST_SELECT_TYPE = 2;
    public static final int REQUEST_SELECT_RATE = 3;
    public static final int REQUEST_SELECT_DEVICE = 4;
    /**
     * Values of company_type returned by the type picker. TYPE_COMPANY shows as 合伙人 and is sent as
     * partnerLevel 2; any other value shows as 商户 and is sent as 3.
     */
    public static final int TYPE_BUSINESS = 1;
    public static final int TYPE_COMPANY = 0;

    private BillingUnitPriceAdapter mAdapter;
    /**
     * Saved rate presets loaded under the key rate.
     */
    private List<BillingUnitPriceBean> mList;
    private TextView mResult;

    /**
     * Passed in by the caller and forwarded unchanged to the type picker.
     */
    private String mUserType;
    /**
     * Stays -1 until the type picker returns a value.
     */
    private int mCurrentType = -1;

    /**
     * Cabinet numbers gathered from every device selection, kept free of duplicates.
     */
    private List<String> mDeviceNos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        ButterKnife.bind(this);
        // init runs before getIntentData, so mUserType is still null during setup; it is only
        // needed later, when the type picker opens.
        init();
        initListener();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUserType = intent.getStringExtra("user_type");
        }
    }

    private void init() {
        setTranslucentNavigation();

        // Sizes the top spacer to the status bar height from API 19 on; on earlier versions the
        // spacer is collapsed to 0.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("添加合伙人");
        mEditTextUtiil = new EditTextUtiil();
        mEditTextUtiil.addSpace(etPhone, 2);
        mEditTextUtiil.addSpace(etConfirmPhone, 2);
        // Rejects any edit whose result would break the name rule in typeFilter.
        etName.setFilters(new InputFilter[]{typeFilter});
        // The hint shows the user's own proportion, which is also the upper bound that checkInfo
        // enforces.
        if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getProportion())) {
            etRate.setHint("抽成比例不超过" + AppStore.userBean.getProportion());
        }
        mList = new ArrayList<BillingUnitPriceBean>();
        mList = AppUtil.getPrice(getApplicationContext(), "rate");
        // The preset grid is made visible only when saved rates exist.
        if (mList != null && mList.size() > 0) {
            gvRate.setVisibility(View.VISIBLE);
            mAdapter = new BillingUnitPriceAdapter(this, mList, this, 0);
            gvRate.setAdapter(mAdapter);
        }
    }

    private void initListener() {
    }

    @OnClick({R.id.bnt_add, R.id.et_company_type, R.id.et_device})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.bnt_add:
                checkInfo();
                break;
            case R.id.et_company_type:
                // Sends the current type (-1 before any choice) and the caller's user type to the
                // picker.
                bundle.putInt("company_type", mCurrentType);
                bundle.putString("user_type", mUserType);
                toActivity(REQUEST_SELECT_TYPE, SelectCompanyTypeActivity.class, bundle);
                break;
            case R.id.et_device:
                bundle.putString("jump_to_assign_type", "0");
                toActivity(REQUEST_SELECT_DEVICE, AssignDeviceActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first failure, so only one problem is reported at a time; a field that
     * passes hides its tip row again.
     */
    private void checkInfo() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            llTipsPhone.setVisibility(View.VISIBLE);
            return;
        } else {
            llTipsPhone.setVisibility(View.GONE);
        }
        // Validation runs on the digits with spaces stripped, the same form that is sent to the
        // server.
        if (!PhoneUtil.checkPhone(mEditTextUtiil.removeSpace(etPhone.getText().toString()))) {
            printn("请输入有效的手机号");
            return;
        }
        if (TextUtils.isEmpty(etConfirmPhone.getText().toString())) {
            llTipsConfirmPhone.setVisibility(View.VISIBLE);
            return;
        } else {
            llTipsConfirmPhone.setVisibility(View.GONE);
        }
        if (!PhoneUtil.checkPhone(mEditTextUtiil.removeSpace(etConfirmPhone.getText().toString()))) {
            printn("请输入有效的手机号");
            return;
        }
        // Both numbers are compared after stripping spaces, so differing spacing alone is not a
        // mismatch.
        if (!mEditTextUtiil.removeSpace(etConfirmPhone.getText().toString()).equals(mEditTextUtiil.removeSpace(etPhone.getText().toString()))) {
            printn("输入的手机号不一致");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString())) {
            llTipsName.setVisibility(View.VISIBLE);
            return;
        } else {
            llTipsName.setVisibility(View.GONE);
        }
        // The type text is only filled in by onActivityResult, so this check also ensures that a
        // type was picked.
        if (TextUtils.isEmpty(etCompanyType.getText().toString())) {
            llTipsCompanyType.setVisibility(View.VISIBLE);
            return;
        } else {
            llTipsCompanyType.setVisibility(View.GONE);
        }
        // The rate is optional and is range-checked only when the user's proportion is known.
        // Example: with proportion 30, an entry of 35 shows 设置比例已超出区间，请设置0%-30%之间 and stops.
        if (!TextUtils.isEmpty(etRate.getText().toString())) {
            int previ = Integer.parseInt(etRate.getText().toString());
            if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getProportion())) {
                if (previ < 0 || previ > Integer.parseInt(AppStore.userBean.getProportion())) {
                    tvEarnRateHint.setText("设置比例已超出区间，请设置0%-" + AppStore.userBean.getProportion() + "%之间");
                    llTipsRate.setVisibility(View.VISIBLE);
                    return;
                } else {
                    llTipsRate.setVisibility(View.GONE);
                }
            }
        }
        addCompany();
    }

    /**
     * 添加合伙人
     */
    public void addCompany() {
        // The progress dialog is hidden in the result callback whether the request succeeds or
        // not.
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("phone", mEditTextUtiil.removeSpace(etPhone.getText().toString())));
        list.add(new RequestParm("partnerName", etName.getText().toString()));
        // TYPE_COMPANY (0) maps to level 2; any other value maps to 3.
        list.add(new RequestParm("partnerLevel", mCurrentType == 0 ? "2" : "3"));
        if (!TextUtils.isEmpty(etRate.getText().toString())) {
            // Parsing normalizes the text, so 05 is sent as 5.
            list.add(new RequestParm("proportion", "" + Integer.parseInt(etRate.getText().toString())));
        }
        if (mDeviceNos != null && mDeviceNos.size() > 0) {
            // Devices are optional; the list is sent only when at least one device was selected.
            list.add(new RequestParm("cabinetNoList", listToJsonArrayString(mDeviceNos)));
        }
        list.add(new RequestParm("confirmNumber", mEditTextUtiil.removeSpace(etConfirmPhone.getText().toString())));
        WebRequestUtil.getInstance(getApplicationContext()).addCompany(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean aBoolean) {
                hideProgressDialog();
                // Only a true result stores the entered rate, under the same rate key that init
                // loads presets from, and then shows the dialog.
                if (aBoolean) {
                    if (!TextUtils.isEmpty(etRate.getText().toString())) {
                        BillingUnitPriceBean bean = new BillingUnitPriceBean("" + Integer.parseInt(etRate.getText().toString()), false);
                        AppUtil.addPrice(getApplicationContext(), bean, "rate");
                    }
                    hideKeyboard();
                    showAlertDialog();
                }
            }
        });
    }

    private void showAlertDialog() {
        // The dialog is built only once, so its text keeps the name entered when it was first
        // shown.
        if (mDialog == null) {
            mDialog = new CustomBottomDialog(this, R.layout.layout_add_companier_success, R.style.CustomButtonDialog2);
            mResult = (TextView) mDialog.findViewById(R.id.tv_add_hint);
            mResult.setText("已添加" + etName.getText().toString());
            mDialog.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // Closes with RESULT_OK only after the user acknowledges the dialog.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
        mDialog.show();
    }

    //返回拼装的字符串
    public String listToJsonArrayString(List<String> list) {
        // Returns an empty string for a null or empty list. Otherwise the entries are joined with
        // commas inside brackets and without quotes; for example, A1 and B2 give [A1,B2].
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < mDeviceNos.size(); i++) {
            sb.append(mDeviceNos.get(i));

            if (i != mDeviceNos.size() - 1) {
                sb.append(',');
            }
        }
        sb.append("]");
        return new String(sb);
    }

    private InputFilter typeFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String specialStr = "[a-zA-Z\u4e00-\u9fa5]{0,5}";
            Pattern pattern = Pattern.compile(specialStr);
            // Matches the whole text the edit would produce: the old text before dstart, plus the
            // inserted source, plus the old text after dend. Pasting and deleting are therefore
            // checked too. Up to five Latin letters or CJK ideographs pass; for example, typing f
            // into abcde gives six characters, so the edit is refused.
            Matcher matcher = pattern.matcher(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (!matcher.matches()) {
                printn("只支持中英文5位昵称");
                // Returning an empty string discards the inserted text; returning null keeps the
                // edit as typed.
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent change nothing.
        if (data != null) {
            if (requestCode == REQUEST_SELECT_TYPE && resultCode == RESULT_OK) {
                mCurrentType = data.getIntExtra("company_type", -1);
                etCompanyType.setText(mCurrentType == TYPE_COMPANY ? "合伙人" : "商户");
            } else if (requestCode == REQUEST_SELECT_RATE && resultCode == RESULT_OK) {
                String rate = data.getStringExtra("earn_rate");
                etRate.setText(rate);
            } else if (requestCode == REQUEST_SELECT_DEVICE && resultCode == RESULT_OK) {
                ArrayList<AssignDeviceBean> list = data.getParcelableArrayListExtra("list");
                if (list != null && list.size() > 0) {
                    for (AssignDeviceBean bean : list) {
                        // New selections are merged into earlier ones and repeated cabinet numbers
                        // are skipped. Example: A,B and then A,C leaves A,B,C and the label 3台.
                        if (!mDeviceNos.contains(bean.getCabinetNo())) {
                            mDeviceNos.add(bean.getCabinetNo());
                        }
                    }
                    etDevice.setText(mDeviceNos.size() == 0 ? "" : mDeviceNos.size() + "台");
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Fills the rate from the tapped preset and moves the cursor to its end.
        etRate.setText(mAdapter.getmList().get(position).getPrice());
        if (!TextUtils.isEmpty(etRate.getText().toString())) {
            etRate.setSelection(etRate.getText().toString().length());
        }
    }
}
