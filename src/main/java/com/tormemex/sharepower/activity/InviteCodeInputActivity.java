/*
 * Screen where an invite code is entered: it sets the title, sizes the top spacer for the status
 * bar, and its next button opens RegisterInformationConfirmActivity.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;

/**
 * Tips: 输入邀请码
 *
 */

public class InviteCodeInputActivity extends BaseActivity {

    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.bnt_next)
    Button bntNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code_input);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleTxt("输入邀请码");
        setTranslucentNavigation();
        // On KITKAT and newer the spacer matches the status bar height so the layout clears the
        // translucent bar; older versions get zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
    }


    /**
     * Wired to bnt_next by the view binding, which filters rapid repeated clicks.
     */
    @OnClick(R.id.bnt_next)
    public void onViewClicked() {
        toActivity(RegisterInformationConfirmActivity.class);
    }
}
