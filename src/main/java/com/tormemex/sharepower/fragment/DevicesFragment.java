/*
 * Hosts two nested device-list pages in a pager that does not swipe, switched by taps on an
 * indicator bar whose counts arrive as EventBus messages. While its view exists it is registered
 * on the EventBus: a "fresh" message refreshes the unbound page and a "CabinetBean" message
 * updates both counts. The add button opens a popup whose entries either open company selection or
 * request permissions and then start the scanner. The scan result comes back through
 * onActivityResult and either opens the add-device screen or is sent to the server for activation,
 * after which both pages are refreshed. Agent level "3" hides the add button and the second
 * indicator, and level "2" hides the scan entry.
 */
package com.tormemex.sharepower.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldetra.modulecommon.interfaces.OnRequestPermissionsCallBack;
import com.peldetra.modulecommon.utils.FileUtil;
import com.peldetra.modulecommon.utils.LogUtil;
import com.peldetra.modulecommon.utils.PermissionUtils;
import com.peldetra.modulecommon.utils.ToastUtil;
import com.renvibex.ken_util.adapter.MyFragmentAdapter;
import com.renvibex.ken_util.bean.EventMessage;
import com.renvibex.ken_util.info.ScreenInfoUtil;
import com.renvibex.ken_util.view.CustomViewPager;
import com.renvibex.ken_util.web.webutil.RequestParm;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.activity.AddDeviceActivity;
import com.tormemex.sharepower.activity.BindDeviceActivity;
import com.tormemex.sharepower.activity.MainActivity;
import com.tormemex.sharepower.activity.SearchDeviceNewActivity;
import com.tormemex.sharepower.activity.SearchDeviceNewUnBindActivity;
import com.tormemex.sharepower.activity.SelectCompanyActivity;
import com.tormemex.sharepower.bean.CabinetBean;
import com.tormemex.sharepower.listener.OnItemClickListener;
import com.tormemex.sharepower.util.AppStore;
import com.tormemex.sharepower.view.IndicatorGroupView;
import com.tormemex.sharepower.web.ResultCallback;
import com.tormemex.sharepower.web.WebRequestUtil;
import com.tormemex.sharepower.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.vp_devices)
    CustomViewPager vpDevices;
    @BindView(R.id.rl_add_device)
    RelativeLayout rlAddDevice;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.igv)
    IndicatorGroupView igv;

    /**
     * Rebuilt each time the view is created, while the pages it holds are kept.
     */
    private MyFragmentAdapter mFragmentAdapter;
    /**
     * Both pages are created together, only once per fragment instance, and survive view rebuilds.
     */
    private BindDeviceFragment mBindDeviceFragment;
    private UnbindDeviceFragment mUnbindDeviceFragment;
    /**
     * Set by casting the context in onAttach, so attaching to any other kind of activity throws
     * ClassCastException.
     */
    private MainActivity mMainActivity;
    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroyView nulls every bound view field.
     */
    Unbinder unbinder;
    /**
     * True between onCreateView and onDestroyView.
     */
    private boolean isBindView;
    /**
     * Built lazily on the first tap and reused afterwards, so its height and visible entries
     * follow the agent level read at that first build.
     */
    private PopupWindow mAddDeviceWindow;

    /**
     * Used as the scanner's request code so onActivityResult can tell which popup entry started
     * the scan.
     */
    private final int REQUEST_TO_ADD_DEVICE = 1;// 扫一扫
    private final int REQUEST_TO_ACTIVE_DEVICE = 2;// 激活设备

    /**
     * Set from the per-permission results in gotoScan and read when the combined result reports a
     * denial, to build the message.
     */
    private boolean isCamera = false;
    private boolean isStorage = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devices, container, false);
        // Binding must come before initView, because initFragment uses vpDevices and igv.
        unbinder = ButterKnife.bind(this, rootView);
        isBindView = true;
        // Paired with the unregister in onDestroyView, so Event runs only while the view exists.
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mMainActivity = (MainActivity) context;
    }

    private void initView(View rootView) {
        initFragment();
    }

    private void initFragment() {
        // The pages are nested in this fragment and made once, so a rebuilt view shows, and
        // fresh() reaches, the pages its manager keeps.
        mFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager());
        // Checking one page is enough because both are created together.
        if (mBindDeviceFragment == null) {
            mBindDeviceFragment = new BindDeviceFragment();
            mUnbindDeviceFragment = new UnbindDeviceFragment();
        }
        mFragmentAdapter.addItem(mBindDeviceFragment);
        mFragmentAdapter.addItem(mUnbindDeviceFragment);
        vpDevices.setAdapter(mFragmentAdapter);
        // A limit of 4 is above the two pages, so neither page is torn down while the other is
        // shown.
        vpDevices.setOffscreenPageLimit(4);
        vpDevices.setPagingEnabled(false);

        // With paging turned off, this listener is the shown way to change pages; position 0 is
        // the first page added, the bound list.
        igv.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int iPostion) {
                vpDevices.setCurrentItem(iPostion);
            }
        });
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Passes index 1 so the host activity marks this tab as selected.
        mMainActivity.setRadioButtonChecked(1);
        // A null user or an empty level leaves the button visibility as the layout set it.
        if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getAgentLevel())) {
            if (AppStore.userBean.getAgentLevel().equals("3")) {
                rlAddDevice.setVisibility(View.GONE);
            } else {
                rlAddDevice.setVisibility(View.VISIBLE);
            }
        }
        // The literal comes first, so a null level simply fails the test. Nothing shown here
        // re-shows the second indicator for other levels.
        if(AppStore.userBean != null && "3".equals(AppStore.userBean.getAgentLevel())){
            igv.hideSecond();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMessage<CabinetBean> eventMessage) {
        if (eventMessage != null) {
            String tag = eventMessage.getTag();
            // A switch on a null tag would throw NullPointerException.
            switch (tag) {
                case "fresh":
                    if (mUnbindDeviceFragment != null) {
                        mUnbindDeviceFragment.fresh();
                    }
                    break;
                case "CabinetBean":
                    CabinetBean cabinetBean = eventMessage.getT();
                    if (cabinetBean != null) {
                        // Concatenation turns the counts into text: bindNum 12 becomes "12".
                        igv.setTitleNumFirst("" + cabinetBean.getBindNum());
                        igv.setTitleNumSecond("" + cabinetBean.getNoBindNum());
                    }
                    break;
                default:

                    break;
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isBindView = false;
        unbinder.unbind();
        // The guard skips unregister when this subscriber is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.rl_add_device, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_device:
                showAddDeviceWindow();
                // Turns the add button from 0 to 45 degrees in 300 ms; the popup's dismiss
                // listener turns it back in 500 ms.
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rlAddDevice, "rotation", 0f, 45f).setDuration(300);
                objectAnimator1.setInterpolator(new BounceInterpolator());
                objectAnimator1.start();
                break;
            case R.id.tv_search:
                // The page on screen decides which search screen opens: 0 opens the bound-device
                // search, any other page the unbound one.
                if (vpDevices.getCurrentItem() == 0) {
                    toActivity(SearchDeviceNewActivity.class);
                } else {
                    toActivity(SearchDeviceNewUnBindActivity.class);
                }
                break;
        }
    }

    private void showAddDeviceWindow() {
        // Offsets given in dp are converted to px. The call at the end passes -sy as x and -sx as
        // y, so the popup sits 70 dp left of and 8 dp above the button's bottom-left corner.
        int sx = ScreenInfoUtil.dip2px(getActivityContext(), 8);
        int sy = ScreenInfoUtil.dip2px(getActivityContext(), 70);

        if (mAddDeviceWindow == null) {
            View contentView;
            // Height in dp: level "1" gives 195, level "2" gives 130 because its scan entry is
            // hidden, and any other or missing level leaves 0.
            int ty = 0;
            if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getAgentLevel())) {
                switch (AppStore.userBean.getAgentLevel()) {
                    case "1":
                        ty = 195;
                        break;
                    case "2":
                        ty = 130;
                        break;
                    default:
                        break;
                }
            }
            contentView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_add_device_window, null, false);
            int tw = ScreenInfoUtil.dip2px(getActivityContext(), 140);
            int th = ScreenInfoUtil.dip2px(getActivityContext(), ty);

            mAddDeviceWindow = new PopupWindow(contentView, tw, th, true);

            // A background drawable, here fully transparent, together with outside-touchable lets
            // a touch outside close the focusable window, and that fires the dismiss listener
            // below.
            mAddDeviceWindow.setBackgroundDrawable(new ColorDrawable(0));
            mAddDeviceWindow.setOutsideTouchable(true);
            mAddDeviceWindow.setTouchable(true);

            RelativeLayout rlScan = contentView.findViewById(R.id.rl_scan);
            RelativeLayout rlActive = contentView.findViewById(R.id.rl_active);
            if (AppStore.userBean != null && !TextUtils.isEmpty(AppStore.userBean.getAgentLevel())) {
                if (AppStore.userBean.getAgentLevel().equals("2")) {
                    rlScan.setVisibility(View.GONE);
                }
            }
            RelativeLayout rlAssign = contentView.findViewById(R.id.rl_assign);
            // Each entry dismisses the popup first, so the button rotates back before the next
            // screen or permission request.
            rlScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAddDeviceWindow.dismiss();
                    gotoScan(REQUEST_TO_ADD_DEVICE);
                }
            });
            rlActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAddDeviceWindow.dismiss();
                    gotoScan(REQUEST_TO_ACTIVE_DEVICE);
                }
            });
            rlAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAddDeviceWindow.dismiss();
                    toActivity(SelectCompanyActivity.class);
                }
            });
            mAddDeviceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rlAddDevice, "rotation", 45f, 0f).setDuration(500);
                    objectAnimator1.setInterpolator(new BounceInterpolator());
                    objectAnimator1.start();
                }
            });
        }

        mAddDeviceWindow.showAsDropDown(rlAddDevice, -sy, -sx);
    }

    private void gotoScan(final int which) {
        String[] perms = {PermissionUtils.REQUEST_PERMISSIONS[3], PermissionUtils.REQUEST_PERMISSIONS[5]};
        PermissionUtils.getInstance().requestPermission(getActivity(), perms, new OnRequestPermissionsCallBack() {
            @Override
            public void onResult(Object o, boolean b) {
                LogUtil.i(o + "........." + b);
                switch (String.valueOf(o)) {
                    case "android.permission.CAMERA":
                        isCamera = b;
                        break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        isStorage = b;
                        if (b) {
                            FileUtil.createAllFile();
                        }
                        break;
                    case "android.permission.REQUEST_ALL":
                        if (b) {
                            Intent intent1 = new Intent(getActivity(), CaptureActivity.class);
                            // The request code passed in as which tells onActivityResult whether
                            // this was an add scan or an activate scan.
                            startActivityForResult(intent1, which);
                        } else {
                            // Worked case: if the camera is granted and storage denied, txt starts
                            // with the separator mark, which the next step strips. If both are
                            // denied, the result is the two labels joined by that mark.
                            String txt = "";
                            if (!isCamera) {
                                txt += "相机";
                            }
                            if (!isStorage) {
                                txt += "、存储";
                            }
                            if (!TextUtils.isEmpty(txt)) {
                                txt = "亲，您还没有授权" + (txt.startsWith("、") ? txt.replaceFirst("、", "") : txt) + "权限";
                                ToastUtil.showToast(getActivity(), txt);
                            }
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored, and so are results whose code is not RESULT_OK.
        if (null != data && null != data.getExtras()) {
            String result = data.getExtras().getString("result");
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_TO_ADD_DEVICE) {
                    // The scanned text must contain the fixed cabinet URL prefix. Otherwise the
                    // user is told to scan a correct code.
                    if (TextUtils.isEmpty(result) || !result.contains("https://yd.xiniule.com/open/api/scan/cabinet/")) {
                        printn("请扫描正确的二维码");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("device_no", result);
                        // The whole scanned text is passed as device_no, not just the part after
                        // the prefix.
                        toActivity(1, AddDeviceActivity.class, bundle);
                    }
                } else if (requestCode == REQUEST_TO_ACTIVE_DEVICE) {
                    // The activate path has no prefix check; the scanned text is sent unchanged as
                    // cabinetNo.
                    activeDevice(result);
                }
            }
        }
    }

    private void activeDevice(final String cabinetNo) {
        // The dialog is hidden in the callback before the result is checked.
        showProgressDialog();
        List<RequestParm> list = new ArrayList<>();
        list.add(new RequestParm("cabinetNo", cabinetNo));
        WebRequestUtil.getInstance(getApplicationContext()).activeDevice(list, new ResultCallback<Boolean>() {
            @Override
            public void getResult(Boolean requestResult) {
                hideProgressDialog();
                // A false result only hides the dialog; unboxing a null Boolean here would throw
                // NullPointerException.
                if (requestResult) {
                    printn("激活成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("cabinetNo", cabinetNo);
                    toActivity(1, BindDeviceActivity.class, bundle);
                    // Both lists are refreshed after the bind screen is started, so they reflect
                    // the newly activated cabinet.
                    fresh();
                }
            }
        });
    }

    /**
     * Each page is null-checked, since the pages exist only after the first view creation.
     */
    public void fresh() {
        if (mUnbindDeviceFragment != null) {
            mUnbindDeviceFragment.fresh();
        }
        if (mBindDeviceFragment != null) {
            mBindDeviceFragment.fresh();
        }
    }
}
