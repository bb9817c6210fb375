/*
 * Drives the passenger's account screens against the API server: the call-setting page that names
 * the passenger, the profile page's avatar upload and logout, and the drawer menu header. Each
 * test logs in through AppTest.login, opens a screen with page or open, acts through click and
 * polls with waitFor for server replies. It then checks PassengerManager, SPUtils and the intents
 * the screen started. One test stops the shared server and restarts it in finally.
 */
package com.elsara.passenger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.cynemex.base.utils.SPUtils;
import com.elsara.passenger.module.home.HomeAty;
import com.elsara.passenger.module.login.LoginAty;
import com.elsara.passenger.module.myinfo.CallSettingFrg;
import com.elsara.passenger.module.myinfo.MyInfoFrg;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.taxicommon.data.entity.Passenger;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.view.CommonAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void callSettingNamesThePassengerAndOpensTheSavedPageOnce() {
        login("13800000009");
        // A saved "url" should make the page open a web screen after saving and then clear the
        // key, as the last two asserts check.
        SPUtils.getInstance().putString("url", "https://www.ridehail.example:8080/lottery/index");
        CommonAty screen = page(CallSettingFrg.class, CallSettingFrg.createArguments(false));
        // The OK button stays disabled until a first name is typed.
        assertFalse(screen.findViewById(R.id.btn_ok).isEnabled());
        ((EditText) screen.findViewById(R.id.et_first_name)).setText("李");
        assertTrue(screen.findViewById(R.id.btn_ok).isEnabled());
        click(screen, R.id.tx_call_setting_female);
        click(screen, R.id.btn_ok);
        waitFor(screen::isFinishing);
        Passenger passenger = PassengerManager.getInstance().getPassenger();
        assertEquals("李", passenger.getName());
        // The nickname is the typed name joined to the suffix chosen by the female option, and
        // isMale turns false.
        assertEquals("李女士", passenger.getNickName());
        assertFalse(passenger.isMale());
        assertEquals(WebAty.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("url"));
    }

    @Test
    public void myInfoShowsPassengerChangesAvatarAndLogsOut() throws Exception {
        login("13800000001");
        CommonAty screen = page(MyInfoFrg.class, null);
        assertEquals("小张", text(screen, R.id.tx_my_info_call));
        // The phone is masked to its first three and last four digits: 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", text(screen, R.id.tx_myinfo_phone));
        click(screen, R.id.setting_my_phone);
        assertEquals("暂不支持修改手机号", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.setting_my_head);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A text file picked as the avatar cannot be decoded, so the screen must show its error
        // toast.
        File notes = new File(screen.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "not a picture".getBytes());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("未能读取所选图片", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.setting_my_head);
        pick = shadowOf(screen).getNextStartedActivityForResult();
        File image = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40×40 PNG makes the second pick decodable, so it is uploaded and the stored
            // picture URL then contains the upload path.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PassengerManager.getInstance().getPassenger().getUserPic().contains("/upload/"));

        click(screen, R.id.btn_logout);
        // Logout goes ahead only after the confirmation dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgPositive).performClick();
        waitFor(screen::isFinishing);
        assertEquals("", SPUtils.getInstance().getToken());
        assertNull(PassengerManager.getInstance().getPassenger());
    }

    @Test
    public void refusedLogoutStillLogsOutHere() {
        login("13800000001");
        // The server refuses logout for this token, yet the app must still clear the passenger
        // locally.
        SPUtils.getInstance().saveToken("expired");
        CommonAty screen = page(MyInfoFrg.class, null);
        click(screen, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlgPositive).performClick();
        waitFor(screen::isFinishing);
        assertNull(PassengerManager.getInstance().getPassenger());
    }

    @Test
    public void menuAsksForLoginThenShowsPassenger() {
        HomeAty home = open(HomeAty.class);
        assertEquals("未登录", text(home, R.id.menu_name_phone));
        // The header's avatar is set asynchronously, so the test waits for it before clicking.
        waitFor(() -> ((android.widget.ImageView) home.findViewById(R.id.menu_avatar)).getDrawable() != null);
        click(home, R.id.menu_journey);
        // Without a session, the journey entry leads to the login screen.
        assertEquals(LoginAty.class.getName(), nextStarted(home).getComponent().getClassName());

        login("13800000001");
        // Logging in while home is open must update the header in place to nickname and masked
        // phone on two lines.
        assertEquals("小张\n138****0001", text(home, R.id.menu_name_phone));
    }

    @Test
    public void menuTakesPassengerFromServer() {
        login("13800000001");
        // The profile is changed on the server directly, so the header text proves home reloads
        // the passenger from the server.
        call("userinfo/setInfo", "token", SPUtils.getInstance().getToken(), "nickName", "张总", "sex", "1", "name", "张");
        HomeAty home = open(HomeAty.class);
        waitFor(() -> "张总\n138****0001".equals(text(home, R.id.menu_name_phone)));
    }

    @Test
    public void menuForgetsPassengerWhenServerCannotBeReached() {
        login("13800000001");
        // With the server stopped, opening home must drop the cached passenger.
        server.stop();
        try {
            open(HomeAty.class);
            waitFor(() -> PassengerManager.getInstance().getPassenger() == null);
        } finally {
            // Restarted whatever happens, so the field holds a running server again.
            server = ApiServer.start();
        }
    }
}
