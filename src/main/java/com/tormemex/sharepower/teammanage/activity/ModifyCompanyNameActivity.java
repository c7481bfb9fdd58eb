/*
 * Lets the user rename the entry for the agentNo passed in the intent, starting from the name
 * passed with it. The finish button checks both values and sends agentNo with the edited text
 * through modifyCompanyName. Only a true reply sets RESULT_OK and closes the screen, so the caller
 * can reload when it sees that result.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseActivity;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 修改企业名称
 */

public class ModifyCompanyNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;

    private String mAngentNo;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_company_name);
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
        setTitleTxt("修改名称");
        getIntentData();
    }

    private void getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            mAngentNo = i.getStringExtra("agentNo");
            name = i.getStringExtra("name");
            // The box starts with the current name, and whatever it holds when the button is
            // pressed is what gets sent.
            etName.setText(name);
        }
    }

    private void initListener() {

    }

    @OnClick(R.id.tv_finished)
    public void onViewClicked() {
        // An empty box shows a prompt and sends nothing.
        if (TextUtils.isEmpty(etName.getText().toString())){
            printn("请输入名称");
            return;
        }
        // Without an agentNo the press is ignored silently, with no prompt.
        if (TextUtils.isEmpty(mAngentNo)){
            return;
        }
        saveName();
    }

    private void saveName() {
        showProgressDialog();
        List<RequestParm> params = new ArrayList<>();
        params.add(new RequestParm("agentNo", mAngentNo));
        params.add(new RequestParm("name", etName.getText().toString()));
        WebRequestUtil.getInstance(this).modifyCompanyName(params, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean aBoolean) {
                hideProgressDialog();
                // On a false reply the dialog is hidden and the screen stays open with the typed
                // name, so the user can try again.
                if (aBoolean){
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
