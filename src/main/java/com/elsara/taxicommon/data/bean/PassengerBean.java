/*
 * Reply wrapper whose data is the logged-in passenger's profile, including the user token.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;
import com.elsara.taxicommon.data.entity.Passenger;

public class PassengerBean extends ResponseBean {

    private Passenger data;

    public Passenger getData() {
        return data;
    }

    public void setData(Passenger data) {
        this.data = data;
    }
}
