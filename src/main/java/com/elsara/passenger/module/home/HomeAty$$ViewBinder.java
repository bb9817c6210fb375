/*
 * Looks up the drawer layout by id in the given source and stores it in the target's layDrawer
 * field; unbind sets that field back to null.
 */
package com.elsara.passenger.module.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.elsara.passenger.R;

public class HomeAty$$ViewBinder<T extends HomeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layDrawer, "field 'layDrawer'");
    target.layDrawer = finder.castView(view, R.id.layDrawer, "field 'layDrawer'");
  }

  @Override
  public void unbind(T target) {
    target.layDrawer = null;
  }
}
