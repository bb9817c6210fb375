/*
 * Fetches the user's saved addresses from the server and caches the default home and company
 * entries. loadCommonAddresses posts an empty-parameter request tagged "reqCommonAddr", with this
 * object as the listener, on a Volley queue it creates on first use and reuses. onSuccess handles
 * only that tag. It walks the returned list, turns each entry flagged as default into an
 * AddressInfo and stores it by type. Failures and errors are ignored, which leaves the cache as it
 * was.
 */
package com.elsara.passenger.module.login;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.RequestHelper;
import com.cynemex.base.request.RequestListener;
import com.cynemex.base.request.RequestMethod;
import com.cynemex.base.request.RequestParams;
import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.bean.AddressBean;
import com.elsara.taxicommon.data.entity.AddressInfo;
import com.elsara.taxicommon.utils.AddressCache;

import java.util.List;

public class CommonAddressLoader implements RequestListener {

    private RequestQueue requestQueue;

    public void loadCommonAddresses(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestHelper.request(requestQueue,
                "reqCommonAddr",
                "https://www.ride-service.example:8080/api/common/getAddress",
                RequestMethod.POST,
                AddressBean.class,
                new RequestParams.Builder().build(),
                this,
                new RequestConfig(false, false));
    }

    @Override
    public void onSuccess(ResponseBean result, RequestConfig requestOptions) {
        String tag = result.getRequestTag();
        // The tag matches the one passed to RequestHelper.request, so responses to other requests
        // are skipped.
        if ("reqCommonAddr".equals(tag)) {
            AddressBean addressBean = (AddressBean) result;
            List<AddressBean.AddressData> addressDatas = addressBean.getData();
            for (AddressBean.AddressData addressData : addressDatas) {
                // An entry with any isdefault value other than 1 is skipped.
                if (addressData.getIsdefault() == 1) {
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setAddress(addressData.getAddress());
                    addressInfo.setCity(addressData.getCity());
                    addressInfo.setDetail(addressData.getAddress());
                    addressInfo.setAddress(addressData.getTitle());
                    // Type 0 maps to "1" and every other type to "2"; for example, type 1 gives
                    // "2".
                    addressInfo.setType(addressData.getType() == 0 ? "1" : "2");
                    addressInfo.setLat(addressData.getLat());
                    addressInfo.setLng(addressData.getLng());
                    // Only types 0 and 1 are saved, as home and company; an entry of type 2 gets
                    // type "2" but is not stored.
                    if (addressData.getType() == 0) {
                        AddressCache.saveHomeAddress(addressInfo);
                    } else if (addressData.getType() == 1) {
                        AddressCache.saveCompanyAddress(addressInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onFail(ResponseBean result, RequestConfig requestOptions) {

    }

    @Override
    public void onError(String tag, RequestConfig requestOptions) {

    }
}
