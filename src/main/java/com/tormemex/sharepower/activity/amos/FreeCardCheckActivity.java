/*
 * Hosts a FreeCardCheckListFragment for the current user, passing AppStore.userBean's agent number
 * as the agentNo argument. init reuses a fragment restored into view_parent and creates one only
 * when none is found. The kept reference lets onRestart refresh the list each time the activity
 * comes back to the foreground.
 */
package com.tormemex.sharepower.activity.amos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.fragment.amos.FreeCardCheckListFragment;
import com.tormemex.sharepower.util.AppStore;

public class FreeCardCheckActivity extends BaseActivity {


    private FreeCardCheckListFragment fragment=null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_free_card_check;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fragment=(FreeCardCheckListFragment)getSupportFragmentManager().findFragmentById(R.id.view_parent);
        if (fragment==null){
            initFragment();
        }
    }

    private void initFragment(){
        fragment=new FreeCardCheckListFragment();
        Bundle bundle=new Bundle();
        // The agent number is read once when the fragment is created and stays fixed in its
        // arguments.
        bundle.putString("agentNo", AppStore.userBean.getAgentNo());
        fragment.setArguments(bundle);
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_parent,fragment);
        transaction.show(fragment);
        transaction.commit();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Null only if init has not run, so the restart refresh reaches whichever fragment init
        // found or created.
        if (fragment!=null){
            fragment.onRefresh();
        }
    }
}
