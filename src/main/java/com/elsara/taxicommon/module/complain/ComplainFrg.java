/*
 * Complaint form for one order. On creation it requests the list of reasons, and each reason that
 * comes back becomes a tappable row. Tapping a row makes it the only selected row and stores its
 * text in reason; submit then sends the order id, the reason and the trimmed text. Both server
 * replies arrive in requestSuccess and are told apart by tag; the reply to the submit shows a
 * toast and closes the screen.
 */
package com.elsara.taxicommon.module.complain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.passenger.R;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.data.bean.CommentListBean;
import com.elsara.taxicommon.view.HeaderView;

/**
 * The passenger complains about an order: one reason from the server's list and a few words.
 * Argument: "PARAMS" the order id.
 */
public class ComplainFrg extends BaseFrg {

    private LinearLayout reasonLayout;
    private EditText contentEdit;
    /**
     * Text of the chosen reason row. It stays null until a row is tapped, and while it is null
     * submitting is blocked.
     */
    private String reason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_complain, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_complain_title);
        header.bindFragment(this);
        reasonLayout = (LinearLayout) rootView.findViewById(R.id.layReasons);
        contentEdit = (EditText) rootView.findViewById(R.id.edContent);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
        request("REASONS", ApiUrls.USER_GET_COMPLAINT_MSG, RequestMethod.POST, CommentListBean.class,
                new RequestParams(), true);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // isFastClick drops repeated taps, so one press sends only one complaint.
        if (view.getId() == R.id.tvSubmit && !isFastClick()) {
            if (reason == null) {
                showToast("请选择投诉原因");
                return;
            }
            // The written text is optional; if nothing was typed, an empty string is sent.
            request("COMPLAIN", ApiUrls.USER_COMPLAINT, RequestMethod.POST, ResponseBean.class,
                    new RequestParams.Builder()
                            .put("orderId", getArguments().getString("PARAMS"))
                            .put("reason", reason)
                            .put("content", contentEdit.getText().toString().trim())
                            .build(), true);
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        if ("REASONS".equals(response.getRequestTag())) {
            for (String text : ((CommentListBean) response).getData()) {
                TextView reasonView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.item_option, reasonLayout, false);
                reasonView.setText(text);
                reasonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: every row except the tapped one is deselected. For
                        // example, tapping the third of four rows leaves only that row selected.
                        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
                            reasonLayout.getChildAt(i).setSelected(reasonLayout.getChildAt(i) == v);
                        }
                        reason = ((TextView) v).getText().toString();
                    }
                });
                reasonLayout.addView(reasonView);
            }
        } else {
            showToast("投诉已提交");
            finish();
        }
    }
}
