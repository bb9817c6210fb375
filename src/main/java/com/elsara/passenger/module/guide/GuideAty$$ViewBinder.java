/*
 * Looks up the guide screen's pager and indicator by id in the source, casts each to its field
 * type and stores it on the target; unbind sets both fields back to null.
 */
package com.elsara.passenger.module.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cynemex.base.widget.Indicator;
import com.elsara.passenger.R;

public class GuideAty$$ViewBinder<T extends GuideAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.guide_viewpage, "field 'mGuideViewpage'");
    target.mGuideViewpage = finder.castView(view, R.id.guide_viewpage, "field 'mGuideViewpage'");
    view = finder.findRequiredView(source, R.id.guide_indicator, "field 'mGuideIndicator'");
    target.mGuideIndicator = finder.castView(view, R.id.guide_indicator, "field 'mGuideIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mGuideViewpage = null;
    target.mGuideIndicator = null;
  }
}
