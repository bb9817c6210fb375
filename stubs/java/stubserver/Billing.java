// Part of the stand-in for the ride-hailing API server (the real server can't be had here):
// the pay parameters it hands the app for each billing service. Nothing is ever paid here.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Billing {

    static final String ALIPAY_APP_ID = "2021000100000001";
    static final String WX_APP_ID = "wx5f2c0ab1e4d3c9a7";
    static final String WX_PARTNER_ID = "1900000109";
    static final String BESTPAY_MERCHANT_ID = "02350201000000001";
    static final String CMB_BRANCH_NO = "0595";
    static final String CMB_MERCHANT_NO = "000054";
    static final String MERCHANT_KEY = "ridehail-merchant-key";

    private static final Random random = new Random();

    static String alipay(String tradeNo, String amount, String subject) {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", tradeNo);
        biz.put("total_amount", amount);
        biz.put("subject", subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        // This order string carries no sign, unlike the one Alipay app pay requires.
        return "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(biz.toJSONString())
                + "&out_trade_no=" + tradeNo + "&total_amount=" + amount;
    }

    static JSONObject wx(String tradeNo, String amount, String ip) {
        JSONObject info = new JSONObject(true);
        info.put("appId", WX_APP_ID);
        info.put("partnerId", WX_PARTNER_ID);
        // The prepay id is made up locally, whereas WeChat Pay issues it from its unified order
        // call, which is never made here.
        info.put("prepayId", "wx" + time("yyyyMMddHHmmss", 0) + md5(tradeNo + amount + ip).substring(0, 16));
        info.put("packageValue", "Sign=WXPay");
        info.put("nonceStr", nonce());
        info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("sign", "unsigned"); // WeChat's stand-in wants one there, checks none
        return info;
    }

    static JSONObject bestpay(String tradeNo, String amount, String customer, String subject) {
        JSONObject info = new JSONObject(true);
        info.put("merchantId", BESTPAY_MERCHANT_ID);
        info.put("subMerchantId", BESTPAY_MERCHANT_ID);
        info.put("merchantPwd", "000000");
        info.put("orderSeq", tradeNo);
        info.put("orderReqtrnSeq", tradeNo + "01");
        info.put("orderTime", time("yyyyMMddHHmmss", 0));
        info.put("orderValidityTime", time("yyyyMMddHHmmss", 30 * 60 * 1000L));
        info.put("productDesc", subject);
        info.put("customerId", customer);
        info.put("orderAmount", amount);
        info.put("productAmount", amount);
        info.put("attachAmount", "0.00");
        info.put("curType", "RMB");
        info.put("backMerchantUrl", Store.BASE + "/api/pay/bestpay/notify");
        info.put("attach", tradeNo);
        info.put("productId", "04");
        info.put("divDetails", "");
        info.put("key", md5(MERCHANT_KEY + BESTPAY_MERCHANT_ID).toUpperCase());
        info.put("accountId", customer);
        info.put("busiType", "0000001");
        return info;
    }

    static JSONObject cmb(String tradeNo, String amount, String clientIp) {
        JSONObject req = new JSONObject(true);
        req.put("dateTime", time("yyyyMMddHHmmss", 0));
        req.put("branchNo", CMB_BRANCH_NO);
        req.put("merchantNo", CMB_MERCHANT_NO);
        req.put("date", time("yyyyMMdd", 0));
        req.put("orderNo", tradeNo);
        req.put("amount", amount);
        req.put("expireTimeSpan", "30");
        req.put("payNoticeUrl", Store.BASE + "/api/pay/cmbpay/notify");
        req.put("clientIP", clientIp == null ? "" : clientIp);
        JSONObject request = new JSONObject(true);
        request.put("version", "1.0");
        request.put("charset", "UTF-8");
        request.put("reqData", req);
        JSONObject info = new JSONObject(true);
        info.put("requestJson", request.toJSONString());
        info.put("url", Store.BASE + "/cmb/pay");
        return info;
    }

    /** Lower-case hex; the BestPay stand-in checks its MAC with it too. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonce() {
        synchronized (random) {
            return md5(String.valueOf(random.nextLong()));
        }
    }

    private static String time(String pattern, long plusMs) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + plusMs));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
