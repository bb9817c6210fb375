/*
 * Shows the current passenger's avatar, nickname and masked phone number, and handles taps that
 * pick a new avatar, open the nickname settings screen or log out. onCreateView binds views,
 * subscribes to EventBus and fills the views from PassengerManager, and onDestroyView undoes the
 * binding and the subscription. Logout posts a request tagged "LOGOUT". Success and failure both
 * clear the stored token and the passenger, then finish the host activity. A picked image is
 * uploaded, and the parsed passenger from the reply is stored in PassengerManager. Passenger
 * change events of type TYPE_CHANGED repopulate the views.
 */
package com.elsara.passenger.module.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.upload.UploadFile;
import com.cynemex.base.upload.Uploader;
import com.cynemex.base.utils.DialogUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtils;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.image.ImageSelector;
import com.cynemex.base.widget.CircleImageView;
import com.elsara.passenger.R;
import com.elsara.passenger.session.PassengerManager;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.data.bean.PassengerBean;
import com.elsara.taxicommon.data.entity.Passenger;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

/**
 * 个人信息界面.
 */
public class MyInfoFrg extends BaseFrg implements ImageSelector.OnSelectListener {

    /**
     * These fields are set by the ViewBinder in onCreateView and cleared to null in onDestroyView,
     * so they are usable only between those two calls.
     */
    @Bind(R.id.img_my_info_head)
    CircleImageView mImgMyInfoHead;
    @Bind(R.id.tx_my_info_call)
    TextView mTxMyInfoCall;
    @Bind(R.id.tx_myinfo_phone)
    TextView mTxMyinfoPhone;
    @Bind(R.id.btn_logout)
    TextView mBtnLogout;
    @Bind(R.id.headerView)
    HeaderView mHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_my_info, container, false);
        // Binding must come before the header setup and refreshUserInfo, because both dereference
        // the bound fields.
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroyView, so each view lifetime
        // is subscribed once.
        EventBus.getDefault().register(this);
        mHeaderView.setTitle(R.string.str_my_info);
        mHeaderView.bindFragment(this);

        refreshUserInfo();
        return view;
    }

    /**
     * Reads the passenger held by PassengerManager. With no passenger it shows the default avatar
     * and empties both texts.
     */
    private void refreshUserInfo() {
        Passenger passenger = PassengerManager.getInstance().getPassenger();
        if (passenger != null) {
            mTxMyinfoPhone.setText(passenger.getMobileStar());
            mTxMyInfoCall.setText(passenger.getNickName());
            // The avatar is loaded only for a non-empty picture URL; otherwise the image view
            // keeps whatever it already shows.
            if (!TextUtils.isEmpty(passenger.getUserPic())) {
                Glide.with(this).load(passenger.getUserPic()).into(mImgMyInfoHead);
            }
        } else {
            mImgMyInfoHead.setBackgroundResource(R.drawable.avatar_default);
            mTxMyInfoCall.setText("");
            mTxMyinfoPhone.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.setting_my_head, R.id.setting_my_call, R.id.setting_my_phone, R.id.btn_logout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_my_head:
                // This fragment is the select listener, so the outcome arrives in selectImagePath
                // or selectImageError.
                ImageSelector.select(getContext(), true, this);
                break;
            case R.id.setting_my_call: {
                // Opens CallSettingFrg hosted in CommonAty, with the arguments built by
                // createArguments.
                Bundle params = CallSettingFrg.createArguments(true);
                CommonAty.start(getContext(), CallSettingFrg.class, params);
                break;
            }
            case R.id.setting_my_phone:
                // Changing the phone number is not offered; the tap only shows a toast.
                ToastUtil.getInstance().show("暂不支持修改手机号");
                break;
            case R.id.btn_logout:
                // Logout happens only from the confirm button. Both buttons dismiss the dialog.
                DialogUtils.showDialog(getContext(), "提示", "确定退出登录？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        DialogUtils.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismiss();
                    }
                });
                break;
        }
    }

    private void logout() {

        // The tag "LOGOUT" is how requestSuccess and requestFail recognise this reply. The request
        // carries no parameters.
        request("LOGOUT", "https://www.service.example:8080/api/common/logout", RequestMethod.POST, ResponseBean.class,
                new RequestParams.Builder().build(), true);
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        // Only the "LOGOUT" tag is handled here; other tags get just the base class handling
        // above.
        switch (response.getRequestTag()) {
            case "LOGOUT":
                SPUtils.getInstance().saveToken("");
                PassengerManager.getInstance().setPassenger(null, null);
                ToastUtil.getInstance().show("退出成功");
                getActivity().finish();
                break;
        }
    }

    @Override
    public void requestFail(ResponseBean response, RequestConfig config) {
        super.requestFail(response, config);
        switch (response.getRequestTag()) {
            case "LOGOUT":
                // This failure branch does the same as the success one, so the user is logged out
                // locally even when the server call fails.
                SPUtils.getInstance().saveToken("");
                PassengerManager.getInstance().setPassenger(null, null);
                ToastUtil.getInstance().show("退出成功");
                getActivity().finish();
                break;
        }
    }

    /**
     * This is delivered on the main thread, so it may touch views. Only TYPE_CHANGED causes a
     * refresh; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserInfoChanged(PassengerManager.PassengerChangedEvent event) {
        switch (event.getType()) {
            case PassengerManager.PassengerChangedEvent.TYPE_CHANGED:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void selectImagePath(String imagePath) {
        LogUtil.debug("dev-->", "MyInfoFrg#selectImagePath(): imagePath:" + imagePath);
        // The picked path becomes the single file in the avatar upload.
        File file = new File(imagePath);
        UploadFile avatarFile = new UploadFile(imagePath, file, "avatar", null, null);
        Uploader.Callback callback = new Uploader.Callback() {
            @Override
            public void onProgress(int currentBytes, int totalBytes) {
                LogUtil.debug("MyCenterAty ---- 已上传:" + currentBytes + "/总量:" + totalBytes);
            }

            @Override
            public void onResponse(String response) {
                LogUtil.debug("response=" + response);
                // An empty reply, or one that parses to no bean, only hides the loading indicator,
                // with no message.
                if (TextUtils.isEmpty(response)) {
                    dismissLoading();
                } else {
                    PassengerBean passengerBean = JSON.parseObject(response, PassengerBean.class);
                    if (passengerBean == null) {
                        dismissLoading();
                    } else {
                        Passenger passenger = passengerBean.getData();
                        // If the bean holds no passenger, a toast reports it. The loading
                        // indicator is still hidden below in both branches.
                        if (passenger == null) {
                            ToastUtil.getInstance().show("解析的数据为空");
                        } else {
                            // The raw reply text is kept on the bean before both the bean and the
                            // passenger are handed to PassengerManager.
                            passengerBean.beanJson = response;
                            PassengerManager.getInstance().setPassenger(passenger, passengerBean);
                            showToast("头像设置成功");
                        }
                        dismissLoading();
                    }
                }
            }
        };

        UploadFile[] files = null;
        if (avatarFile != null) {
            files = new UploadFile[]{avatarFile};
        }
        // Sends the file together with an isDriver flag taken from AppConfig; the callback above
        // handles progress and the reply.
        upload("https://www.service.example:8080/api/userinfo/avatar",
                new RequestParams.Builder().put("isDriver", AppConfig.isDriver()).build(), files, callback);
    }

    @Override
    public void selectImageError(String errMsg) {

        // The selector's error text is shown to the user as it is.
        ToastUtil.getInstance().show(errMsg);
    }
}
