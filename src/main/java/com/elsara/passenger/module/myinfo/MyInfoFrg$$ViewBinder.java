/*
 * Attaches MyInfoFrg's views from the layout root passed as source, using the ButterKnife Finder
 * to look each one up by resource id, cast it and assign it to a field of the target. Four views
 * also get a debouncing click listener that forwards to target.onClick, so that one method handles
 * every row and the logout button. The quoted text passed with each lookup only names the field or
 * method in the failure message if a required view is absent.
 */
package com.elsara.passenger.module.myinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsara.passenger.R;

public class MyInfoFrg$$ViewBinder<T extends MyInfoFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_my_info_head, "field 'mImgMyInfoHead'");
    target.mImgMyInfoHead = finder.castView(view, R.id.img_my_info_head, "field 'mImgMyInfoHead'");
    view = finder.findRequiredView(source, R.id.tx_my_info_call, "field 'mTxMyInfoCall'");
    target.mTxMyInfoCall = finder.castView(view, R.id.tx_my_info_call, "field 'mTxMyInfoCall'");
    view = finder.findRequiredView(source, R.id.tx_myinfo_phone, "field 'mTxMyinfoPhone'");
    target.mTxMyinfoPhone = finder.castView(view, R.id.tx_myinfo_phone, "field 'mTxMyinfoPhone'");
    // The logout button is both a field and a click target, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = finder.castView(view, R.id.btn_logout, "field 'mBtnLogout'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    // These three rows are looked up only to attach the click listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.setting_my_head, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_my_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_my_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.mImgMyInfoHead = null;
    target.mTxMyInfoCall = null;
    target.mTxMyinfoPhone = null;
    target.mBtnLogout = null;
    target.mHeaderView = null;
  }
}
