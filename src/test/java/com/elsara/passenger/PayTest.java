/*
 * Drives the passenger pay flow on Robolectric against the API server. fareSaved logs in and
 * creates an order over the API. It then has driver 1001 grab the order, steps it through three
 * statuses and saves a fare. payPage then opens the order screen on that order. Tests tap views,
 * wait for toasts or for a screen to finish, and read balances and coupon lists back over the same
 * API with the token the last login left in the shared field. Each pay channel is played through
 * what its SDK answers here, and the static WeChat flag is reset after every test.
 */
package com.elsara.passenger;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.elsara.passenger.bestpay.Md5Utils;
import com.elsara.passenger.module.coupon.MyCouponFrg;
import com.elsara.passenger.module.coupon.SelectCouponFrg;
import com.elsara.passenger.module.recharge.RechargeFragment;
import com.elsara.passenger.module.wallet.MyWalletFrg;
import com.elsara.passenger.view.ChoiceBox;
import com.elsara.passenger.wxapi.WXPayEntryActivity;
import com.elsara.passenger.yiwangtong.YwypayWebAty;
import com.elsara.taxicommon.callback.PayResultHandler;
import com.elsara.taxicommon.module.complain.ComplainFrg;
import com.elsara.taxicommon.module.evaluate.EvaluateFrg;
import com.elsara.taxicommon.module.order.OrderDetailAty;
import com.elsara.taxicommon.view.CommonAty;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /**
     * Set by each login, and read by usableCoupons and the balance checks. Those calls only work
     * after fareSaved or an explicit login in the same test.
     */
    private String token;

    @After
    public void uninstallWeChat() {
        // The installed flag is static, so the value that
        // billingServicesAnswerUnpaidAndFreeTheCoupon turns on would otherwise carry into later
        // tests and change what the WeChat button does.
        WXAPIFactory.setWXAppInstalled(false);
    }

    /**
     * A passenger's order taken to the destination, its fare saved, open on the pay page.
     */
    private OrderDetailAty payPage(String mobile, String fare) {
        String id = fareSaved(mobile, fare);
        OrderDetailAty screen = open(OrderDetailAty.class, new Intent().putExtra("ORDER_ID", id));
        // Returns only once the pay views are built, so callers can read tvRemain and the pay
        // choices at once.
        waitFor(() -> screen.findViewById(R.id.tvRemain) != null);
        return screen;
    }

    private String fareSaved(String mobile, String fare) {
        token = login(mobile).getString("userToken");
        // The create call answers with the new order's id under data.id, and every later step
        // targets that id.
        String id = call("order/create", "token", token, "origin", "中山公园", "originLat", "24.9168", "originLng",
                "118.5886", "dest", "泉州火车站", "destLat", "24.9296", "destLng", "118.5712", "departTime", "0",
                "type", "0").getJSONObject("data").getString("id");
        // Driver 1001 takes the order, then its status is set to 3, 4 and 5 in turn, each call
        // naming the same driver.
        call("order/grabSingle", "orderId", id, "driverId", "1001");
        for (String status : new String[]{"3", "4", "5"}) {
            call("order/setStatus", "orderId", id, "status", status, "driverId", "1001");
        }
        // The fare goes over as the given text; the tests use 25, 4 and 30 to reach the partly
        // covered, fully covered and wallet cases.
        call("order/insFare", "orderId", id, "fare", fare);
        return id;
    }

    private JSONArray usableCoupons() {
        // Reads only the first page of the usable list; callers look a coupon up by position or id
        // within it.
        return call("passenger/getCouponUsingList", "token", token, "nowPage", "1").getJSONObject("data")
                .getJSONArray("usingList");
    }

    @Test
    public void balancePaysWithTheOfferedCouponAndOpensTheEvaluation() {
        OrderDetailAty screen = payPage("13800000001", "25");
        // With a fare of 25 the screen offers a 5元 coupon, leaves 20 to pay and preselects the
        // balance, so paying takes 100 − 20 and leaves the 80 checked below.
        assertEquals("5元", ((TextView) ((LinearLayout) screen.findViewById(R.id.tvTag3)).getChildAt(1)).getText());
        assertEquals("20", text(screen, R.id.tvRemain));
        assertTrue(screen.findViewById(R.id.tvBalance).isSelected());
        click(screen, R.id.tvPay);
        waitFor(screen::isFinishing);
        // The pay screen finishes and hands over to the evaluation page, a CommonAty that carries
        // the fragment class name in FRAGMENT.
        Intent evaluate = nextStarted(screen);
        assertEquals(EvaluateFrg.class.getName(), evaluate.getStringExtra("FRAGMENT"));
        assertEquals(80.0, call("passenger/getMyIcom", "token", token).getJSONObject("data").getDoubleValue("balance"), 0.001);

        CommonAty rating = open(CommonAty.class, evaluate);
        LinearLayout tags = (LinearLayout) rating.findViewById(R.id.layTags);
        assertEquals("车内整洁", ((TextView) tags.getChildAt(0)).getText());
        // Submitting before any stars are set is refused with a toast and the page stays open; a
        // 5-star rating plus one tag lets it close.
        click(rating, R.id.tvSubmit);
        assertEquals("请先为司机评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rating.findViewById(R.id.rbScore)).setRating(5);
        tags.getChildAt(0).performClick();
        click(rating, R.id.tvSubmit);
        waitFor(rating::isFinishing);
    }

    @Test
    public void shortBalanceIsRefusedAndCashIsTakenWithoutACoupon() {
        // For this passenger the balance can't cover 25: BestPay (imgYizhifu) is preselected and
        // the balance choice is hidden. Tapping it and paying still gives only 余额不足, and the
        // screen stays open.
        OrderDetailAty screen = payPage("13800000003", "25");
        assertTrue(screen.findViewById(R.id.imgYizhifu).isSelected());
        assertFalse(screen.findViewById(R.id.tvBalance).isShown());
        screen.findViewById(R.id.tvBalance).performClick();
        click(screen, R.id.tvPay);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        click(screen, R.id.laySelectCoupon);
        Intent choose = nextStarted(screen);
        assertEquals(SelectCouponFrg.class.getName(), choose.getStringExtra("FRAGMENT"));
        // CONFIG 0 in the result means no coupon: the tag reads 不使用 and the full 25 is due again.
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("CONFIG", 0));
        assertEquals("不使用", ((TextView) ((LinearLayout) screen.findViewById(R.id.tvTag3)).getChildAt(1)).getText());
        assertEquals("25", text(screen, R.id.tvRemain));
        click(screen, R.id.tvCash);
        click(screen, R.id.tvPay);
        waitFor(screen::isFinishing);
    }

    @Test
    public void couponCoveringTheFarePaysItAll() {
        OrderDetailAty screen = payPage("13800000001", "4");
        // The offered coupon covers the whole fare of 4, so 0 is left, cash is not offered and
        // paying leaves the balance at 100.
        assertEquals("0", text(screen, R.id.tvRemain));
        assertFalse(screen.findViewById(R.id.tvCash).isShown());
        click(screen, R.id.tvPay);
        waitFor(screen::isFinishing);
        assertEquals(100.0, call("passenger/getMyIcom", "token", token).getJSONObject("data").getDoubleValue("balance"), 0.001);
    }

    @Test
    public void couponChoiceFollowsEachCouponsRule() {
        token = login("13800000001").getString("userToken");
        Bundle total = new Bundle();
        total.putDouble("PARAMS", 15);
        CommonAty screen = page(SelectCouponFrg.class, total);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Six rows: the no-coupon header plus five coupons, so adapter position n is coupon n − 1
        // of the usable list.
        waitFor(() -> list.getChildCount() == 6);
        // headers first: "don't use", then 满20减5, 满30减10, 无门槛5, 8折 (at most 10), 9折 (at most 5)
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_coupon_btn).performClick();
        // Position 1 is 满20减5; a total of 15 is below its floor of 20, so it is refused with this
        // toast.
        assertEquals("总金额不满20.0元，不能使用该优惠券", ShadowToast.getTextOfLatestToast());
        idle(600);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_coupon_btn).performClick();
        // Position 4 is 8折 capped at 10: 15 × 0.2 = 3 off, sent back as PARAMS.
        assertEquals(3.0, shadowOf(screen).getResultIntent().getDoubleExtra("PARAMS", 0), 0.001);

        total.putDouble("PARAMS", 100);
        CommonAty big = page(SelectCouponFrg.class, total);
        RecyclerView bigList = (RecyclerView) big.findViewById(R.id.recyclerView);
        waitFor(() -> bigList.getChildCount() == 6);
        idle(600);
        bigList.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_coupon_btn).performClick();
        // On 100 the same coupon would give 20 off, but its cap holds it to 10. CONFIG carries the
        // coupon's id, which matches index 3 of usableCoupons because of the header row.
        assertEquals(10.0, shadowOf(big).getResultIntent().getDoubleExtra("PARAMS", 0), 0.001);
        assertEquals(usableCoupons().getJSONObject(3).getIntValue("id"),
                shadowOf(big).getResultIntent().getIntExtra("CONFIG", -1));
    }

    @Test
    public void billingServicesAnswerUnpaidAndFreeTheCoupon() throws Exception {
        OrderDetailAty screen = payPage("13800000001", "25");
        // The order id 10001 is written out here and again for the CMB page, so these checks hold
        // only while the order payPage made gets that id. couponId is the coupon the server
        // attached to it.
        int offered = call("order/orderDetail", "token", token, "orderId", "10001").getJSONObject("data")
                .getJSONObject("orderPrice").getIntValue("couponId");
        click(screen, R.id.tvAlipay);
        // Alipay answers unpaid, so the app shows 支付失败 and hands the coupon back.
        click(screen, R.id.tvPay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The comma after the id stops a search for 1 from matching an id such as 12.
        // usableCoupons is fetched again on every poll, so the wait lasts until the server lists
        // the coupon as usable again.
        waitFor(() -> usableCoupons().toJSONString().contains("\"id\":" + offered + ","));

        click(screen, R.id.tvWechat);
        click(screen, R.id.tvPay);
        // While the WeChat flag is off, paying gives only 未安装微信; the flag is then turned on and
        // the same tap goes ahead.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        WXAPIFactory.setWXAppInstalled(true);
        click(screen, R.id.tvPay);
        // WeChat answers through the app's pay entry screen, which the system opens
        open(WXPayEntryActivity.class, awaitStarted(screen));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        click(screen, R.id.layYizhifu);
        click(screen, R.id.tvPay);
        // BestPay is reached through an intent with its pay action. Its MAC must equal the MD5 hex
        // of these five extras, joined in this order with these labels, so a change on either side
        // breaks the check.
        Intent bestPay = awaitStarted(screen);
        assertEquals("com.bestpay.action.PAY", bestPay.getAction());
        assertEquals(Md5Utils.md5Hex("MERCHANTID=" + bestPay.getStringExtra("MERCHANTID") + "&ORDERSEQ="
                + bestPay.getStringExtra("ORDERSEQ") + "&ORDERREQTRNSEQ=" + bestPay.getStringExtra("ORDERREQTRANSEQ")
                + "&ORDERTIME=" + bestPay.getStringExtra("ORDERTIME") + "&KEY=" + bestPay.getStringExtra("KEY")),
                bestPay.getStringExtra("MAC"));

        click(screen, R.id.tvYiwangtong);
        click(screen, R.id.tvPay);
        Intent cmbPage = awaitStarted(screen);
        // The CMB page gets the pay address in CONFIG and the order parameters, holding the order
        // id, in PARAMS.
        assertTrue(cmbPage.getStringExtra("CONFIG").endsWith("/cmb/pay"));
        assertTrue(cmbPage.getStringExtra("PARAMS").contains("10001"));
        YwypayWebAty cmb = open(YwypayWebAty.class, cmbPage);
        WebView web = (WebView) cmb.findViewById(R.id.webView);
        // Loading the sign callback address is what tells the page the payment went through: the
        // page finishes, 支付成功 follows and the order screen starts the evaluation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.ridehail.example:8080/signCallback");
        assertTrue(cmb.isFinishing());
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(EvaluateFrg.class.getName(), awaitStarted(screen).getStringExtra("FRAGMENT"));
    }

    @Test
    public void complaintNeedsAReason() {
        OrderDetailAty screen = payPage("13800000001", "25");
        // The header's right text opens the complaint page for this order.
        click(screen, R.id.headerRightText);
        CommonAty complain = open(CommonAty.class, nextStarted(screen));
        assertEquals(ComplainFrg.class.getName(), complain.getIntent().getStringExtra("FRAGMENT"));
        LinearLayout reasons = (LinearLayout) complain.findViewById(R.id.layReasons);
        // Reasons arrive over the API, so the list fills only after a wait; submitting with none
        // picked is refused and the page stays open.
        waitFor(() -> reasons.getChildCount() > 0);
        click(complain, R.id.tvSubmit);
        assertEquals("请选择投诉原因", ShadowToast.getTextOfLatestToast());
        reasons.getChildAt(0).performClick();
        click(complain, R.id.tvSubmit);
        waitFor(complain::isFinishing);
    }

    /**
     * The short 320×300 dp screen lays out only a few rows, so scrolling down reaches the end of
     * the list and loads the next page.
     */
    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void myCouponsShowUsableThenExpiredByPage() {
        token = login("13800000001").getString("userToken");
        CommonAty screen = page(MyCouponFrg.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The first load brings 15 items; the scroll adds 2 more for 17, and the toast says there
        // is no more data.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        idle(100);
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // Every row laid out at the bottom shows img_coupon_stat; back at the top, the first row
        // is the 可用优惠券 header.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(list.getChildAt(i).findViewById(R.id.img_coupon_stat).isShown());
        }
        list.scrollToPosition(0);
        idle(100);
        assertEquals("可用优惠券", ((TextView) list.getChildAt(0).findViewById(R.id.tx_coupon_head)).getText());
    }

    @Test
    public void walletShowsBalanceAndReloadsAfterARecharge() {
        String id = fareSaved("13800000001", "30");
        CommonAty wallet = page(MyWalletFrg.class, null);
        // This passenger starts with 100元; fareSaved has already made an unpaid order with a fare
        // of 30.
        waitFor(() -> "100元".equals(text(wallet, R.id.tvBalance)));
        click(wallet, R.id.tvRecharge);
        assertEquals(RechargeFragment.class.getName(), nextStarted(wallet).getStringExtra("FRAGMENT"));
        // Paying that order from the balance over the API and then posting ChoiceBox.RECHARGED
        // makes the wallet reload, and 100 − 30 gives 70元.
        call("pay/Balancepay/pay", "token", token, "orderId", id);
        EventBus.getDefault().post(new ChoiceBox(ChoiceBox.RECHARGED));
        waitFor(() -> "70元".equals(text(wallet, R.id.tvBalance)));
    }

    /**
     * The phone's contacts: one person with one number.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query with the same single row, whatever the URI or selection. Its id
            // 7 is the one the picked contact URI names, and the spaced number checks that the app
            // strips spaces.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"7", "王芳", "139 0000 0099"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void rechargeNeedsAnAmountAndIsAnsweredUnpaid() {
        token = login("13800000001").getString("userToken");
        CommonAty recharge = page(RechargeFragment.class, new Bundle());
        RecyclerView offers = (RecyclerView) recharge.findViewById(R.id.moneyRv);
        // Four amounts are offered; paying with none picked only shows 请选择充值金额.
        waitFor(() -> offers.getChildCount() == 4);
        click(recharge, R.id.tvPay);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rechargeLay).performClick();
        idle(100);
        assertTrue(offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rechargeLay).isSelected());
        click(recharge, R.id.tvAlipay);
        assertTrue(recharge.findViewById(R.id.tvAlipay).isSelected());
        click(recharge, R.id.tvPay);
        // Alipay answers unpaid, so the recharge shows 充值失败 and the page stays open.
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));

        click(recharge, R.id.headerRightText);
        // The header's right text opens a second recharge page that also needs a phone number;
        // without one it stops at 请输入正确的手机号.
        CommonAty other = open(CommonAty.class, nextStarted(recharge));
        waitFor(() -> ((RecyclerView) other.findViewById(R.id.moneyRv)).getChildCount() == 4);
        ((RecyclerView) other.findViewById(R.id.moneyRv)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rechargeLay).performClick();
        click(other, R.id.tvPay);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Registers Contacts under the contacts authority, so the app's query on the picked URI
        // reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(other, R.id.mailListBtn);
        Intent pick = nextStarted(other);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // The number comes back from the row with its spaces removed: 139 0000 0099 becomes
        // 13900000099.
        assertEquals("13900000099", text(other, R.id.phoneValue));

        other.finish();
        click(recharge, R.id.tvPay);
        waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        // With the second page finished, a success sent to the shared handler reaches the first
        // page, which shows 充值成功 and finishes.
        PayResultHandler.getInstance().onPaySuccess();
        idle(100);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
    }
}
