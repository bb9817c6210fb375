/*
 * Wires the login fragment's views into LoginFrg's fields and routes their events to its handlers.
 * bind looks up each view by id and casts it into the matching field. It attaches text watchers to
 * the phone and code fields that call onPhoneTextChanged and onVerifyTextChanged. It also attaches
 * debouncing click listeners to the code button, login button, agreement text and root layout, all
 * of which call onClick. The checkbox and header view are only stored, and unbind clears the seven
 * fields that bind assigned.
 */
package com.elsara.passenger.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynemex.base.widget.MyCheckBox;
import com.elsara.passenger.R;
import com.elsara.taxicommon.view.HeaderView;

public class LoginFrg$$ViewBinder<T extends LoginFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone' and method 'onPhoneTextChanged'");
    target.etLoginPhone = finder.castView(view, R.id.et_login_phone, "field 'etLoginPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onPhoneTextChanged(sequence);
      }
      @Override public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_verify, "field 'etLoginVerify' and method 'onVerifyTextChanged'");
    target.etLoginVerify = finder.castView(view, R.id.et_login_verify, "field 'etLoginVerify'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        target.onVerifyTextChanged(sequence);
      }
      @Override public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.tx_login_verify_btn, "field 'txLoginVerifyBtn' and method 'onClick'");
    target.txLoginVerifyBtn = finder.castView(view, R.id.tx_login_verify_btn, "field 'txLoginVerifyBtn'");
    // DebouncingOnClickListener is ButterKnife's guard against repeated clicks; LoginFrg.onClick
    // adds its own isFastClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound as a field only; check changes reach LoginFrg through the listener it registers in
    // onCreateView.
    view = finder.findRequiredView(source, R.id.cb_login_agree, "field 'cbLoginAgree'");
    target.cbLoginAgree = finder.castView(view, R.id.cb_login_agree, "field 'cbLoginAgree'");
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.tvItem, "field 'tvItem' and method 'onClick'");
    target.tvItem = finder.castView(view, R.id.tvItem, "field 'tvItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The root layout gets a click handler but no field, so unbind has nothing to clear for it; in
    // onClick its click only hides the keyboard.
    view = finder.findRequiredView(source, R.id.lay_login_root, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment drops its view references once its
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    target.etLoginPhone = null;
    target.etLoginVerify = null;
    target.txLoginVerifyBtn = null;
    target.btnLogin = null;
    target.cbLoginAgree = null;
    target.mHeaderView = null;
    target.tvItem = null;
  }
}
