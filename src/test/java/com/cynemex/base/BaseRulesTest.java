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
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.NumberUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.elsara.passenger.AppTest;
import com.elsara.passenger.utils.TextSpanUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaseRulesTest extends AppTest {

    @Test
    public void numbersRoundHalfUpWithoutTrailingZeros() {
        assertEquals("0.9", NumberUtil.format(0.85, 1));
        assertEquals("1.5", NumberUtil.format(1.5));
        assertEquals("15", NumberUtil.format(15.0));
        assertEquals("1.23", NumberUtil.format(1.234));
        assertEquals(3.0, NumberUtil.round(2.95, 1), 0);
        assertEquals(10, NumberUtil.round(600 / 60f));
    }

    @Test
    public void mobilesAndEmojiAreRecognised() {
        assertTrue(PhoneUtils.isMobile("13800000001"));
        assertFalse(PhoneUtils.isMobile("12800000001"));
        assertFalse(PhoneUtils.isMobile("1380000000"));
        assertTrue(EmojiUtil.containsEmoji("到了\uD83D\uDE00"));
        assertTrue(EmojiUtil.containsEmoji("好☀"));
        assertFalse(EmojiUtil.containsEmoji("到了叫我，谢谢!"));
    }

    @Test
    public void spanTemplatesFillStyledArgumentsInOrder() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        TextSpanUtils.setMainStart(view, "中山公园", "中山北路2号");
        assertEquals("在中山公园上车\n中山北路2号", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals(1, text.getSpanStart(colours[0]));
        TextSpanUtils.setMainStart(view, "中山公园", "");
        assertEquals("在中山公园上车", view.getText().toString());
    }

    private static final class Answer implements RequestListener {
        String how;
        ResponseBean result;

        @Override
        public void onSuccess(ResponseBean result, RequestConfig config) {
            how = "success";
            this.result = result;
        }

        @Override
        public void onFail(ResponseBean result, RequestConfig config) {
            how = "fail";
            this.result = result;
        }

        @Override
        public void onError(String tag, RequestConfig config) {
            how = "error";
        }
    }

    private static Answer ask(String url) {
        Answer answer = new Answer();
        RequestHelper.request(RequestHelper.getQueue(RuntimeEnvironment.getApplication()), "T", url,
                RequestMethod.POST, ResponseBean.class, new RequestParams(), answer, new RequestConfig());
        waitFor(() -> answer.how != null);
        return answer;
    }

    @Test
    public void repliesAreSuccessFailureOrError() {
        Answer refused = ask("http://www.ridehail.example:8080/api/userinfo/getInfo");
        assertEquals("fail", refused.how);
        assertEquals(1001, refused.result.getErrCode());
        assertEquals("T", refused.result.getRequestTag());
        assertEquals("error", ask("http://www.ridehail.example:8080/passenger.htm").how);
        assertEquals("error", ask("http://www.ridehail.example:8099/api/common/version").how);
        Answer version = ask("http://www.ridehail.example:8080/api/common/version");
        assertEquals("success", version.how);
        assertTrue(version.result.beanJson.contains("1.6.0"));
    }
}
