/*
 * Shows a four-page swipeable intro whose page views are built once in onCreate and kept in
 * guideViews, which the pager adapter reads for its count and its pages. Page scrolling feeds the
 * indicator both the fractional offset and the selected page. The last page's button opens the
 * home screen, stores "first-open" as "false" and closes the intro without a transition animation.
 */
package com.elsara.passenger.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.widget.Indicator;
import com.elsara.passenger.R;
import com.elsara.passenger.module.home.HomeAty;

import java.util.ArrayList;
import java.util.List;

public class GuideAty extends BaseAty {

    @Bind(R.id.guide_viewpage)
    ViewPager mGuideViewpage;
    @Bind(R.id.guide_indicator)
    Indicator mGuideIndicator;

    /**
     * Must be filled before setAdapter runs, because getCount reads its size.
     */
    private List<View> guideViews;
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideViews.get(position));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_guide);
        // Binding has to come before the pages are built, since createGuidePage inflates against
        // mGuideViewpage.
        ButterKnife.bind(this);

        guideViews = new ArrayList<>();
        guideViews.add(createGuidePage(R.layout.lay_guide_1, R.drawable.guide1));
        guideViews.add(createGuidePage(R.layout.lay_guide_2, R.drawable.guide2));
        guideViews.add(createGuidePage(R.layout.lay_guide_3, R.drawable.guide3));
        guideViews.add(createGuidePage(R.layout.lay_guide_4, R.drawable.guide4));

        mGuideViewpage.setAdapter(pagerAdapter);
        // The indicator gets the page count, four with the pages added above.
        mGuideIndicator.setCount(guideViews.size());
        mGuideViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset is the fraction scrolled toward the next page; halfway from page 0 to
                // page 1 gives position 0 and offset 0.5.
                mGuideIndicator.setOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mGuideIndicator.setCurrent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private View createGuidePage(@LayoutRes int layoutId, @DrawableRes int imgId) {
        // The pager is passed as parent with attach set to false, so the layout params resolve
        // while the adapter adds the view later.
        View root = getLayoutInflater().inflate(layoutId, mGuideViewpage, false);
        ImageView ivGuide = (ImageView) root.findViewById(R.id.img_guide);

        // only the last page has the start button
        if (layoutId == R.layout.lay_guide_4) {
            View startView = root.findViewById(R.id.guide_start);
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GuideAty.this, HomeAty.class);
                    startActivity(intent);
                    SPUtils.getInstance().putString("first-open", "false");
                    GuideAty.this.overridePendingTransition(0, 0);
                    finish();
                }
            });
        }

        // Glide loads the page image into img_guide, for every page including the last one.
        Glide.with(this).load(imgId).into(ivGuide);

        return root;
    }
}
