/*
 * Start-up for the passenger app. After the base setup it reads the shared app config and tells
 * the shared order detail screen which passenger fragments and plugin to use. It then starts the
 * map SDK with the application context and names the login and home screens with driver mode off.
 * Push is initialised before the saved notice setting is applied, because applying that setting
 * stops or resumes push.
 */
package com.elsara.passenger;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.cynemex.base.BaseApplication;
import com.cynemex.base.utils.ConfigUtils;
import com.elsara.passenger.module.home.HomeAty;
import com.elsara.passenger.module.login.LoginAty;
import com.elsara.passenger.module.order.OngoingFragment;
import com.elsara.passenger.module.order.OrderDetailPlugin;
import com.elsara.passenger.module.order.WaitingFragment;
import com.elsara.passenger.module.pay.PayFragment;
import com.elsara.passenger.utils.NoticeSettings;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.module.order.OrderDetailAty;

public class AndroidApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppConfig.init();

        OrderDetailAty.setStatusFragments(WaitingFragment.class, OngoingFragment.class);
        OrderDetailAty.setPayFragment(PayFragment.class);
        OrderDetailAty.setPlugin(OrderDetailPlugin.class);

        SDKInitializer.initialize(getApplicationContext());

        ConfigUtils.setLoginActivity(LoginAty.class);
        ConfigUtils.setHomeActivity(HomeAty.class);
        ConfigUtils.setDriverMode(false);

        JPushInterface.init(this);
        NoticeSettings.getInstance().applyTo(this);
    }
}
