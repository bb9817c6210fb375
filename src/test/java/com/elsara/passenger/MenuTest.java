/*
 * Covers what a passenger reaches from the home screen: the header bell with its unread badge, the
 * message center's paged notices, the menu pages, and the checks home runs when it starts. Most
 * tests log in through the base class first and open each page in a CommonAty through page, then
 * check the next started intent or the state the server and the app's singletons keep. Lists are
 * read through their shared RecyclerView id. A test that stops the stub server always starts a new
 * one in its finally block, so later tests still have one.
 */
package com.elsara.passenger;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.utils.LoginUtil;
import com.elsara.passenger.module.home.HomeAty;
import com.elsara.passenger.module.login.LoginAty;
import com.elsara.passenger.module.menu.MenuFrg;
import com.elsara.passenger.module.msgcenter.MsgCenterFrg;
import com.elsara.passenger.module.setting.SettingFrg;
import com.elsara.passenger.utils.NoticeSettings;
import com.elsara.passenger.view.activity.MsgAty;
import com.elsara.taxicommon.module.aboutus.AboutUsFrg;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.module.feedback.FeedbackFrg;
import com.elsara.taxicommon.module.help.HelpFrg;
import com.elsara.taxicommon.module.journey.JourneyFrg;
import com.elsara.taxicommon.module.lost.LostFrg;
import com.elsara.taxicommon.module.message.MsgDetailFrg;
import com.elsara.taxicommon.module.order.OrderDetailAty;
import com.elsara.taxicommon.util.config.ConfigManager;
import com.elsara.taxicommon.view.CommonAty;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

    /**
     * Journeys, lost items and the message center all use the same R.id.recyclerView, so one
     * lookup serves every list page.
     */
    private static RecyclerView list(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void bellShowsUnreadAndOpensTheMessageCenter() {
        HomeAty loggedOut = open(HomeAty.class);
        click(loggedOut, R.id.headerRight);
        // Logged out, the bell sends the user to login instead of the message center.
        assertEquals(LoginAty.class.getName(), nextStarted(loggedOut).getComponent().getClassName());

        login("13800000001");
        HomeAty home = open(HomeAty.class);
        // This passenger's unread count comes back as 13 and shows in the badge. Clicking the bell
        // hides the badge and opens MsgCenterFrg.
        waitFor(() -> "13".equals(text(home, R.id.headerBadge)) && home.findViewById(R.id.headerBadge).isShown());
        click(home, R.id.headerRight);
        assertFalse(home.findViewById(R.id.headerBadge).isShown());
        assertEquals(MsgCenterFrg.class.getName(), nextStarted(home).getStringExtra("FRAGMENT"));

        // home closed before its count comes in
        Robolectric.buildActivity(HomeAty.class).setup().pause().stop().destroy();
        // The count request must not stay pending once that home is destroyed.
        waitFor(() -> !asking("common/getMessageSum"));
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void messageCenterPagesItsNoticesAndOpensThem() {
        login("13800000001");
        CommonAty center = page(MsgCenterFrg.class, null);
        RecyclerView list = list(center);
        // The first page holds 10 notices. Scrolling to the bottom loads the last 3, for 13 in
        // all, and a toast says there is no more.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(center.findViewById(R.id.tvEmpty).isShown());
        idle(100);
        list.scrollBy(0, 20000);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Sorts the 13 rows by kind. A visible image marks a picture notice. Among text rows,
        // titled keeps the first whose head lacks the lottery word, while shared keeps the last
        // that has it. Each row is scrolled to and idled first, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        int shared = -1, titled = -1, picture = -1;
        for (int i = 0; i < 13; i++) {
            list.scrollToPosition(i);
            idle(50);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.img_item_msg_center).getVisibility() == View.VISIBLE) {
                picture = i;
            } else if (row.findViewById(R.id.content_item_msg_center).getVisibility() == View.VISIBLE) {
                titled = titled < 0 && !text(row, R.id.tx_msg_center_item_head).contains("抽奖") ? i : titled;
                shared = text(row, R.id.tx_msg_center_item_head).contains("抽奖") ? i : shared;
            }
        }
        assertTrue(picture >= 0 && titled >= 0 && shared >= 0);
        list.scrollToPosition(shared);
        idle(600);
        list.findViewHolderForAdapterPosition(shared).itemView.performClick();
        Intent web = nextStarted(center);
        assertEquals(WebAty.class.getName(), web.getComponent().getClassName());
        // A lottery row opens a web page whose PARAMS end with the passenger flag and this mobile.
        assertTrue(web.getStringExtra("PARAMS").endsWith("isDriver=0&mobile=13800000001"));
        list.scrollToPosition(titled);
        idle(600);
        list.findViewHolderForAdapterPosition(titled).itemView.performClick();
        Intent detail = nextStarted(center);
        assertEquals(MsgDetailFrg.class.getName(), detail.getStringExtra("FRAGMENT"));
        // The detail intent carries the title as CONFIG and the body as PARAMS in its ARGS bundle.
        // Opening it must put both on screen.
        CommonAty notice = open(CommonAty.class, detail);
        assertEquals(detail.getBundleExtra("ARGS").getString("CONFIG"), text(notice, R.id.headerTitle));
        assertEquals(detail.getBundleExtra("ARGS").getString("PARAMS"), text(notice, R.id.tvContent));
    }

    /**
     * Reads the text of a TextView inside the given view, such as a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void menuPagesShowTheirContent() {
        // The order is created straight through the API, so the journeys page has exactly one
        // entry to show.
        String token = login("13800000001").getString("userToken");
        call("order/create", "token", token, "origin", "中山公园", "originLat", "24.9168", "originLng", "118.5886",
                "dest", "泉州火车站", "destLat", "24.9296", "destLng", "118.5712", "departTime", "0", "type", "0");
        CommonAty journeys = page(JourneyFrg.class, null);
        waitFor(() -> list(journeys).getChildCount() == 1);
        idle(600);
        list(journeys).getChildAt(0).performClick();
        // Tapping a journey opens its order details.
        assertEquals(OrderDetailAty.class.getName(), nextStarted(journeys).getComponent().getClassName());

        CommonAty lost = page(LostFrg.class, null);
        // The lost-items page shows six entries from the server.
        waitFor(() -> list(lost).getAdapter().getItemCount() == 6);

        CommonAty settings = page(SettingFrg.class, null);
        // Notices start on. Turning them off stores the setting and stops the push service, and
        // turning them back on resumes it.
        assertTrue(settings.findViewById(R.id.cbNotice).isSelected());
        click(settings, R.id.cbNotice);
        assertFalse(NoticeSettings.getInstance().isNoticeEnabled());
        assertTrue(JPushInterface.isPushStopped(settings));
        click(settings, R.id.cbNotice);
        assertFalse(JPushInterface.isPushStopped(settings));
        // With notices stored as off, rerunning the application's onCreate must stop push again at
        // start-up.
        NoticeSettings.getInstance().setNoticeEnabled(false);
        RuntimeEnvironment.getApplication().onCreate(); // the next start
        assertTrue(JPushInterface.isPushStopped(settings));

        CommonAty feedback = page(FeedbackFrg.class, null);
        // Empty feedback is refused with a toast. Once text is entered, the submit succeeds and
        // the page closes.
        click(feedback, R.id.tvSubmit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edContent)).setText("叫车很快");
        click(feedback, R.id.tvSubmit);
        waitFor(feedback::isFinishing);

        // The about page shows the app name and its version on two lines.
        assertEquals("约车乘客端\n版本 1.5.1", text(page(AboutUsFrg.class, null), R.id.tvContent));
        WebView help = (WebView) page(HelpFrg.class, null).findViewById(R.id.webView);
        // The help page loads its content into a WebView, checked by the end of the last URL.
        assertTrue(shadowOf(help).getLastLoadedUrl().endsWith("/parHelp.html"));
        assertTrue(open(MsgAty.class).findViewById(android.R.id.content) != null);
    }

    @Test
    public void homeStartTakesConfigLotteryAndOffersTheUpdate() {
        login("13800000001");
        HomeAty home = open(HomeAty.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dlgTitle) != null);
        assertEquals("发现新版本 1.6.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlgTitle)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgPositive).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(home).getAction());
        controllerOf(home).pause().resume();
        // Resuming home after the update offer must not ask for the version again.
        assertFalse(asking("common/version"));

        // The banner turns visible only after the config arrives, so the lottery state is read
        // after that.
        waitFor(() -> ConfigManager.getInstance().getConfig() != null
                && home.findViewById(R.id.menu_banner).getVisibility() == View.VISIBLE);
        // as opening the drawer does
        ((MenuFrg) home.getSupportFragmentManager().findFragmentById(R.id.menuContainer)).refreshLotteryState();
        assertEquals("分享有奖", text(home, R.id.menu_share));
        click(home, R.id.menu_share);
        Intent share = nextStarted(home);
        // The share entry passes the passenger flag and mobile in its PARAMS.
        assertTrue(share.getStringExtra("PARAMS").endsWith("?isDriver=0&mobile=13800000001"));
        click(home, R.id.my_lucky_draw);
        // The lucky-draw entry opens the lottery page with its query string appended.
        assertTrue(nextStarted(home).getStringExtra("PARAMS").startsWith("https://www.ridehail.example:8080/lottery/index?"));
        click(home, R.id.menu_shop);
        // The shop entry only shows a toast.
        assertEquals("即将开通", ShadowToast.getTextOfLatestToast());

        // the lottery can't be asked on a return home: the passenger stays logged in
        server.stop();
        try {
            controllerOf(home).pause().resume();
            waitFor(() -> !asking("common/activity"));
            assertTrue(LoginUtil.isLogin());
        } finally {
            // Replaces the stopped server whatever the outcome, so that the shared server field is
            // usable again.
            server = ApiServer.start();
        }
    }
}
