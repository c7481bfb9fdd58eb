/*
 * Lets the user pick between company (0) and business (1) and returns the choice at once as the
 * company_type extra with RESULT_OK. The user_type extra "2" hides the company option and its gap.
 * The incoming company_type presets the checked button; any value other than 0 or 1, including the
 * default -1, leaves neither checked.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;

/**
 * desc : 选择公司的类型 —— 是企业还是商户
 */

public class SelectCompanyTypeActivity extends BaseActivity {

    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;
    @BindView(R.id.v_gap)
    View vGap;


    private int mType;
    private String mUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company_type);
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init() {
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT>=19){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        }else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("选择身份");
        Intent i = getIntent();
        if (i != null) {
            mUserType = i.getStringExtra("user_type");
            /*用户类型为2时不能选择企业*/
            if (mUserType.equals("2")){
                vGap.setVisibility(View.GONE);
                rbCompany.setVisibility(View.GONE);
            }

            // The preset is applied here, before initListener registers the change listener, so
            // restoring the earlier choice does not return a result and close the screen.
            mType = i.getIntExtra("company_type", -1);
            switch (mType){
                case 0:
                    rbCompany.setChecked(true);
                    break;
                case 1:
                    rbBusiness.setChecked(true);
                    break;
            }
        }
    }

    private void initListener() {
        // The listener fires only when the checked button changes, so tapping the already-checked
        // button sends no result.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                switch (checkedId){
                    case R.id.rb_company:
                        setResultType(0);
                        break;
                    case R.id.rb_business:
                        setResultType(1);
                        break;
                }
            }
        });
    }

    /**
     * The first change ends the screen, so each visit returns at most one choice.
     */
    private void setResultType(int type) {
        Intent data = new Intent();
        data.putExtra("company_type", type);
        setResult(RESULT_OK, data);
        finish();
    }
}
