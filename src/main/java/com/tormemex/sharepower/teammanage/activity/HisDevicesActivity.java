/*
 * Shows the devices of one agent level on a pager with two pages, bound devices and unbound
 * devices, and switches between them through taps on the indicator header. onCreate binds the
 * views, then reads agentType, agentNo and the entry marker from the intent, so that init can
 * build both fragments with the marker in their arguments and hide the add row for marker "10".
 * Tapping the add row opens AssignDeviceActivity with this level's type and number; a RESULT_OK
 * reply refreshes both fragments. The public getters expose the level's type and number, and
 * setbindNum and setUnbindNum write counts into the first and second indicator titles.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomViewPager;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.BaseFragmentActivity;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.teammanage.fragment.CompanyBindDeviceFragment;
import com.tormemex.sharepower.teammanage.fragment.CompanyUnbindDeviceFragment;
import com.tormemex.sharepower.view.IndicatorGroupView;

public class HisDevicesActivity extends BaseFragmentActivity {
    /**
     * 布局中的控件
     */
    @BindView(R.id.igv)
    IndicatorGroupView igv;
    @BindView(R.id.vp_devices)
    CustomViewPager vpDevices;
    @BindView(R.id.rl_add_device)
    RelativeLayout rlAddDevice;

    //从哪个入口进入此界面
    private String from;

    /**
     * The adapter and both fragments are kept as fields so that onActivityResult and
     * refreshUnbindDevice can reach the fragments after creation.
     */
    private MyFragmentAdapter mFragmentAdapter;
    private CompanyBindDeviceFragment mBindDeviceFragment;
    private CompanyUnbindDeviceFragment mUnbindDeviceFragment;

    //此层级的 type和 编号
    private String mCompanyType;
    /**
     * Both values come from the agentType and agentNo extras and stay null if the intent lacks
     * them; they are forwarded unchanged to AssignDeviceActivity.
     */
    private String mCompanyNo;

    /*
    请求码
     */
    private static final int REQUEST_TO_ASSIGN_DEVICE = 1;


    //---------------生命周期方法-----------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_devices);
        // Binding must come before init and initListener because both use igv, vpDevices and
        // rlAddDevice. getIntentData must run before init because initFragment and the hide check
        // read from.
        ButterKnife.bind(this);
        getIntentData();
        init();
        initListener();
    }

    //---------------外部代码使用的方法-----------------

    /**
     * 获取此层级的type
     *
     * @return
     */
    public String getmCompanyType() {
        return mCompanyType;
    }

    /**
     * 获取此层级的编号
     *
     * @return
     */
    public String getmCompanyNo() {
        return mCompanyNo;
    }

    //---------------内部使用的方法-----------------

    /**
     * 获取Intent中的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCompanyType = intent.getStringExtra("agentType");
            mCompanyNo = intent.getStringExtra("agentNo");
            // from may be null here; init tests it with TextUtils.isEmpty before comparing, and a
            // missing or empty marker leaves the add row visible.
            from = intent.getStringExtra("jump_to_company_detail");
        }
    }

    /**
     * 初始化
     */
    private void init() {
        this.setTranslucentNavigation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the top spacer takes the status bar height so the content starts
            // below the translucent bar; older versions collapse the spacer to zero.
            this.findViewById(R.id.view_top_space).getLayoutParams().height = ScreenInfoUtil.getStatusBarHeight();
        } else {
            this.findViewById(R.id.view_top_space).getLayoutParams().height = 0;
        }
        setTitleTxt("他的设备");
        initFragment();
        //入口标记为"10"时隐藏添加设备
        if (!TextUtils.isEmpty(from) && from.equals("10")) {
            rlAddDevice.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定监听,点击设备管理头部指示器进行切换
     */
    private void initListener() {
        igv.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The indicator position is used directly as the page index: 0 is the bound-device
                // page and 1 the unbound page, following the addItem order in initFragment.
                vpDevices.setCurrentItem(position);
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        //2个fragment,绑定和没绑定的
        Bundle bundle = new Bundle();
        // Both fragments receive this same Bundle instance as their arguments.
        bundle.putString("jump_to_company_detail", from);
        mFragmentAdapter = new MyFragmentAdapter<>(this.getSupportFragmentManager());
        mBindDeviceFragment = new CompanyBindDeviceFragment();
        mBindDeviceFragment.setArguments(bundle);
        mUnbindDeviceFragment = new CompanyUnbindDeviceFragment();
        mUnbindDeviceFragment.setArguments(bundle);

        // The order of addItem fixes the page order, so setbindNum writes to the first title and
        // setUnbindNum to the second.
        mFragmentAdapter.addItem(mBindDeviceFragment);
        mFragmentAdapter.addItem(mUnbindDeviceFragment);
        vpDevices.setAdapter(mFragmentAdapter);
        // The limit of 4 is larger than the two pages, so both fragments stay alive once the pager
        // has created them.
        vpDevices.setOffscreenPageLimit(4);
        // With paging turned off, page changes come from the indicator listener set in
        // initListener.
        vpDevices.setPagingEnabled(false);

    }

    @OnClick(R.id.rl_add_device)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //添加设备
            case R.id.rl_add_device:
                Bundle bundle = new Bundle();
                bundle.putString("agentType", mCompanyType);
                // The type and number pass on this level. The request code lets onActivityResult
                // recognise the reply from the assign screen.
                bundle.putString("agentNo", mCompanyNo);
                //分配设备
                bundle.putString("jump_to_assign_type", "1");
                toActivity(REQUEST_TO_ASSIGN_DEVICE, AssignDeviceActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to this request refreshes the lists; any other result leaves both
        // pages as they were.
        if (requestCode == REQUEST_TO_ASSIGN_DEVICE && resultCode == RESULT_OK) {
            if (mBindDeviceFragment != null) {
                mBindDeviceFragment.refresh();
            }
            if (mUnbindDeviceFragment != null) {
                mUnbindDeviceFragment.refresh();
            }
        }
    }


    /**
     * Refreshes only the unbound page. The null check covers a call made before initFragment has
     * created the fragment.
     */
    public void refreshUnbindDevice() {
        if (mUnbindDeviceFragment != null) {
            mUnbindDeviceFragment.refresh();
        }
    }

    public void setUnbindNum(String num) {
        // The null check covers a call after unbind has cleared igv.
        if (igv != null) {
            igv.setTitleNumSecond(num);
        }
    }

    public void setbindNum(String num) {
        if (igv != null) {
            igv.setTitleNumFirst(num);
        }
    }
}
