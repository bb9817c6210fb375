/*
 * Home screen fragment that switches a HomeViewHolder between the main view and the order form,
 * and gathers start address, end address and departure time from address, time and action
 * callbacks. The callTaxi action sends an order-create request. Its success stores the driver
 * count, opens the order detail screen, hides the bottom panel and starts the wave in HomeAty.
 * Relocation and waving assume the context is a HomeAty; the unread message count is fetched at
 * creation only for logged-in users and shown in the header.
 */
package com.elsara.passenger.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.LoginUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.module.time.DepartTimeListener;
import com.elsara.passenger.utils.PassengerConfig;
import com.elsara.passenger.view.widget.ActionListener;
import com.elsara.taxicommon.AppConfig;
import com.elsara.taxicommon.data.bean.MessageCountBean;
import com.elsara.taxicommon.data.bean.OrderBean;
import com.elsara.taxicommon.data.entity.AddressInfo;
import com.elsara.taxicommon.data.entity.AddressType;
import com.elsara.taxicommon.data.entity.OrderInfo;
import com.elsara.taxicommon.module.addr.AddressAty;
import com.elsara.taxicommon.module.addr.AddressSelectListener;
import com.elsara.taxicommon.module.order.OrderDetailAty;

public class HomeFrg extends BaseFrg implements DepartTimeListener, ActionListener, AddressSelectListener {

    public interface OnCarTypeSelectedListener {
        public void onCarTypeSelected();
    }

    /**
     * 0 means no time chosen; a scheduled order is only sent when this is above 0.
     */
    long departTime;
    HomeViewHolder viewHolder;
    AddressInfo startAddr;
    AddressInfo endAddr;

    /**
     * onClick calls this without a null check, so it must be set before a car type button can be
     * tapped.
     */
    private OnCarTypeSelectedListener listener;

    public static HomeFrg newInstance() {
        return new HomeFrg();
    }

    /**
     * viewHolder is null before onCreateView and after onDestroyView, so these calls do nothing
     * then.
     */
    public void showBottomLayout() {
        if (viewHolder != null) {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE hides the panel but keeps its layout space.
     */
    public void hideBottomLayout() {
        if (viewHolder != null) {
            viewHolder.contentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_home, null);
        viewHolder = new HomeViewHolder(rootView);
        viewHolder.startOrderView.setCallTaxiListener(this);
        viewHolder.initHeader();
        viewHolder.setOnClickListener(this);
        // Creation always starts with type 1, stored and highlighted.
        PassengerConfig.setType(context, 1);
        viewHolder.selectCarType(1);

        if (LoginUtil.isLogin()) {
            requestMessageCount();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requestSuccess checks viewHolder before using headerView, so a message count reply
        // arriving after this is dropped.
        viewHolder.headerView = null;
        viewHolder = null;
    }

    /**
     * Reports false when no view exists.
     */
    public boolean isStartOrderShown() {
        return viewHolder != null ? viewHolder.isStartOrderShown() : false;
    }

    /**
     * A null address clears both the stored start and the shown text.
     */
    public void setStartAddress(AddressInfo addr) {
        if (viewHolder != null) {
            startAddr = addr;
            String address = addr == null ? "" : addr.getAddress();
            viewHolder.startOrderView.setStartAddr(address);
        }
    }

    /**
     * Not null-checked, so only valid while the view exists.
     */
    public void resetMainView() {
        viewHolder.exitOrderMode();
    }

    @Override
    public void onAddressSelected(AddressType type, AddressInfo addressInfo) {
        if (type == AddressType.StartAddr) {
            startAddr = addressInfo;
            viewHolder.startOrderView.setStartAddr(addressInfo.getAddress());
        } else if (type == AddressType.EndAddr) {
            endAddr = addressInfo;
            viewHolder.startOrderView.setEndAddr(addressInfo.getAddress());
        }
    }

    @Override
    public void onDepartTimeSelected(long time, boolean immediate) {
        departTime = time;
        viewHolder.startOrderView.setDepartTime(time);
    }

    @Override
    public void onClick(View view) {
        // Taps inside the base class's fast-click window are ignored.
        if (isFastClick())
            return;
        switch (view.getId()) {
            case R.id.tvNow:
                // The end-address picker opens first, and after 400 ms the order form is shown in
                // now mode; viewHolder is rechecked because the view may be gone by then.
                AddressAty.start(context, AddressType.EndAddr);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        departTime = 0;
                        if (viewHolder != null) viewHolder.enterOrderMode(true);
                    }
                }, 400);
                break;
            case R.id.layLater:
                // Later mode starts with no time, so the user must pick one before the order can
                // be sent.
                departTime = 0;
                viewHolder.enterOrderMode(false);
                break;
            case R.id.imgRelocation:
                if (context != null) {
                    ((HomeAty) context).startLocating();
                }
                break;
            case R.id.layTexi:
                // The type is stored and read back so the highlight matches the stored value, then
                // the listener and the call button state are refreshed.
                PassengerConfig.setType(context, 1);
                viewHolder.selectCarType(PassengerConfig.getType(context));
                listener.onCarTypeSelected();
                viewHolder.startOrderView.refreshCallState();
                break;
            case R.id.laySpecial:
                PassengerConfig.setType(context, 2);
                viewHolder.selectCarType(PassengerConfig.getType(context));
                listener.onCarTypeSelected();
                viewHolder.startOrderView.refreshCallState();
                break;
            default:
                break;
        }
    }

