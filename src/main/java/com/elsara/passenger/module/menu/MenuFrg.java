/*
 * Drives the passenger's side menu: the avatar and name header, the share label, a lottery banner,
 * and entries that open other screens. onCreateView binds views, registers on EventBus and, when
 * logged in, asks for user info. Each onResume redraws the header from PassengerManager and, when
 * logged in, asks for the lottery state. requestSuccess stores the passenger, or writes the
 * lottery flag and URL into SPUtils, where refreshLotteryState and onClick read them back. Handled
 * clicks post a CLOSE_MENU event, and clicks made while logged out go to login instead.
 * onDestroyView undoes the binding and the registration.
 */
package com.elsara.passenger.module.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.utils.StringUtils;
import com.cynemex.base.widget.CircleImageView;
import com.elsara.passenger.R;
import com.elsara.passenger.module.coupon.MyCouponFrg;
import com.elsara.passenger.module.myinfo.MyInfoFrg;
import com.elsara.passenger.module.setting.SettingFrg;
import com.elsara.passenger.module.wallet.MyWalletFrg;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.passenger.view.ChoiceBox;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.data.bean.CommonReqBean;
import com.elsara.taxicommon.data.bean.PassengerBean;
import com.elsara.taxicommon.data.entity.MyConfig;
import com.elsara.taxicommon.data.entity.Passenger;
import com.elsara.taxicommon.module.aboutus.AboutUsFrg;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.module.feedback.FeedbackFrg;
import com.elsara.taxicommon.module.help.HelpFrg;
import com.elsara.taxicommon.module.journey.JourneyFrg;
import com.elsara.taxicommon.module.lost.LostFrg;
import com.elsara.taxicommon.util.ShareUtil;
import com.elsara.taxicommon.util.config.ConfigManager;
import com.elsara.taxicommon.view.CommonAty;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MenuFrg extends BaseFrg {

    private static String TAG = "dev-->";

    /**
     * These views are filled by the binder in onCreateView and nulled in onDestroyView, so they
     * are null between the two.
     */
    @Bind(R.id.menu_avatar)
    CircleImageView mMenuAvatar;
    @Bind(R.id.menu_name_phone)
    TextView mMenuNamePhone;
    @Bind(R.id.menu_header)
    LinearLayout mMenuHeader;
    @Bind(R.id.menu_banner)
    ImageView mMenuBanner;
    @Bind(R.id.menu_share)
    TextView mShare;
    @Bind(R.id.my_wallet)
    TextView myWallet;
    @Bind(R.id.my_lucky_draw)
    TextView myLuckyDraw;

    public static MenuFrg newInstance() {
        Bundle args = new Bundle();
        MenuFrg frg = new MenuFrg();
        // The arguments bundle is empty but set anyway, so getArguments returns a bundle rather
        // than null.
        frg.setArguments(args);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_menu, container, false);
        // Binding has to happen before adjustBannerHeight and any refresh, since both dereference
        // the bound fields.
        ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView ties event delivery to the period
        // when the views are bound.
        EventBus.getDefault().register(this);
        if (LoginUtil.isLogin()) {
            // The "get_userinfo" tag is how requestSuccess and requestError recognise this reply;
            // isDriver is sent as the literal "0" here, while the lottery request uses
            // AppConfig.isDriver().
            request("get_userinfo", "https://www.taxi-service.example:8080/api/userinfo/getInfo", RequestMethod.POST, PassengerBean.class, new RequestParams.Builder()
                    .put("isDriver", "0")
                    .build());
        }
        adjustBannerHeight();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is redrawn on every resume, so login or profile changes made on other screens
        // appear when the menu comes back.
        updateUserInfo();
        // refreshLotteryState updates the share label and banner from cached values and returns
        // the login state. The request is sent only when logged in, and its reply calls
        // refreshLotteryState again with the fresh values.
        if (refreshLotteryState()) {
            request("lottery", "https://www.taxi-service.example:8080/api/common/activity", RequestMethod.POST, CommonReqBean.class, new RequestParams.Builder()
                    .put("isDriver", AppConfig.isDriver())
                    .build());
        }
    }

    /**
     * Reads only local state: login, the cached MyConfig and the saved "lottery" flag. For
     * example, logged in with getOpen() == 1 and flag "1" gives the prize share label and a
     * visible banner showing the config picture.
     */
    public boolean refreshLotteryState() {
        //是否登录
        boolean isLogin = LoginUtil.isLogin();
        MyConfig localconfig = ConfigManager.getInstance().getConfig();
        // 修改分享按钮文字
        if (isLogin && localconfig != null && localconfig.getOpen() == 1) {
            mShare.setText("分享有奖");
        } else {
            mShare.setText("分享给朋友");
        }

        //是否抽奖
        String isLottery = SPUtils.getInstance().getString("lottery");
        LogUtil.error("lottery = " + isLottery);
        // The banner shows only when logged in and the saved flag equals "1"; any other flag value
        // hides it.
        if (isLogin && isLottery.equals("1")) {
            mMenuBanner.setVisibility(View.VISIBLE);
            // With the flag on but no config cached, the banner becomes visible but keeps whatever
            // image it already had.
            if (localconfig != null) {
                LogUtil.error("config = " + localconfig.toString());
                Glide.with(this).load(StringUtils.valueOf(localconfig.getPic())).into(mMenuBanner);
            }
        } else {
            // INVISIBLE rather than GONE keeps the banner's space, so the menu items below don't
            // shift when it toggles.
            mMenuBanner.setVisibility(View.INVISIBLE);
        }
        return isLogin;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调整广告位高度
     */
    private void adjustBannerHeight() {

        // Posting defers the resize until after layout, when getWidth returns the real width; a
        // width of 900 gives a height of 300, a 3:1 banner.
        mMenuBanner.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mMenuBanner.getLayoutParams();
                int w = mMenuBanner.getWidth();
                lp.height = w / 3;
                mMenuBanner.setLayoutParams(lp);
            }
        });
    }

    private void updateUserInfo() {
        Passenger passenger = PassengerManager.getInstance().getPassenger();
        // This needs both the login flag and a cached passenger; logged in with no passenger yet
        // shows the logged-out header until a later resume or change event redraws it.
        boolean isLogin = LoginUtil.isLogin() && passenger != null;
        if (isLogin) {
            // Two-line header: the nickname, then getMobileStar's text.
            mMenuNamePhone.setText(passenger.getNickName() + "\n" + passenger.getMobileStar());
            Glide.with(this).load(passenger.getUserPic()).into(mMenuAvatar);
        } else {
            mMenuNamePhone.setText("未登录");
            Glide.with(this).load(R.drawable.avatar_default).into(mMenuAvatar);
        }
    }

    /**
     * Single handler for all thirteen ids; the binder sends every one of its listeners here.
     */
    @Override
    @OnClick({R.id.menu_header, R.id.my_wallet, R.id.menu_coupon,
            R.id.my_lucky_draw, R.id.menu_journey, R.id.menu_share, R.id.menu_lost, R.id
            .menu_setting, R.id
            .menu_help, R.id.menu_feedback, R.id.menu_aboutus, R.id.menu_shop, R.id.menu_banner})
    public void onClick(View view) {
        // Logged-out taps go to login and return before the switch, so no CLOSE_MENU event is
        // posted for them.
        if (!LoginUtil.isLogin()) {
            LoginUtil.toLogin(getActivity());
            return;
        }
        // Values saved by the last lottery reply: the on/off flag and the base URL of the lottery
        // page.
        String isLottery = SPUtils.getInstance().getString("lottery");
        String lotteryInfoUrl = SPUtils.getInstance().getString("lotteryUrl");
        switch (view.getId()) {
            case R.id.menu_header:
                if (LoginUtil.isLogin()) {
                    CommonAty.start(getContext(), MyInfoFrg.class);
                } else {
                    LoginUtil.toLogin(getActivity());
                }
                break;
            case R.id.my_wallet:
                CommonAty.start(getContext(), MyWalletFrg.class);
                break;
            case R.id.menu_coupon:
                CommonAty.start(getContext(), MyCouponFrg.class);
                break;
            case R.id.my_lucky_draw:
            case R.id.menu_banner:
                if (LoginUtil.isLogin() && isLottery.equals("1")) {
                    //打开抽奖活动
                    String token = SPUtils.getInstance().getToken();
                    try {
                        // The token is URL-encoded only when non-empty, so it can sit in a query
                        // parameter; if encoding throws, the raw token is kept.
                        if (!TextUtils.isEmpty(token)) {
                            token = URLEncoder.encode(token, "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The URL is the saved lottery URL plus isDriver, token and a fixed cityName
                    // as query parameters.
                    WebAty.start(getContext(), lotteryInfoUrl + "?isDriver=" + AppConfig.isDriver() + "&token=" + token + "&cityName=" + "泉州市", "我的抽奖", true);
                } else {
                    // With the flag off, the banner is hidden at once rather than waiting for the
                    // next resume.
                    mMenuBanner.setVisibility(View.INVISIBLE);
                    showToast("抽奖暂未开启");
                }
                break;
            case R.id.menu_journey:
                if (LoginUtil.checkLogin(getActivity())) {
                    CommonAty.start(getContext(), JourneyFrg.class);
                }
                break;
            case R.id.menu_share:
                MyConfig config = ConfigManager.getInstance().getConfig();
                // This uses the same condition as refreshLotteryState, so the label set in each
                // branch matches what that method would show.
                if (LoginUtil.isLogin() && config != null && config.getOpen() == 1) {
                    WebAty.start(getContext(), config.getHost() + "?isDriver=" + AppConfig.isDriver() + "&mobile=" +
                            PassengerManager.getInstance().getPassenger().getMobile(), config.getTitle());
                    mShare.setText("分享有奖");
                } else {
                    ShareUtil.share(getContext(), "推荐你用安途约车，出行更安心", "络约车安全最重要！我用安途约车，保证正规出租车接单，快捷、省钱又放心！", "http://www" +
                            ".app-maker.example/download/app.html", R.drawable.login_logo);
                    mShare.setText("分享给朋友");
                }
                break;
            case R.id.menu_lost:
                CommonAty.start(getContext(), LostFrg.class);
                break;
            case R.id.menu_shop:
                // return skips the CLOSE_MENU post, so the menu stays open while the toast is
                // shown.
                showToast("即将开通");
                return;
            case R.id.menu_setting:
                CommonAty.start(getContext(), SettingFrg.class);
                break;
            case R.id.menu_help:
                CommonAty.start(getContext(), HelpFrg.class);
                break;
            case R.id.menu_feedback:
                CommonAty.start(getContext(), FeedbackFrg.class);
                break;
            case R.id.menu_aboutus:
                CommonAty.start(getContext(), AboutUsFrg.class);
                break;
        }
        // Every other handled id ends here, so the menu is asked to close once the chosen action
        // has started.
        EventBus.getDefault().post(new ChoiceBox(ChoiceBox.CLOSE_MENU));
    }

    /**
     * MainThread delivery lets updateUserInfo touch views whatever thread posted the event; only
     * TYPE_CHANGED is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPassengerEvent(PassengerManager.PassengerChangedEvent event) {
        switch (event.getType()) {
            case PassengerManager.PassengerChangedEvent.TYPE_CHANGED:
                updateUserInfo();
                break;
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        String requestTag = response.getRequestTag();
        if ("get_userinfo".equals(requestTag)) {
            // The cast holds because this tag is only sent with PassengerBean.class as the
            // response type.
            PassengerBean bean = (PassengerBean) response;
            PassengerManager.getInstance().setPassenger(bean.getData(), bean);
        } else if ("lottery".equals(requestTag)) {
            CommonReqBean bean = (CommonReqBean) response;
            // The stringified data becomes the "lottery" flag, and only "1" turns the banner on;
            // the message field is saved as the lottery page URL that onClick opens.
            String isOpen = StringUtils.valueOf(bean.getData());
            String message = bean.getMessage();
            //保存抽奖地址供打开显示
            SPUtils.getInstance().putString("lotteryUrl",message);
            //保存是否开启抽奖活动
            SPUtils.getInstance().putString("lottery", isOpen);
            // The reply can arrive after onDestroyView has nulled the fields; the mShare check
            // skips the refresh in that case.
            if (mShare != null) refreshLotteryState();
        }
    }

    @Override
    public void requestFail(ResponseBean response, RequestConfig config) {
        // No handling beyond the base class, so a failed lottery request leaves the saved flag and
        // URL unchanged.
        super.requestFail(response, config);
    }

    @Override
    public void requestError(String requestTag, RequestConfig config) {
        super.requestError(requestTag, config);
        // A failed user-info request clears the cached passenger, so updateUserInfo falls back to
        // the logged-out header.
        if ("get_userinfo".equals(requestTag)) {
            PassengerManager.getInstance().setPassenger(null, null);
        }
    }
}
