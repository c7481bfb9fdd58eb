/*
 * Prefills the field from the "name" extra and, on finish, closes with RESULT_OK only for a
 * non-empty entry.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.tormemex.sharepower.R;

/**
 * desc : 修改昵称. Nothing is sent here: the nickname goes back as "nick_name" and
 * UserCenterActivity saves it with the rest of the profile.
 */
public class ModifyNickNameActivity extends BaseActivity {

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        etName = (EditText) findViewById(R.id.et_name);
        init();
    }

    private void init() {
        setTranslucentNavigation();
        // On API 19 and up the top spacer takes the status bar height so the title sits below the
        // bar; older versions collapse it to 0.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("修改昵称");
        Intent i = getIntent();
        if (i != null) {
            etName.setText(i.getStringExtra("name"));
        }
        findViewById(R.id.tv_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only catches zero length, so a nickname made only of spaces
                // passes and is returned as is.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    printn("请输入昵称");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("nick_name", etName.getText().toString()));
                // A back press instead leaves the result unset, so the caller sees
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
