/*
 * Wires SearchAddressActivity to its layout. The city label is found, cast and given a debounced
 * click listener that calls onViewClicked. The other six views are looked up by id and type.
 * unbind works once, nulling the target, all seven fields and the city label's listener; a second
 * call throws IllegalStateException.
 */
package com.tormemex.sharepower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormemex.sharepower.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the bound flag for unbind.
   */
  private SearchAddressActivity target;

  /**
   * Only the city label keeps a stored view, since it is the only bound view with a listener to
   * remove.
   */
  private View view2131231209;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // Binds against the decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131231209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds and casts, so a missing id or a view of the wrong type
    // fails binding with the field's description.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivNoDataLogo = Utils.findRequiredViewAsType(source, R.id.iv_no_data_logo, "field 'ivNoDataLogo'", ImageView.class);
    target.tvNoDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_data_info, "field 'tvNoDataInfo'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind throws rather than repeating the clearing.
    this.target = null;

    target.tvCity = null;
    target.ll = null;
    target.etSearch = null;
    target.ivNoDataLogo = null;
    target.tvNoDataInfo = null;
    target.llNoData = null;
    target.lv = null;

    view2131231209.setOnClickListener(null);
    view2131231209 = null;
  }
}
