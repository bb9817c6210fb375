/*
 * Copies the splash screen's background image and version text views from the inflated layout into
 * LaunchAty's fields on bind, and nulls both fields on unbind.
 */
package com.elsara.passenger.module.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsara.passenger.R;

public class LaunchAty$$ViewBinder<T extends LaunchAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, quoting the given field description, when the id is not
    // found in the layout.
    view = finder.findRequiredView(source, R.id.launch_bg, "field 'mLaunchBg'");
    target.mLaunchBg = finder.castView(view, R.id.launch_bg, "field 'mLaunchBg'");
    view = finder.findRequiredView(source, R.id.launch_version, "field 'mLaunchVersion'");
    target.mLaunchVersion = finder.castView(view, R.id.launch_version, "field 'mLaunchVersion'");
  }

  @Override public void unbind(T target) {
    target.mLaunchBg = null;
    target.mLaunchVersion = null;
  }
}
