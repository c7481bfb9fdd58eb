/*
 * Connects HisTeamSearchCompanyActivity to its layout by looking up the search box, list and
 * refresh view by id and wiring the rl_finish click to onViewClicked. unbind undoes both.
 */
package com.tormemex.sharepower.teammanage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvibex.ken_util.view.MyRefreshableView4;
import com.tormemex.sharepower.R;

public class HisTeamSearchCompanyActivity_ViewBinding implements Unbinder {
  private HisTeamSearchCompanyActivity target;

  private View rlFinish;

  @UiThread
  public HisTeamSearchCompanyActivity_ViewBinding(HisTeamSearchCompanyActivity target) {
    // With only the activity given, views are looked up in its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisTeamSearchCompanyActivity_ViewBinding(final HisTeamSearchCompanyActivity target,
      View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'rvRefreshLayout'", MyRefreshableView4.class);
    view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onViewClicked'");
    rlFinish = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HisTeamSearchCompanyActivity target = this.target;
    // A second unbind fails here, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lv = null;
    target.rvRefreshLayout = null;

    rlFinish.setOnClickListener(null);
    rlFinish = null;
  }
}
