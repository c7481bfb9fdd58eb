/*
 * Hosts four tab pages in a pager that does not swipe, driven by a radio group, and keeps the
 * checked tab and the shown page in step both ways. A tab check moves the pager, and a page that
 * becomes visible checks its own tab through setRadioButtonChecked. In getUserInfo the profile
 * request runs first, and the home data request runs only after it succeeds, so the agent fields
 * the second request needs are saved first. Each branch of that chain ends by telling homeFragment
 * the request is over. The back key needs two presses to leave.
 */
package com.tormemex.sharepower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.peldetra.modulecommon.utils.PermissionUtils;
import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.view.CustomViewPager;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.amos.DeviceListActivity;
import com.tormemex.sharepower.activity.amos.FreeCardCheckActivity;
import com.tormemex.sharepower.activity.amos.TeamListActivity;
import com.tormemex.sharepower.activity.teammanager.TeamManageListActivity;
import com.tormemex.sharepower.bean.HomeBean;
import com.tormemex.sharepower.bean.UserInfoBean;
import com.tormemex.sharepower.config.Config;
import com.tormemex.sharepower.fragment.BaseFragment;
import com.tormemex.sharepower.fragment.DevicesFragment;
import com.tormemex.sharepower.fragment.HomeFragment;
import com.tormemex.sharepower.fragment.OrdersFragment;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.util.UserUtil;
import com.tormemex.sharepower.wallet.activity.MyWalletActivity;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面: bottom tabs 0 home, 1 devices, 2 orders, 3 mine in a pager that does not swipe. Loads the
 * agent's profile and home data on start and on HomeFragment's pull-to-refresh.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Index i here must match the i-th page added to the adapter, since both the listener and
     * setRadioButtonChecked map tab to page by position.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_devices, R.id.rb_orders, R.id.rb_mine};

    private CustomViewPager vpMain;
    private RadioGroup rgMain;
    /**
     * Kept so the request callbacks can end its refresh.
     */
    private HomeFragment homeFragment;
    /**
     * Time of the last back press that only showed the exit hint; 0 until the first.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vpMain = (CustomViewPager) findViewById(R.id.vp_main);
        rgMain = (RadioGroup) findViewById(R.id.rg_main);

        MyFragmentAdapter<BaseFragment> adapter = new MyFragmentAdapter<>(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        adapter.addItem(homeFragment);
        adapter.addItem(new DevicesFragment());
        adapter.addItem(new OrdersFragment());
        adapter.addItem(new MineFragment());
        // Paging is off, so the pages change only through the radio group.
        vpMain.setPagingEnabled(false);
        vpMain.setAdapter(adapter);
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        // No smooth scroll: the pager jumps straight to the page.
                        vpMain.setCurrentItem(i, false);
                    }
                }
            }
        });
        // Checked after the listener is set, so this first check also puts the pager on page 0.
        rgMain.check(R.id.rb_home);
        getUserInfo();
    }

    /**
     * Marks the tab of the page now shown; the pages call it when they become visible.
     */
    public void setRadioButtonChecked(int index) {
        // An index outside 0..3 throws. RadioGroup ignores a check of the tab already checked, so
        // a visible page re-checking its own tab sets off no second page change.
        rgMain.check(TAB_IDS[index]);
    }

    /**
     * Loads the agent's profile into AppStore.userBean, then the home data, which goes out as the
     * sticky EventMessage "home_bean" to the home tab and its charts.
     */
    public void getUserInfo() {
        WebRequestUtil.getInstance(getApplicationContext()).getUserInfoBean(new ArrayList<RequestParm>(), new ResultCallback<UserInfoBean>() {
            @Override
            public void getResult(UserInfoBean bean) {
                // A failed profile load skips the home request entirely and only ends the refresh.
                if (bean == null) {
                    homeFragment.requestFinish(false);
                    return;
                }
                // Saved before getHomeData, which reads agentLevel and agentNo from
                // AppStore.userBean.
                UserUtil.getInstance(getApplicationContext()).saveUser(bean);
                getHomeData();
            }
        });
    }

    private void getHomeData() {
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("agentType", AppStore.userBean.getAgentLevel()));
        list.add(new RequestParm("agentNo", AppStore.userBean.getAgentNo()));
        WebRequestUtil.getInstance(getApplicationContext()).getHomeData(list, new ResultCallback<HomeBean>() {
            @Override
            public void getResult(HomeBean homeBean) {
                if (homeBean != null) {
                    EventMessage<HomeBean> message = new EventMessage<>();
                    message.setT(homeBean);
                    message.setTag("home_bean");
                    // Sticky, so a subscriber that registers after this post still gets the latest
                    // home data.
                    EventBus.getDefault().postSticky(message);
                }
                // Called on success and failure alike, so the refresh always stops.
                homeFragment.requestFinish(false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 再按一次退出: a second back press within RE_KEY_DOWN_TIME ends the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first press lands here; a press that comes after the
            // window since the last hint also starts over here.
            if (System.currentTimeMillis() - exitTime > Config.RE_KEY_DOWN_TIME) {
                printn("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty arrays when a permission request is interrupted; such results are
        // not passed on.
        if (permissions.length > 0 && grantResults.length > 0) {
            PermissionUtils.getInstance().requestPermissionsResult(permissions, grantResults, requestCode);
        }
    }

    /**
     * 我的: one row for each screen of the agent's account, team and data.
     */
    public static class MineFragment extends BaseFragment implements View.OnClickListener {
        /**
         * ROW_IDS and SCREENS are parallel: row i opens SCREENS[i], so an added row needs its
         * screen at the same index.
         */
        private static final int[] ROW_IDS = {R.id.tv_user_center, R.id.tv_my_wallet, R.id.tv_bills,
                R.id.tv_team_manage, R.id.tv_device_data, R.id.tv_team_data, R.id.tv_free_card_check,
                R.id.tv_notification, R.id.tv_my_qr_code, R.id.tv_setting};
        private static final Class<?>[] SCREENS = {UserCenterActivity.class, MyWalletActivity.class,
                IncomeActivity.class, TeamManageListActivity.class, DeviceListActivity.class, TeamListActivity.class,
                FreeCardCheckActivity.class, NotificationActivity.class, MyQrCodeActivity.class, SettingActivity.class};

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_mine, container, false);
            for (int id : ROW_IDS) {
                // Every id must exist in fragment_mine, or findViewById returns null and this call
                // throws.
                view.findViewById(id).setOnClickListener(this);
            }
            return view;
        }

        @Override
        protected void onVisible() {
            // The cast needs this fragment hosted by MainActivity; 3 is the mine tab's index in
            // TAB_IDS.
            super.onVisible();
            ((MainActivity) getContext()).setRadioButtonChecked(3);
        }

        @Override
        public void onClick(View v) {
            // Ids not in ROW_IDS open nothing; each matching row starts its screen with no extras.
            for (int i = 0; i < ROW_IDS.length; i++) {
                if (ROW_IDS[i] == v.getId()) {
                    startActivity(new Intent(getContext(), SCREENS[i]));
                }
            }
        }
    }
}
