/*
 * Fills SelectCouponFrg's mHeaderView from the view with id headerView when ButterKnife.bind runs,
 * failing if the layout lacks it, and sets the field back to null on ButterKnife.unbind.
 */
package com.elsara.passenger.module.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.elsara.passenger.R;

public class SelectCouponFrg$$ViewBinder<T extends SelectCouponFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
        target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    }

    @Override
    public void unbind(T target) {
        target.mHeaderView = null;
    }
}
