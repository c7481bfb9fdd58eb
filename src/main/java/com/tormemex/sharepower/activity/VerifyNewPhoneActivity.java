/*
 * Runs the two steps of moving the account to a new phone: asking for an SMS code, then submitting
 * the phone plus that code. Both buttons first require a valid phone. A successful code send
 * disables the send button and starts a BackCountThread with a count of 60. MyHandler turns its
 * messages into the button's countdown and, at the end, back into an enabled button; onDestroy
 * ends a thread still running.
 */
package com.tormemex.sharepower.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvibex.ken_util.info.PhoneUtil;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.thread.BackCountThread;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 更换手机号第二步: the new phone and its SMS code; on success RESULT_OK goes back to
 * ModifyPhoneActivity.
 */
public class VerifyNewPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhone;
	private EditText etCode;
	private TextView tvSendCode;

	/**
	 * Non-null only while a countdown runs; MyHandler clears it at the end, and onDestroy ends and
	 * clears it.
	 */
	private BackCountThread backCountThread;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_new_phone);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		tvSendCode = (TextView) findViewById(R.id.tv_send_code);
		tvSendCode.setOnClickListener(this);
		findViewById(R.id.bnt_sure).setOnClickListener(this);
		init();
	}

	private void init() {
		setTitleTxt("更换手机号");
		setTranslucentNavigation();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
		} else {
			findViewById(R.id.view_top_space).getLayoutParams().height = 0;
		}
		handler = new MyHandler(this);
	}

	@Override
	public void onClick(View view) {
		String phone = etPhone.getText().toString();
		// Checked before the switch, so an invalid phone blocks both sending a code and
		// confirming.
		if (!PhoneUtil.checkPhone(phone)) {
			printn("请输入有效的手机号");
			return;
		}
		switch (view.getId()) {
		case R.id.tv_send_code:
			toGetCode(phone);
			break;
		case R.id.bnt_sure:
			if (TextUtils.isEmpty(etCode.getText().toString())) {
				printn("请输入验证码");
				return;
			}
			updatePhone(phone);
			break;
		}
	}

	private void toGetCode(String phone) {
		showProgressDialog();
		List<RequestParm> list = new ArrayList<>();
		list.add(new RequestParm("phone", phone));
		list.add(new RequestParm("codeType", "1"));
		WebRequestUtil.getInstance(getActivityContext()).getPhoneCode(list, new ResultCallback<String>() {

			@Override
			public void getResult(String result) {
				hideProgressDialog();
				// Only "0000" starts the countdown; "8025" just shows the wait hint, and any other
				// result only hides the dialog, leaving the button enabled.
				if ("0000".equals(result)) {
					printn("验证码已发送");
					tvSendCode.setEnabled(false);
					backCountThread = new BackCountThread(handler, 60);
					backCountThread.start();
				} else if ("8025".equals(result)) {
					printn("60秒后才能再次发送验证码");
				}
			}
		});
	}

	private void updatePhone(String phone) {
		showProgressDialog();
		List<RequestParm> list = new ArrayList<>();
		list.add(new RequestParm("phone", phone));
		list.add(new RequestParm("code", etCode.getText().toString()));
		WebRequestUtil.getInstance(getActivityContext()).updateUserPhone(list, new ResultCallback<Boolean>() {

			@Override
			public void getResult(Boolean result) {
				hideProgressDialog();
				// On a false result the screen stays open with the entered phone and code.
				if (result) {
					printn("手机号修改成功");
					// RESULT_OK carries no data; the caller learns only that the change went
					// through.
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ending the thread stops further countdown messages for a destroyed screen.
		if (backCountThread != null) {
			backCountThread.endThread();
			backCountThread = null;
		}
	}

	private static class MyHandler extends Handler {

		/**
		 * Weak, so a queued countdown message does not keep a finished activity alive.
		 */
		private WeakReference<VerifyNewPhoneActivity> mOuter;

		public MyHandler(VerifyNewPhoneActivity activity) {
			mOuter = new WeakReference<VerifyNewPhoneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VerifyNewPhoneActivity activity = mOuter.get();
			if (activity != null) {
				// A positive what is shown as seconds left, so 42 becomes "42 s". Zero or below
				// re-enables the button, restores its label and drops the thread reference, so
				// onDestroy will not end it again.
				if (msg.what > 0) {
					activity.tvSendCode.setText(msg.what + " s");
				} else {
					activity.tvSendCode.setEnabled(true);
					activity.tvSendCode.setText("获取验证码");
					activity.backCountThread = null;
				}
			}
		}
	}
}