    public OnCarTypeSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnCarTypeSelectedListener listener) {
        this.listener = listener;
    }

    private void syncStartAddress() {
        if (context != null) {
            // Pulls the currently selected address from HomeAty.
            AddressInfo addr = ((HomeAty) context).getSelectedAddress();
            setStartAddress(addr);
        }
    }

    private void requestMessageCount() {
        // The "message_count" tag routes the reply to the header badge in requestSuccess.
        request("message_count", "https://api.example:8080/api/common/getMessageSum", RequestMethod.POST,
                MessageCountBean.class,
                new RequestParams.Builder()
                        .put("isDriver", AppConfig.isDriver())
                        .build());
    }

    @Override
    public void onAction(String action, Object data) {
        if ("callTaxi".equals(action)) {
            // data must be a Boolean, true for an immediate order.
            boolean isNow = (Boolean) data;
            // Example: a later order with departTime 0 sends nothing and shows a toast asking for
            // a departure time.
            if (isNow || departTime > 0) {
                // startAddr and endAddr must both be set by now; their coordinates are unboxed to
                // double.
                RequestParams.Builder params = new RequestParams.Builder()
                        .put("origin", startAddr.getAddress())
                        .put("originLng", startAddr.getLng().doubleValue())
                        .put("originLat", startAddr.getLat().doubleValue())
                        .put("dest", endAddr.getAddress())
                        .put("destLng", endAddr.getLng().doubleValue())
                        .put("destLat", endAddr.getLat().doubleValue())
                        .put("departTime", departTime);
                // "0" marks an immediate order and "1" a scheduled one; an immediate order from
                // tvNow carries departTime 0.
                String type = isNow ? "0" : "1";
                request("CALL_TAXI", "https://api.example:8080/api/order/create", RequestMethod.POST, OrderBean.class,
                        params.put("type", type).build(), true);
            } else {
                showToast("请选择出发时间");
            }
        } else if ("relocation".equals(action)) {
            if (context != null) {
                ((HomeAty) context).startLocating();
            }
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        if ("CALL_TAXI".equals(response.getRequestTag())) {
            // The count is 0 when the context does not implement CountProvider; it is saved before
            // the detail screen opens.
            int num = 0;
            if (context != null && context instanceof CountProvider) {
                num = ((CountProvider) context).getCount();
            }
            PassengerConfig.setDriverCount(getContext(), num);

            OrderBean orderBean = (OrderBean) response;
            OrderInfo orderInfo = orderBean.getData();
            OrderDetailAty.start(getContext(), orderInfo, true, true);
            // For an appointment order the stored and shown time are cleared, so the next order
            // starts without one.
            if (orderInfo.isAppoint()) {
                departTime = 0;
                viewHolder.clearDepartTime(departTime);
            }

            // Hides the panel and starts the wave once the order detail screen is open.
            hideBottomLayout();
            if (context != null) {
                ((HomeAty) context).startWaving();
            }
        } else if ("message_count".equals(response.getRequestTag())) {
            MessageCountBean bean = (MessageCountBean) response;
            if (viewHolder != null) viewHolder.headerView.setMessageCount(bean.getData());
        }
    }

    @Override
    public void requestFail(ResponseBean response, RequestConfig config) {
        super.requestFail(response, config);
    }

    /**
     * Same as resetMainView but safe to call when the view is gone.
     */
    private void restoreMainView() {
        if (viewHolder != null) {
            viewHolder.exitOrderMode();
        }
    }
}
