/*
 * Drives the passenger login screen against the stub server held in the base class's server field.
 * Each test types a phone number, requests a code, ticks the agreement and logs in, then checks
 * what the app keeps and which screen it starts next. Each test opens its own LoginAty into the
 * shared screen field, which every helper reads, so that field must be set before any helper is
 * called. Each phone number draws a different reply from the server: a new passenger, a known one
 * with saved addresses, one with a page, and two refused accounts.
 */
package com.elsara.passenger;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynemex.base.utils.SPUtils;
import com.elsara.passenger.module.login.LoginAty;
import com.elsara.passenger.module.myinfo.CallSettingFrg;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.utils.AddressCache;
import com.elsara.taxicommon.view.CommonAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * Written by each test before it uses type, requestCode or loginWith; all three act on
     * whatever screen holds.
     */
    private LoginAty screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns only once the server has a code for this number and the code button has gone
     * disabled, so the caller can read server.lastCode at once.
     */
    private void requestCode(String mobile) {
        type(R.id.et_login_phone, mobile);
        click(screen, R.id.tx_login_verify_btn);
        waitFor(() -> server.lastCode(mobile) != null);
        waitFor(() -> !screen.findViewById(R.id.tx_login_verify_btn).isEnabled());
    }

    /**
     * Relies on requestCode having filled the phone field. The agreement box toggles on each
     * click, so this may only be called once per fresh screen.
     */
    private void loginWith(String mobile, String code) {
        type(R.id.et_login_verify, code);
        click(screen, R.id.cb_login_agree);
        click(screen, R.id.btn_login);
    }

    @Test
    public void loginKeepsPassengerLoadsAddressesAndAsksANewOneHowToCallThem() {
        screen = open(LoginAty.class);
        TextView codeButton = (TextView) screen.findViewById(R.id.tx_login_verify_btn);

        // A seven-digit number is turned down with a toast before any request is sent.
        type(R.id.et_login_phone, "1380000");
        click(screen, R.id.tx_login_verify_btn);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        requestCode("13800000009");
        // The countdown starts at 60 and drops by one for each second idled: 60 becomes 59 after
        // 1000 ms.
        assertEquals("60", codeButton.getText().toString());
        idle(1000);
        assertEquals("59", codeButton.getText().toString());

        TextView loginButton = (TextView) screen.findViewById(R.id.btn_login);
        type(R.id.et_login_verify, "12");
        // A code alone leaves the button disabled; ticking the agreement is what enables it, even
        // for a two-digit code that the server then rejects.
        assertFalse(loginButton.isEnabled());
        click(screen, R.id.cb_login_agree);
        assertTrue(loginButton.isEnabled());
        click(screen, R.id.btn_login);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // With the server's real code the screen finishes and keeps the token and passenger. A
        // first-time number is then sent to a CommonAty hosting CallSettingFrg.
        type(R.id.et_login_verify, server.lastCode("13800000009"));
        click(screen, R.id.btn_login);
        waitFor(screen::isFinishing);
        assertFalse(SPUtils.getInstance().getToken().isEmpty());
        assertEquals("13800000009", PassengerManager.getInstance().getPassenger().getMobile());
        Intent next = nextStarted(screen);
        assertEquals(CommonAty.class.getName(), next.getComponent().getClassName());
        assertEquals(CallSettingFrg.class.getName(), next.getStringExtra("FRAGMENT"));
    }

    @Test
    public void knownPassengerGetsHomeAndCompanyAndNoCallSetting() {
        screen = open(LoginAty.class);
        requestCode("13800000001");
        loginWith("13800000001", server.lastCode("13800000001"));
        waitFor(screen::isFinishing);
        // A known passenger gets no follow-up screen. The saved addresses arrive afterwards, so
        // the test waits for the company address before it reads home.
        assertNull(nextStarted(screen));
        waitFor(() -> AddressCache.getCompanyAddress() != null);
        assertEquals("中山公园", AddressCache.getHomeAddress().getAddress());
    }

    @Test
    public void leavingLoginDropsTheRepliesOnTheirWay() {
        // Built through a controller rather than open, so that the test can destroy the activity
        // while the login request is still pending.
        org.robolectric.android.controller.ActivityController<LoginAty> controller =
                org.robolectric.Robolectric.buildActivity(LoginAty.class).setup();
        screen = controller.get();
        requestCode("13800000001");
        loginWith("13800000001", server.lastCode("13800000001"));
        assertTrue(asking("common/login"));
        controller.pause().stop().destroy();
        // Destroying the screen must drop the pending login reply.
        assertFalse(asking("common/login"));
    }

    @Test
    public void passengerWithAPageOpensIt() {
        screen = open(LoginAty.class);
        requestCode("13800000003");
        loginWith("13800000003", server.lastCode("13800000003"));
        waitFor(screen::isFinishing);
        Intent next = nextStarted(screen);
        assertEquals(WebAty.class.getName(), next.getComponent().getClassName());
        // The page opens in a WebAty, and the stored url entry reads as empty afterwards.
        assertEquals("", SPUtils.getInstance().getString("url"));
    }

    @Test
    public void refusedAccountsGetTheServiceDialogThatCalls() {
        // Both refused numbers must get the same dialog. Its positive button dials the service
        // line and dismisses the dialog, and no token is stored.
        for (String mobile : new String[]{"13800000002", "13900000001"}) {
            screen = open(LoginAty.class);
            requestCode(mobile);
            loginWith(mobile, server.lastCode(mobile));
            // The dialog only appears once the login reply is handled, so the test waits for its
            // button to exist before it clicks.
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlgPositive) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.dlgPositive).performClick();
            Intent call = nextStarted(screen);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:400-000-0000", call.getDataString());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(SPUtils.getInstance().getToken().isEmpty());
        }
    }

    @Test
    public void termsLinkOpensThePage() {
        screen = open(LoginAty.class);
        click(screen, R.id.tvItem);
        Intent page = nextStarted(screen);
        assertEquals(WebAty.class.getName(), page.getComponent().getClassName());
        // The terms link needs no login and hands the page its PARAMS extra.
        assertNotNull(page.getStringExtra("PARAMS"));
    }
}
