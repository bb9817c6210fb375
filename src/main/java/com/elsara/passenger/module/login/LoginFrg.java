/*
 * Drives phone-number login with a verification code requested from the server. Tapping the code
 * button validates the number and sends a signed GET tagged "IDENTIFY"; on success a 60-second
 * countdown starts, kept in the countdown field and shown on the button. Text watchers and the
 * agreement checkbox keep the login button enabled only while both fields have text and the box is
 * selected. login validates the inputs, then posts the number, code, push id, device data and
 * location under the tag "LOGIN". onSuccess dispatches on the tag: for a login it stores the
 * session, opens a follow-up screen, starts the common address load and finishes the activity. Two
 * failure codes open a dialog that offers a call to the service number.
 */
package com.elsara.passenger.module.login;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.PhoneUtils;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.utils.StringUtils;
import com.cynemex.base.utils.SystemUtils;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.widget.MyCheckBox;
import com.elsara.passenger.R;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.passenger.module.myinfo.CallSettingFrg;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.utils.SignUtils;
import com.elsara.taxicommon.data.bean.PassengerBean;
import com.elsara.taxicommon.data.entity.Passenger;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;

public class LoginFrg extends BaseFrg implements MyCheckBox.OnCheckedChangedListener{

    /**
     * Also passed to cancelRequest in onDestroyView.
     */
    private final static String METHOD_LOGIN = "https://www.ride-service.example:8080/api/common/login";

    private final static String METHOD_IDENTIFY = "https://www.ride-service.example:8080/api/common/newIdentify";

