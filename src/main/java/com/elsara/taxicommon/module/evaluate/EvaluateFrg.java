/*
 * Rating form for an order. The star bar starts at the value passed in the arguments, and one
 * toggle row is built for each comment tag that CommentUtils supplies from the context. Submit
 * rounds the stars, refuses a score of zero, gathers the selected tags and posts them with the
 * order id and the trimmed text. The server's success reply shows a toast and closes the screen.
 */
package com.elsara.taxicommon.module.evaluate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.CommentUtils;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.CommentListBean;
import com.elsara.taxicommon.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The passenger rates the driver of a paid order: stars, comment tags and a few words.
 * Arguments: "PARAMS" the order id, "CONFIG" the stars to start with.
 */
public class EvaluateFrg extends BaseFrg {

    private RatingBar scoreBar;
    private EditText contentEdit;
    /**
     * Every tag row in the order it was built, kept so that submit can check which ones are
     * selected.
     */
    private final List<TextView> tagViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_evaluate, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_evaluate_title);
        header.bindFragment(this);
        scoreBar = (RatingBar) rootView.findViewById(R.id.rbScore);
        // Bundle.getFloat returns 0 when CONFIG is absent, so in that case the bar starts empty.
        scoreBar.setRating(getArguments().getFloat("CONFIG"));
        contentEdit = (EditText) rootView.findViewById(R.id.edContent);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
        LinearLayout tagLayout = (LinearLayout) rootView.findViewById(R.id.layTags);
        CommentListBean comments = CommentUtils.getComments(context);
        // If there is no comment list, or it has no data, the tag area is simply left empty and
        // rating still works.
        if (comments != null && comments.getData() != null) {
            for (String tag : comments.getData()) {
                TextView tagView = (TextView) inflater.inflate(R.layout.item_option, tagLayout, false);
                tagView.setText(tag);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multiple choice: each tap flips only this row's selection.
                        v.setSelected(!v.isSelected());
                    }
                });
                tagLayout.addView(tagView);
                tagViews.add(tagView);
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.tvSubmit || isFastClick()) {
            return;
        }
        // The rating is rounded to the nearest whole star: 2.5 becomes 3, and 0.4 becomes 0, which
        // the check below rejects.
        int score = Math.round(scoreBar.getRating());
        if (score <= 0) {
            showToast("请先为司机评分");
            return;
        }
        List<String> tags = new ArrayList<>();
        for (TextView tagView : tagViews) {
            if (tagView.isSelected()) {
                tags.add(tagView.getText().toString());
            }
        }
        // The selected tags are sent as one comma-joined string, for example "A,C"; with none
        // selected the string is empty.
        request("COMMENT", ApiUrls.USER_COMMENT, RequestMethod.POST, ResponseBean.class,
                new RequestParams.Builder()
                        .put("orderId", getArguments().getString("PARAMS"))
                        .put("score", score)
                        .put("tags", TextUtils.join(",", tags))
                        .put("content", contentEdit.getText().toString().trim())
                        .build(), true);
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        showToast("评价成功");
        finish();
    }
}
