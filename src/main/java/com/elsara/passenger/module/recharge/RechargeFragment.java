/*
 * Runs a top-up screen for the user's own account or, when opened with isOther set, for another
 * mobile number. It loads the offered amounts into a three-column RechargeAdapter grid and lets
 * the user pick one amount and one of three payment channels. The pay button sends an order
 * request whose tag decides, in requestSuccess, which payment SDK receives the server's reply.
 * Payment outcomes arrive as messages on resultHandler, which is registered with the shared
 * PayResultHandler while the view exists. A contact picker can fill the phone field in the
 * other-person mode.
 */
package com.elsara.passenger.module.recharge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.dialog.BaseDialog;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.PhoneUtils;
import com.elsara.passenger.R;
import com.elsara.passenger.bestpay.BestPayHelper;
import com.elsara.passenger.wxpay.WxPayManager;
import com.elsara.passenger.view.ChoiceBox;
import com.elsara.taxicommon.callback.PayResultHandler;
import com.elsara.taxicommon.ClientTypeProvider;
import com.elsara.taxicommon.data.bean.AlipayInfo;
import com.elsara.taxicommon.data.bean.BestPayBean;
import com.elsara.taxicommon.data.bean.RechargeBean;
import com.elsara.taxicommon.data.bean.WxpayBean;
import com.elsara.taxicommon.data.entity.BestPayInfo;
import com.elsara.taxicommon.data.entity.RechargeInfo;
import com.elsara.taxicommon.data.entity.WxpayInfo;
import com.elsara.taxicommon.module.alipay.AlipayManager;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值界面，可为自己或为他人充值
 */
public class RechargeFragment extends BaseFrg implements ClientTypeProvider {
    private TextView easyPayText;
    private TextView wechatText;
    private TextView alipayText;

    private RechargeAdapter moneyAdapter;
    private RecyclerView moneyList;
    private ImageView backImage;
    private IWXAPI wxApi;
    private BaseDialog loadingDialog;
    private BaseDialog progressDialog;

    private ImageView logoImage;

    private LinearLayout phoneLayout;
    private EditText phoneInput;

    private HeaderView header;

    /**
     * Read once from the fragment arguments in initViews. It switches the title, shows the phone
     * field and makes submitPayment require and send a valid mobile number.
     */
    private boolean isOtherRecharge;