    @Bind(R.id.et_login_phone)
    EditText etLoginPhone;
    @Bind(R.id.et_login_verify)
    EditText etLoginVerify;
    @Bind(R.id.tx_login_verify_btn)
    TextView txLoginVerifyBtn;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.cb_login_agree)
    MyCheckBox cbLoginAgree;
    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    @Bind(R.id.tvItem)
    TextView tvItem;

    private View rootView;
    /**
     * Seconds left before another code may be requested, where 0 means the button is enabled;
     * startCountdown sets it and the posted ticks decrement it.
     */
    private int countdown = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_login, container, false);
        ButterKnife.bind(this, rootView);

        mHeaderView.setTitle(R.string.app_name);
        mHeaderView.bindFragment(this);

        // The fragment is the checkbox's listener, so toggling the agreement re-runs
        // updateLoginButton.
        cbLoginAgree.setCheckedChangedListener(this);
        return rootView;
    }

    @OnClick({R.id.tx_login_verify_btn, R.id.tvItem, R.id.btn_login, R.id.lay_login_root})
    @Override
    public void onClick(View v) {
        // A click rejected by isFastClick returns before the switch and before the keyboard is
        // hidden.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvItem:
                WebAty.start(context, "https://www.ride-service.example:8080/passenger.htm", "");
                break;
            case R.id.tx_login_verify_btn:
                requestVerifyCode();
                break;
            case R.id.btn_login:
                login();
                break;
        }
        // Runs for every accepted click, including lay_login_root, which has no case, so tapping
        // the background only dismisses the keyboard.
        KeyboardUtil.hideKeyboard(v);
    }

    private void requestVerifyCode() {
        String phone = getPhone();
        if (!PhoneUtils.isMobile(phone)) {
            ToastUtil.getInstance().show("手机号码不正确");
        } else {
            // The same millisecond timestamp string, for example "1234567" for 1234567 ms, is sent
            // as noncestr and also fed into the signature together with the phone number.
            String noncestr = "" + System.currentTimeMillis();
            String sign = SignUtils.sign(phone, noncestr);
            RequestParams requestParam = new RequestParams.Builder()
                    .put("mobile", phone)
                    .put("noncestr", noncestr)
                    .put("sign", sign)
                    .build();
            // onSuccess switches on the "IDENTIFY" tag to start the countdown.
            request("IDENTIFY", METHOD_IDENTIFY, RequestMethod.GET, ResponseBean.class, requestParam, true);
        }
    }

    private void login() {
        String phone = getPhone();
        String verifyCode = getVerifyCode();
        if (!PhoneUtils.isMobile(phone)) {
            showPhoneError();
        } else if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            showVerifyError();
        } else {
            // The location may be null; lat and lng are added to the request only when one is
            // returned.
            LatLng latLng = LocationUtils.getInstance().getLatLng(null);

            String registrationId = StringUtils.nonNull(JPushInterface.getRegistrationID(context));
            RequestParams requestParam = new RequestParams.Builder()
                    .put("mobile", getPhone())
                    .put("identifyCode", getVerifyCode())
                    .put("registrationId", registrationId)
                    .put("", "1")
                    .put("devToken", getDeviceId())
                    .put("osVersion", SystemUtils.getOsVersion())
                    .put("", SystemUtils.getVersionName(getContext()))
                    .build();
            if (latLng != null) {
                // Added through put on the params after they are built, following the base fields.
                requestParam.put("lng", latLng.longitude);
                requestParam.put("lat", latLng.latitude);
            }
            request("LOGIN", METHOD_LOGIN, RequestMethod.POST, PassengerBean.class, requestParam, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind txLoginVerifyBtn is null, so any countdown tick that still runs stops at
        // the null check in tickCountdown.
        ButterKnife.unbind(this);
        cancelRequest(METHOD_LOGIN);
        cancelRequest(METHOD_IDENTIFY);
    }

    private void showPhoneError() {
        ToastUtil.getInstance().show("手机号不正确");
    }


    private void showVerifyError() {
        ToastUtil.getInstance().show("验证码不正确");
    }

    @Override
    public void onSuccess(ResponseBean result,
                              RequestConfig requestOptions) {
        super.onSuccess(result, requestOptions);
        String requestTag = result.getRequestTag();
        // The tags match those passed to request in login and requestVerifyCode; any other tag
        // falls through.
        switch (requestTag) {
            case "LOGIN":
                Passenger passenger = ((PassengerBean) result).getData();
                // The token is saved and the passenger is stored in the session manager before any
                // follow-up screen opens.
                SPUtils.getInstance().saveToken(passenger.getUserToken());
                PassengerManager.getInstance().setPassenger(passenger, (PassengerBean) result);
                ToastUtil.getInstance().show("");
                // The url stays saved unless WebAty is started for it below, after which it is
                // cleared.
                SPUtils.getInstance().putString("url", passenger.getUrl());
                // With no name on record, the call settings screen opens with
                // createArguments(false); otherwise a non-empty url opens in WebAty.
                if (TextUtils.isEmpty(passenger.getName())) {
                    Bundle bundle = CallSettingFrg.createArguments(false);
                    CommonAty.start(getContext(), CallSettingFrg.class, bundle);
                } else {
                    if (!TextUtils.isEmpty(passenger.getUrl())) {
                        WebAty.start(getContext(), passenger.getUrl(), "");
                        SPUtils.getInstance().putString("url", "");
                    }
                }

                // The activity finishes on the next line, so the loader is given the application
                // context, which outlives it.
                CommonAddressLoader commonAddressLoader = new CommonAddressLoader();
                commonAddressLoader.loadCommonAddresses(getContext().getApplicationContext());

                getActivity().finish();
                break;
            case "IDENTIFY":
                // The countdown starts only once the server accepts the request, not when the
                // button is tapped.
                startCountdown();
                break;
        }
    }

    @Override
    public void onFail(ResponseBean result, RequestConfig requestOptions) {
        super.onFail(result, requestOptions);
        // Codes 2001 and 2004 show the same two-button dialog; other codes get only the base class
        // handling.
        if ((result.getErrCode())==2001) {
            com.cynemex.base.utils.DialogUtils.showDialog(getContext(),
                    "", "", "", "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials the number from AppConfig, then closes the dialog.
                            PhoneUtils.call(getContext(), AppConfig.getServicePhone());
                            com.cynemex.base.utils.DialogUtils.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.cynemex.base.utils.DialogUtils.dismiss();
                        }
                    });
        } else if ((result.getErrCode())==2004) {
            com.cynemex.base.utils.DialogUtils.showDialog(getContext(),
                    "", "", "", "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.call(getContext(), AppConfig.getServicePhone());
                            com.cynemex.base.utils.DialogUtils.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.cynemex.base.utils.DialogUtils.dismiss();
                        }
                    });
        }
    }

    @OnTextChanged(R.id.et_login_phone)
    public void onPhoneTextChanged(CharSequence phone) {
        // Clears any error shown on the field as soon as its text changes.
        etLoginPhone.setError(null);
        updateLoginButton();

    }

    @OnTextChanged(R.id.et_login_verify)
    public void onVerifyTextChanged(CharSequence verifyText) {
        etLoginVerify.setError(null);
        updateLoginButton();

    }

    /**
     * The button is enabled only at a countdown of 0 or below; for example, 42 shows "42" and
     * disables it, while 0 shows the resend string and enables it.
     */
    private void updateVerifyButton(int countdown) {
        if (txLoginVerifyBtn != null) {
            txLoginVerifyBtn.setEnabled(countdown <= 0);
            if (countdown > 0) {
                txLoginVerifyBtn.setText(countdown + "");
            } else {
                txLoginVerifyBtn.setText(R.string.str_login_resend);
            }
        }
    }

    private String getPhone() {
        return etLoginPhone.getText().toString().trim();
    }

    private String getVerifyCode() {
        return etLoginVerify.getText().toString().trim();
    }

    @Override
    public void onCheckedChanged(boolean isSelect) {
        updateLoginButton();
    }

    /**
     * Checks only that both fields are non-empty and the box is selected; the phone format and
     * code length are checked later, in login. For example, a filled phone with code "1" enables
     * the button, and login then rejects it.
     */
    public void updateLoginButton() {
        String phone = getPhone();
        String verify = getVerifyCode();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verify) || !cbLoginAgree.isSelected()) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    /**
     * Returns the telephony device id, or an empty string if the lookup throws, for example a
     * SecurityException when the phone state permission is not granted.
     */
    private String getDeviceId() {
        TelephonyManager tm = null;
        String deviceId = "";
        try {
            tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    // Counts down 60 seconds before the verify code can be requested again
    private void startCountdown() {
        // The verify button stays disabled while countdown is above 0, so a click cannot start a
        // second tick chain.
        countdown = 60;
        tickCountdown();
    }

    /**
     * Shows the current value and, while it is above 0, posts a decrement plus another tick 1000
     * ms later on the button. So 60 shows "60" and 59 follows a second later, until 0 re-enables
     * the button and ends the chain.
     */
    private void tickCountdown() {
        if (txLoginVerifyBtn != null) {
            updateVerifyButton(countdown);
            if (countdown > 0) {
                txLoginVerifyBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        tickCountdown();
                    }
                }, 1000);
            }
        }
    }
}
