/*
 * Checks two shared base behaviours under the app's Robolectric harness.
 * TextSpanUtils.setMainStart must fill its template with coloured arguments. RequestHelper.request
 * must route a reply it cannot read to onError rather than onSuccess or onFail; the test records
 * which callback fired and waits until one has.
 */
package com.cynemex.base;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.passenger.AppTest;
import com.elsara.passenger.utils.TextSpanUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class BaseRulesTest extends AppTest {

    @Test
    public void spanTemplatesFillStyledArgumentsInOrder() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TextSpanUtils.setMainStart(view, "中山公园", "中山北路2号");
        assertEquals("在中山公园上车\n中山北路2号", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        // Two colour spans mean both arguments are styled, and a first span starting at offset 1
        // puts the first argument right after one leading template character.
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals(1, text.getSpanStart(colours[0]));
        // An empty second argument drops both the line break and the second line.
        TextSpanUtils.setMainStart(view, "中山公园", "");
        assertEquals("在中山公园上车", view.getText().toString());
    }

    @Test
    public void anUnreadableReplyIsAnError() {
        // A one-slot array lets the anonymous listener hand its result back to the test thread.
        String[] how = {null};
        RequestHelper.request(RequestHelper.getQueue(RuntimeEnvironment.getApplication()), "T",
                "https://www.ridehail.example:8080/passenger.htm", RequestMethod.POST, ResponseBean.class,
                new RequestParams(), new RequestListener() {
                    @Override
                    public void onSuccess(ResponseBean result, RequestConfig config) {
                        how[0] = "success";
                    }

                    @Override
                    public void onFail(ResponseBean result, RequestConfig config) {
                        how[0] = "fail";
                    }

                    @Override
                    public void onError(String tag, RequestConfig config) {
                        how[0] = "error";
                    }
                }, new RequestConfig());
        // The reply arrives through the request queue on other threads, so waitFor lets real and
        // looper time pass until a callback has run.
        waitFor(() -> how[0] != null);
        assertEquals("error", how[0]);
    }
}