    /**
     * 支付类型，1为翼支付，2为微信，3为支付宝
     */
    private int payType = 0;
    /**
     * 可选的充值金额列表
     */
    private List<RechargeInfo> rechargeInfos = new ArrayList<RechargeInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_recharge, null);
        initViews();
        // Payment results for this screen arrive through the shared PayResultHandler, so the
        // handler is registered as soon as the view exists.
        PayResultHandler.getInstance().setHandler(resultHandler);
        // Within this class the IWXAPI instance is used only in submitPayment, to check whether
        // WeChat is installed.
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the handler so the shared singleton does not deliver results to a fragment
        // whose views are gone.
        PayResultHandler.getInstance().setHandler(null);
        super.onDestroyView();
    }

    private void initViews() {
        // Requires a non-null arguments Bundle, as onRightClick supplies; a missing isOther key
        // means recharging for oneself.
        isOtherRecharge = getArguments().getBoolean("isOther", false);
        phoneLayout = (LinearLayout) rootView.findViewById(R.id.phoneLay);

        header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.bindFragment(this);
        if (isOtherRecharge) {
            header.setTitle(R.string.recharge_others);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            header.setTitle(R.string.recharge_value);
            // Only the own-account screen offers the right-hand button, which opens a second
            // instance of this fragment in other-person mode.
            header.setRightText(R.string.recharge_others);
            phoneLayout.setVisibility(View.GONE);
        }
        header.setListener(headerListener);

        wechatText = (TextView) rootView.findViewById(R.id.tvWechat);
        alipayText = (TextView) rootView.findViewById(R.id.tvAlipay);

        easyPayText = (TextView) rootView.findViewById(R.id.yizhifu);


        easyPayText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        alipayText.setOnClickListener(this);
        rootView.findViewById(R.id.tvPay).setOnClickListener(this);

        moneyList = (RecyclerView) rootView.findViewById(R.id.moneyRv);

        moneyAdapter = new RechargeAdapter(getContext());

        moneyList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        moneyList.setAdapter(moneyAdapter);

        rootView.findViewById(R.id.mailListBtn).setOnClickListener(this);

        phoneInput = (EditText) rootView.findViewById(R.id.phoneValue);

        // The grid stays empty until the amount list comes back in requestSuccess under the
        // REQUEST tag.
        loadRechargeInfo();
    }

    /**
     * 获取充值列表数据
     */
    private void loadRechargeInfo() {
        request("REQUEST", "https://www.taxi-service.example:8080/api/userinfo/getFillMoney", RequestMethod.POST,
                RechargeBean.class, new HashMap<String, String>());
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        // The tag given to each request call selects the branch, and the cast matches the response
        // class passed with that call.
        if (response.getRequestTag().equals("REQUEST")) {
            RechargeBean rechargeBean = (RechargeBean) response;
            // Both the adapter and rechargeInfos take the list from the same response, so an
            // adapter position indexes directly into rechargeInfos in submitPayment.
            rechargeInfos = rechargeBean.getData();
            moneyAdapter.setData(rechargeBean.getData());
        }
        else if ("PAY_YIZHIFU".equals(response.getRequestTag())) {
            BestPayInfo bestPayInfo = ((BestPayBean) response).getData();
            // Each payment branch forwards the order data from the server to the SDK that matches
            // the channel the request was sent for.
            BestPayHelper.pay(activity,bestPayInfo);

        } else if ("PAY_WEIXIN".equals(response.getRequestTag())) {

            WxpayInfo wxPayInfo = ((WxpayBean) response).getData();
            //向微信预支付订单
            WxPayManager.getInstance(activity).pay(wxPayInfo);


        } else if ("PAY_ALIPAY".equals(response.getRequestTag())) {
            String alipayinfo = ((AlipayInfo) response).getData();
            //支付宝支付
            AlipayManager.getInstance(activity).pay(alipayinfo);

        }
    }


    HeaderView.OnHeaderClickListener headerListener = new HeaderView.OnHeaderClickListener() {
        @Override
        public void onLeftClick() {
            getActivity().finish();
        }

        @Override
        public void onRightClick() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isOther", true);
            // Opens a new screen rather than switching mode in place, so this one keeps its
            // own-account state.
            CommonAty.start(activity, RechargeFragment.class, bundle);
        }
    };


    /**
     * 支付结果处理：57 为充值成功，56 为充值失败
     */
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message result) {
            // On success, listeners are told through a RECHARGED ChoiceBox event on EventBus and
            // the screen closes. On failure only a toast is shown and the screen stays open, so
            // the user can retry.
            if (result.what == PayResultHandler.PAY_SUCCESS) {
                if (isOtherRecharge) {
                    showToast("已替" + phoneInput.getText().toString() + "充值成功");
                } else {
                    showToast("充值成功");
                }
                EventBus.getDefault().post(new ChoiceBox(ChoiceBox.RECHARGED));
                finish();
            } else if (result.what == PayResultHandler.PAY_FAILURE) {
                showToast("充值失败");
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.yizhifu) {
            // 翼支付
            payType = 1;
            updatePayTypeSelection();
        } else if (v.getId() == R.id.tvWechat) {
            // 微信支付
            payType = 2;
            updatePayTypeSelection();
        } else if (v.getId() == R.id.tvAlipay) {
            payType = 3;
            // 支付宝
            updatePayTypeSelection();
        } else if (v.getId() == R.id.tvPay) {
            // A negative position means no amount cell has been tapped yet; submitPayment indexes
            // rechargeInfos with this position, so it must not run then.
            if (moneyAdapter.getSelectedPosition() < 0) {
                showToast("请选择充值金额");
            }else {
                submitPayment();
            }

        } else if (v.getId() == R.id.mailListBtn) {
            Intent phoneIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 1001 is the value onActivityResult checks for the picked contact.
            activity.startActivityForResult(phoneIntent, 1001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            String[] result = readContactPhone(data.getData());
            if (result != null && result.length >= 2 && result[1] != null) {
                // Removes all whitespace, e.g. "131 2345 6789" becomes "13123456789", and then
                // puts the caret at the end of the field.
                String phoneNum = result[1].replaceAll("\\s", "");
                phoneInput.setText(phoneNum);
                Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
            }
        }
    }

    /**
     * Returns {display name, first phone number} for a picked contact URI, or null when the
     * contact query yields no cursor. The number comes from a second query on the phone data
     * table, filtered by the contact's _ID. result[1] therefore stays null for a contact without a
     * phone number, which onActivityResult checks.
     */
    private String[] readContactPhone(Uri contactData) {
        String[] contact = null;
        String[] result = new String[2];
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            // 获取到name的列索引以便得到联系人姓名
            cursor.moveToFirst();
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            result[0] = contactName;

            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);

            if (phones != null) {
                String phone = null;
                if (phones.moveToFirst() && result.length >= 2) {
                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    result[1] = phone;
                }
                phones.close();
            }
            cursor.close();
            contact = result;
        }
        return contact;
    }

    /**
     * Keeps exactly one channel highlighted for payType 1 to 3; at the initial value 0 all three
     * stay unselected.
     */
    private void updatePayTypeSelection() {
        if (payType == 1) {
            easyPayText.setSelected(true);
            wechatText.setSelected(false);
            alipayText.setSelected(false);
        } else if (payType == 2) {
            easyPayText.setSelected(false);
            wechatText.setSelected(true);
            alipayText.setSelected(false);
        } else if (payType == 3) {
            easyPayText.setSelected(false);
            wechatText.setSelected(false);
            alipayText.setSelected(true);
        }
    }

    /**
     * 提交支付订单
     */
    private void submitPayment() {
        // Registers again before each order, so results on the shared PayResultHandler reach this
        // screen even if another handler was set after onCreateView.
        PayResultHandler.getInstance().setHandler(resultHandler);
        HashMap<String, String> map = new HashMap<String, String>();
        // setId is the id of the chosen amount, looked up by the adapter's position, which onClick
        // has already checked is not negative.
        map.put("setId", "" + rechargeInfos.get(moneyAdapter.getSelectedPosition()).getId());

        //如果是为他人充值，需要校验手机号
        if (isOtherRecharge) {
            String phoneNum = phoneInput.getEditableText().toString().trim();
            // An invalid number stops here with a toast, before any request is sent.
            if (!PhoneUtils.isMobile(phoneNum)) {
                showToast("请输入正确的手机号");
                return;
            }
            map.put("mobile", phoneNum);

        }
        // A payType still at 0 means no channel was chosen; that case only logs an error and shows
        // nothing to the user.
        switch (payType) {
            case 1:
                request("PAY_YIZHIFU", "https://www.taxi-service.example:8080/api/pay/fillBestpay/tradeUrl",
                        RequestMethod.POST, BestPayBean.class, map, true);
                break;
            case 2:
                // The WeChat order is requested only when the app is installed, and it also
                // carries the device's Wi-Fi address as spbillCreateIp.
                if (!wxApi.isWXAppInstalled()) {
                    showToast("未安装微信");
                } else {
                    map.put("spbillCreateIp", getLocalIpAddress());
                    request("PAY_WEIXIN", "https://www.taxi-service.example:8080/api/pay/fillWx/tradeUrl",
                            RequestMethod.POST, WxpayBean.class, map, true);
                }
                break;
            case 3:
                request("PAY_ALIPAY", "https://www.taxi-service.example:8080/api/pay/fillAlipay/tradeUrl",
                        RequestMethod.POST, AlipayInfo.class, map, true);
                break;
            default:
                LogUtil.error("PayFrg --- 支付类型异常");
                break;
        }
    }

    /***
     * 得到本机IP地址
     *
     * @return 点分格式的 Wi-Fi IP 地址，未获取到时为 127.0.0.1
     */
    private String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        int intaddr = wifiManager.getConnectionInfo().getIpAddress();
        // The Wi-Fi address int holds the first octet in its lowest byte, so 0x0100A8C0 becomes
        // 192.168.0.1. The value 0, reported when there is no Wi-Fi address, maps to 127.0.0.1.
        return intaddr == 0 ? "127.0.0.1"
                : (intaddr & 0xff) + "." + (intaddr >> 8 & 0xff) + "." + (intaddr >> 16 & 0xff) + "."
                + (intaddr >> 24 & 0xff);
    }

    @Override
    public int getClientType() {
        // Reports the same fixed client type in both recharge modes.
        return 16;
    }
}
