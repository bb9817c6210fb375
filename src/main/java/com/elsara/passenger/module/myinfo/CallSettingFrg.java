/*
 * Lets the passenger enter a surname and choose a gender, then saves both to the server as the way
 * they are addressed. onCreateView binds the views and fills them from the stored Passenger.
 * Gender lives only in the selected state of the male and female views, and the OK button is
 * enabled only while the name field is non-empty. Pressing OK posts nickname, sex and name under
 * the tag TAG. requestSuccess then stores the returned Passenger, opens a pending saved URL once,
 * and closes the activity, while failures show the server's message.
 */
package com.elsara.passenger.module.myinfo;

import android.os.Bundle;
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

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.utils.ToastUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.data.bean.PassengerBean;
import com.elsara.taxicommon.data.entity.Passenger;
import com.elsara.taxicommon.module.common.WebAty;
import com.elsara.taxicommon.view.HeaderView;

public class CallSettingFrg extends BaseFrg {


    @Bind(R.id.tx_call_setting_male)
    TextView mTxCallSettingMale;
    @Bind(R.id.et_first_name)
    EditText mEtFirstName;
    @Bind(R.id.tx_call_setting_female)
    TextView mTxCallSettingFemale;
    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    @Bind(R.id.btn_ok)
    TextView mBtnOk;

    /**
     * Fetched once when the fragment is created, and initView reads the current passenger from it.
     */
    private PassengerManager userManager = PassengerManager.getInstance();
    private static final String ARG_SHOW_TOP_LEFT_BUTTON = "SHOW_TOP_LEFT_BUTTON";


    /**
     * Builds the arguments this fragment expects, and initView reads the flag, using true when it
     * is absent.
     */
    public static Bundle createArguments(boolean showTopLeftButton) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_TOP_LEFT_BUTTON, showTopLeftButton);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_call_setting, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnTextChanged(R.id.et_first_name)
    void onTextChanged(CharSequence text) {
        // Checks the field rather than the passed text, so whitespace-only input still enables the
        // button, but the OK handler trims it and rejects it.
        if (TextUtils.isEmpty(mEtFirstName.getText().toString())) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    private void initView() {
        mHeaderView.bindFragment(this);
        mHeaderView.setTitle(R.string.str_call_setting);
        setGender(true);
        boolean showTopLeftButton = getArguments().getBoolean(ARG_SHOW_TOP_LEFT_BUTTON, true);
        mHeaderView.setLeftVisible(showTopLeftButton);

        Passenger passenger = userManager.getPassenger();
        if (passenger != null) {
            setGender(passenger.isMale());
            // setText in either branch fires the text watcher bound above, so the OK button's
            // enabled state matches the loaded name, and setText(null) disables it.
            mEtFirstName.setText(passenger.getName());
        } else {
            mEtFirstName.setText(null);
            setGender(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tx_call_setting_male, R.id.tx_call_setting_female, R.id.lay_call_setting_root, R.id.btn_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_call_setting_male:
                setGender(true);
                break;
            case R.id.tx_call_setting_female:
                setGender(false);
                break;
            case R.id.btn_ok:
                // An empty or blank name stops here with a toast, and the keyboard is still hidden
                // below.
                if (TextUtils.isEmpty(getInputName())) {
                    ToastUtil.getInstance().show("姓氏不能为空");
                    break;
                }
                // The nickname is the trimmed name plus a gender-specific suffix, and sex is "1"
                // for male and "0" for female, both read from the selected view state.
                RequestParams params = new RequestParams.Builder()
                        .put("nickName", getInputName() + (isMale() ? "先生" : "女士"))
                        .put("sex", isMale() ? "1" : "0")
                        .put("name", getInputName())
                        .put("isDriver", AppConfig.isDriver())
                        .build();
                request("TAG", "https://taxi.example:8080/api/userinfo/setInfo", RequestMethod.POST,
                        PassengerBean.class, params, true);
            default:
                break;
        }
        // Runs for every handled click, including taps on the root layout, which do nothing else.
        KeyboardUtil.hideKeyboard(v);
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        // Only the tag TAG, sent by the OK handler, is handled.
        switch (response.getRequestTag()) {
            case "TAG":
                ToastUtil.getInstance().show("设置成功");
                // A URL saved under "url" is opened once and then overwritten with an empty
                // string, so the next save does not open it again.
                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("url"))) {
                    WebAty.start(getContext(),SPUtils.getInstance().getString("url"),"流量领取");
                    SPUtils.getInstance().putString("url","");
                }
                Passenger passenger = ((PassengerBean) response).getData();
                // The returned passenger is stored in the session manager before the activity
                // closes.
                PassengerManager.getInstance().setPassenger(passenger, (PassengerBean) response);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void requestFail(ResponseBean response, RequestConfig config) {
        super.requestFail(response, config);
        LogUtil.error("alex-->", "CallSettingFrg#requestFail(): " + response.getMessage());
        ToastUtil.getInstance().show(response.getMessage());
    }

    /**
     * The two selected states are always set opposite to each other, which is why isMale can read
     * the male view alone.
     */
    private void setGender(boolean isMale) {
        mTxCallSettingMale.setSelected(isMale);
        mTxCallSettingFemale.setSelected(!isMale);
    }

    /**
     * Trimmed, so a name of only spaces counts as empty in the OK check and is sent without
     * surrounding spaces.
     */
    private String getInputName() {
        return mEtFirstName.getText().toString().trim();
    }

    private boolean isMale() {
        return mTxCallSettingMale.isSelected();
    }
}
