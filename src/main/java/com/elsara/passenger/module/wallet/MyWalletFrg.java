/*
 * Shows the passenger's balance and opens the recharge screen. The balance is fetched when the
 * view is created and again whenever a ChoiceBox event reports a finished recharge. EventBus
 * registration covers the view's lifetime, from onCreateView to onDestroyView.
 */
package com.elsara.passenger.module.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.NumberUtil;
import com.elsara.passenger.R;
import com.elsara.passenger.module.recharge.RechargeFragment;
import com.elsara.passenger.view.ChoiceBox;
import com.elsara.taxicommon.api.ApiUrls;
import com.elsara.taxicommon.view.CommonAty;
import com.elsara.taxicommon.view.HeaderView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The passenger's balance and the way to recharge it; reloaded after a recharge
 * (ChoiceBox.RECHARGED).
 */
public class MyWalletFrg extends BaseFrg {

    /**
     * The response's data object, holding only the balance.
     */
    public static class Balance {
        public double balance;
    }

    /**
     * Response type that the balance request is parsed into; requestSuccess casts the response to
     * it.
     */
    public static class BalanceBean extends ResponseBean {
        private Balance data;

        public Balance getData() {
            return data;
        }

        public void setData(Balance data) {
            this.data = data;
        }
    }

    private TextView balanceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_wallet, container, false);
        HeaderView header = (HeaderView) rootView.findViewById(R.id.headerView);
        header.setTitle(R.string.str_menu_wallet);
        header.bindFragment(this);
        balanceText = (TextView) rootView.findViewById(R.id.tvBalance);
        rootView.findViewById(R.id.tvRecharge).setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so a recreated view registers again only
        // after the old registration is gone.
        EventBus.getDefault().register(this);
        loadBalance();
        return rootView;
    }

    private void loadBalance() {
        // Sent as a POST with empty parameters.
        request("BALANCE", ApiUrls.PASSENGER_GET_MY_ICOM, RequestMethod.POST, BalanceBean.class,
                new RequestParams(), false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvRecharge) {
            CommonAty.start(context, RechargeFragment.class);
        }
    }

    /**
     * Delivered on the main thread because the handler may start a request whose result updates
     * the views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecharged(ChoiceBox choiceBox) {
        // Every ChoiceBox posted on the default bus reaches this method, but only RECHARGED
        // reloads the balance.
        if (choiceBox.value == ChoiceBox.RECHARGED) {
            loadBalance();
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        // The fragment sends only this one request, so the response is cast without checking the
        // config. The balance is shown to two decimal places, followed by the yuan sign.
        balanceText.setText(NumberUtil.format(((BalanceBean) response).getData().balance, 2) + "元");
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is gone, so events after that point do not try to update a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
