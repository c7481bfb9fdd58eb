/*
 * Sets up a registration confirmation screen. It binds the partner name and phone labels and the
 * confirm button, sets the title and translucent navigation, and sizes the top spacer. The labels
 * are not filled in here.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;

public class RegisterInformationConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_partner_name)
    TextView tvPartnerName;
    @BindView(R.id.tv_partner_phone)
    TextView tvPartnerPhone;
    @BindView(R.id.bnt_confirm)
    Button bntConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_information_confirm);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("输入邀请码");
        setTranslucentNavigation();

        // On API 19 and above the spacer matches the status bar height; below that it takes no
        // space.
        if(Build.VERSION.SDK_INT >= 19){
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
    }

    /**
     * Reached through the binding class's debounced listener on the confirm button, which calls
     * this no-argument form.
     */
    @OnClick(R.id.bnt_confirm)
    public void onViewClicked() {
    }
}
