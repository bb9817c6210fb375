/*
 * Free-text feedback form. The submit button sends the trimmed text together with AppConfig's flag
 * for whether this is the driver app, and a successful reply thanks the user and closes the
 * screen.
 */
package com.elsara.taxicommon.module.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.passenger.R;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.view.HeaderView;

/**
 * The user writes to the service team.
 */
public class FeedbackFrg extends BaseFrg {

    private EditText contentEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_feedback, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_feedback_title);
        header.bindFragment(this);
        contentEdit = (EditText) rootView.findViewById(R.id.edContent);
        rootView.findViewById(R.id.tvSubmit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the submit button acts here, and isFastClick drops quick repeat taps so a message
        // is sent only once.
        if (view.getId() != R.id.tvSubmit || isFastClick()) {
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // Text that is empty after trimming, such as only spaces, is refused before any request is
        // made.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // The same form serves both apps; isDriver records which app sent the message.
        request("FEEDBACK", ApiUrls.USER_FEEDBACK, RequestMethod.POST, ResponseBean.class,
                new RequestParams.Builder().put("content", content).put("isDriver", AppConfig.isDriver()).build(),
                true);
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        showToast("感谢您的反馈");
        finish();
    }
}
