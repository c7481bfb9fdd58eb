/*
 * Hosts the order list in a fragment. The base activity takes the layout from getContentViewId and
 * calls init, which adds an OrderListFragment to view_parent only when no fragment is there yet.
 * The fragment receives the launching intent's extras as its arguments.
 */
package com.tormemex.sharepower.activity.amos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.fragment.amos.OrderListFragment;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_list;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        // After recreation the fragment manager restores the existing fragment into view_parent,
        // so this check stops a second copy from being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.view_parent) == null) {
            initFragment();
        }
    }

    private void initFragment() {
        OrderListFragment orderListFragment = new OrderListFragment();
        // The fragment gets the same extras bundle the activity was started with.
        orderListFragment.setArguments(getIntent().getExtras());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Each call adds a new fragment to view_parent, so this must run only when no fragment
        // has been restored there.
        transaction.add(R.id.view_parent, orderListFragment);

        transaction.show(orderListFragment);

        transaction.commit();


    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void widgetListener() {

    }


}
