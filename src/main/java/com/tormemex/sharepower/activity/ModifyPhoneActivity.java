/*
 * Lets the user confirm the current phone number with an SMS code before moving on to verify a new
 * one. The number comes from the launching intent and is shown masked. Sending a code starts a
 * countdown thread that posts to a weak-referenced handler; the handler updates the send button's
 * text and re-enables the button when the count ends. A correct code opens the new-phone screen
 * for a result, and a RESULT_OK from that screen is passed back before this screen closes.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.info.Li;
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
 * 更新手机Activity
 */
public class ModifyPhoneActivity extends BaseActivity {

	/**
	 * Request code for the new-phone screen; onActivityResult matches on it to decide whether this
	 * screen should close.
	 */
	private static final int REQUEST_TO_UPDATE_PHONE = 1; // 去新手机验证

	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.tv_send_code)
	TextView tvSendCode;
	@BindView(R.id.bnt_next)
	Button bntNext;

	/**
	 * The running countdown thread, or null when none is running; it is set after a successful
	 * send and cleared by the handler at zero or in onDestroy.
	 */
	private BackCountThread backCountThread;
	private Handler handler;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		// Binding must happen before init, because getIntentData writes into tvPhone.
		ButterKnife.bind(this);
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
		getIntentData();
		// The handler is created here during onCreate, so the countdown's messages are handled on
		// the UI thread, where views may be touched.
		handler = new MyHandler(this);
	}

	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves phone null; the send-code click then rejects it before any
			// request is made.
			phone = intent.getStringExtra("phone");
			tvPhone.setText(PhoneUtil.hidePhone(phone));
		}
	}

	@OnClick({ R.id.tv_send_code, R.id.bnt_next })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.tv_send_code:
			// The empty and format checks only log, so a bad number shows the user no message and
			// sends no request.
			if (TextUtils.isEmpty(phone)) {
				Li.i("无效的手机号");
				return;
			}
			if (!PhoneUtil.checkPhone(phone)) {
				Li.i("无效的手机号");
				return;
			}
			toGetCode();
			break;
		case R.id.bnt_next:
			if (TextUtils.isEmpty(etCode.getText().toString())) {
				printn("请输入验证码");
				return;
			}
			checkCode();
			break;
		}
	}

	private void toGetCode() {
		showProgressDialog();
		List<RequestParm> list = new ArrayList<>();
		list.add(new RequestParm("phone", phone));
		list.add(new RequestParm("codeType", "1"));
		WebRequestUtil.getInstance(getActivityContext()).getPhoneCode(list, new ResultCallback<String>() {

			@Override
			public void getResult(String result) {
				hideProgressDialog();
				// Only the result "0000" starts the countdown; any other result, including "8006",
				// leaves the send button as it was.
				if (!TextUtils.isEmpty(result) && "8006".equals(result)) {

				} else if (!TextUtils.isEmpty(result) && "0000".equals(result)) {
					printn("验证码已发送");
					tvSendCode.setEnabled(false);
					// The handler shows each positive msg.what as the seconds left, so a value of
					// 42 shows "42 s" on the button.
					backCountThread = new BackCountThread(handler, 60);
					backCountThread.start();
				}
			}
		});
	}

	private void checkCode() {
		showProgressDialog();
		List<RequestParm> list = new ArrayList<>();
		list.add(new RequestParm("phone", phone));
		list.add(new RequestParm("code", etCode.getText().toString()));
		list.add(new RequestParm("codeType", "1"));
		WebRequestUtil.getInstance(getActivityContext()).checkPhoneCode(list, new ResultCallback<Boolean>() {

			@Override
			public void getResult(Boolean result) {
				hideProgressDialog();
				// A false result keeps the user on this screen to edit the code and try again.
				if (result) {
					toActivity(REQUEST_TO_UPDATE_PHONE, VerifyNewPhoneActivity.class);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it does not keep posting to the handler after the screen is gone.
		if (backCountThread != null) {
			backCountThread.endThread();
			backCountThread = null;
		}
	}

	/**
	 * Holds the activity weakly so queued countdown messages do not keep a finished screen in
	 * memory; messages that arrive after it has been collected are dropped.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<ModifyPhoneActivity> mOuter;

		public MyHandler(ModifyPhoneActivity activity) {
			mOuter = new WeakReference<ModifyPhoneActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ModifyPhoneActivity openAcctFirstActivity = mOuter.get();
			if (openAcctFirstActivity != null) {
				// Positive values are seconds left. Zero or less ends the countdown, re-enables
				// sending and drops the thread reference, so onDestroy will not stop it again.
				if (msg.what > 0) {
					openAcctFirstActivity.tvSendCode.setText(msg.what + " s");
				} else {
					openAcctFirstActivity.tvSendCode.setEnabled(true);
					openAcctFirstActivity.tvSendCode.setText("获取验证码");
					openAcctFirstActivity.backCountThread = null;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful new-phone change closes this screen and reports RESULT_OK to its own
		// caller; a cancel returns the user here.
		if (requestCode == REQUEST_TO_UPDATE_PHONE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
