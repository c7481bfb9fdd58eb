/*
 * Hosts a DeviceListFragment in the view_parent container, passing false under
 * ConstantKey.INTENT_KEY_BOOLEAN as its argument. init adds the fragment only when the container
 * is empty, so a fragment the manager restored after recreation is reused rather than stacked
 * under a second one.
 */
package com.tormemex.sharepower.activity.amos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.fragment.amos.DeviceListFragment;
import com.tormemex.sharepower.util.amos.configs.ConstantKey;

public class DeviceListActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //创建fragment,创建时需要传递参数到Fragment中
        if (getSupportFragmentManager().findFragmentById(R.id.view_parent) == null) {
            initFragment();
        }
    }

    private void initFragment(){
        DeviceListFragment fragment=new DeviceListFragment();
        Bundle bundle=new Bundle();
        // The argument bundle is attached before the transaction, so the fragment can read it from
        // getArguments once it is added.
        bundle.putBoolean(ConstantKey.INTENT_KEY_BOOLEAN,false);
        fragment.setArguments(bundle);
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_parent,fragment);
        transaction.show(fragment);
        // Committed from init only when no fragment has been restored into R.id.view_parent.
        transaction.commit();
    }
}
