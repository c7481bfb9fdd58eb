/*
 * Shows a device number passed in the starting intent and, when the add button is pressed, sends
 * it to the server as cabinetNo, closing with RESULT_OK if the server reports success.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.Li;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity {
    @BindView(R.id.tv_device_no)
    TextView tvDeviceNo;
    private String mDeviceNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("添加设备");
        setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topSpace = findViewById(R.id.view_top_space);
            topSpace.getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mDeviceNo = getIntent().getExtras().getString("device_no");
            // The extra must be present and at least 45 characters long; only the characters from
            // index 45 to the end are shown, e.g. a 50-character value displays its last 5.
            tvDeviceNo.setText(mDeviceNo.substring(45, mDeviceNo.length()));
        }
    }

    @OnClick(R.id.bnt_add_device)
    public void onViewClicked() {
        // Catches the case where the label was never filled, such as when the intent carried no
        // extras.
        if (TextUtils.isEmpty(tvDeviceNo.getText())) {
            Li.i("设备号为空");
            return;
        }
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        // Sends the trimmed text as displayed, not the full extra.
        list.add(new RequestParm("cabinetNo", tvDeviceNo.getText().toString()));
        WebRequestUtil.getInstance(this).addCabinet(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean state) {
                dismissProgressDialog();
                // On false the dialog closes but the screen stays open and no message appears.
                if (state) {
                    printn("已添加成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
