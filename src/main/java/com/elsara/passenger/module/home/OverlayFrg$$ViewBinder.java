/*
 * Binds OverlayFrg's eight view fields from the inflated layout and clears them again. bind looks
 * up each id as a required view and, except for the plain center View, casts it to the field's
 * type. unbind sets the same fields to null so the views can be released after the fragment's view
 * is destroyed.
 */
package com.elsara.passenger.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynemex.base.widget.wave.WaveLayout;
import com.elsara.passenger.R;

public class OverlayFrg$$ViewBinder<T extends OverlayFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is missing from the
   * layout, and castView checks the view's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mCenterView is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.centerView, "field 'mCenterView'");
    target.mCenterView = view;
    view = finder.findRequiredView(source, R.id.imgPin, "field 'mImgPin'");
    target.mImgPin = finder.<ImageView>castView(view, R.id.imgPin, "field 'mImgPin'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'mTvNum'");
    target.mTvNum = finder.<TextView>castView(view, R.id.tvNum, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.tvAddr, "field 'mTvAddr'");
    target.mTvAddr = finder.<TextView>castView(view, R.id.tvAddr, "field 'mTvAddr'");
    view = finder.findRequiredView(source, R.id.layAddr, "field 'mLayAddr'");
    target.mLayAddr = finder.<LinearLayout>castView(view, R.id.layAddr, "field 'mLayAddr'");
    view = finder.findRequiredView(source, R.id.imgTri, "field 'mImgTri'");
    target.mImgTri = finder.<ImageView>castView(view, R.id.imgTri, "field 'mImgTri'");
    view = finder.findRequiredView(source, R.id.lay, "field 'mLay'");
    target.mLay = finder.<LinearLayout>castView(view, R.id.lay, "field 'mLay'");
    view = finder.findRequiredView(source, R.id.imgWave, "field 'imgWave'");
    target.imgWave = finder.<WaveLayout>castView(view, R.id.imgWave, "field 'imgWave'");
  }

  /**
   * Clears exactly the fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mCenterView = null;
    target.mImgPin = null;
    target.mTvNum = null;
    target.mTvAddr = null;
    target.mLayAddr = null;
    target.mImgTri = null;
    target.mLay = null;
    target.imgWave = null;
  }
}
