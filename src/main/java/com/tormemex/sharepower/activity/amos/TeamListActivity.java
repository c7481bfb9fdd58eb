/*
 * Holds two TeamListFragment instances in one container and switches between them with a radio
 * group. initFragment reuses the fragments that the FragmentManager still holds under "teamList1"
 * and "teamList2" when both are found. Otherwise it creates both with different arguments and adds
 * them in one transaction. switchView hides every fragment in listFragments and shows the chosen
 * one. The list order therefore maps the left option to 0 and the right option to 1.
 */
package com.tormemex.sharepower.activity.amos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.peldetra.modulecommon.baseclass.BaseActivity;
import com.peldetra.modulecommon.utils.LogUtil;
import com.tormemex.sharepower.R;
import com.tormemex.sharepower.fragment.amos.TeamListFragment;
import com.tormemex.sharepower.util.amos.configs.ConstantKey;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 我的团队
 */
public class TeamListActivity extends BaseActivity {
    private RadioGroup radio_group;
    private TeamListFragment teamListFragment1, teamListFragment2;
    /**
     * The order of this list is the index used by switchView, and it must match the radio mapping
     * in widgetListener.
     */
    private List<Fragment> listFragments = new ArrayList<>();

    @Override
    protected void findViews() {
        radio_group = findViewByIds(R.id.radio_group);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_list;
    }


    @Override
    protected void init(Bundle bundle) {
        initFragment();
    }

    @Override
    protected void widgetListener() {
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn_left) {
                    switchView(0);
                } else if (checkedId == R.id.radio_btn_right) {
                    switchView(1);
                }
            }
        });

    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        teamListFragment1 = (TeamListFragment) getSupportFragmentManager().findFragmentByTag("teamList1");
        teamListFragment2 = (TeamListFragment) getSupportFragmentManager().findFragmentByTag("teamList2");
        // Reuse happens only when both tags resolve. The fragments are then already added, so only
        // the list is rebuilt.
        if (teamListFragment1 != null && teamListFragment2 != null) {
            listFragments.add(teamListFragment1);
            listFragments.add(teamListFragment2);
            switchView(0);
            return;
        }
        // The two fragments differ only in the string value ("1" or "2") and memberType ("2" or
        // "3"). The boolean is false for both.
        teamListFragment1 = new TeamListFragment();
        Bundle args1 = new Bundle();
        args1.putBoolean(ConstantKey.INTENT_KEY_BOOLEAN, false);
        args1.putString(ConstantKey.INTENT_KEY_STRING, "1");
        args1.putString("memberType", "2");
        teamListFragment1.setArguments(args1);

        teamListFragment2 = new TeamListFragment();
        Bundle args2 = new Bundle();
        args2.putBoolean(ConstantKey.INTENT_KEY_BOOLEAN, false);
        args2.putString(ConstantKey.INTENT_KEY_STRING, "2");
        args2.putString("memberType", "3");
        teamListFragment2.setArguments(args2);

        listFragments.add(teamListFragment1);
        listFragments.add(teamListFragment2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // These tags are the ones initFragment looks up on a later creation.
        transaction.add(R.id.view_parent, teamListFragment1, "teamList1");
        transaction.add(R.id.view_parent, teamListFragment2, "teamList2");
        transaction.commit();

        // commit only schedules the transaction, so the first fragment is not yet visible here.
        // The early return in switchView does not fire, and the hide and show calls are queued.
        switchView(0);
    }

    /**
     * 切换view
     *
     * @param currentPosition 当前的位置
     */
    public void switchView(int currentPosition) {
        // The visibility check skips repeated selections. Any exception, such as a position
        // outside the list, is printed and the call does nothing else.
        try {
            if (listFragments.get(currentPosition).isVisible()) { //如果已近可见，就返回
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < listFragments.size(); i++) {
                LogUtil.i(listFragments.get(i).isVisible() + "...");
                transaction.hide(listFragments.get(i)); //影藏所有Fragment
            }
            transaction.show(listFragments.get(currentPosition)); //显示需要显示的Fragmen
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
