/*
 * Process-wide holder for the logged-in passenger. Reads fall back to the bean saved under
 * PASSENGER_BEAN and cache the result in memory. Writes update the cache, the stored token and the
 * saved bean, then post a change event on the default EventBus so listeners can refresh.
 */
package com.elsara.passenger.session;

import android.text.TextUtils;

import com.cynemex.base.bean.BaseBean;
import com.cynemex.base.utils.ConfigUtils;
import com.cynemex.base.utils.SPUtils;
import com.elsara.taxicommon.data.bean.PassengerBean;
import com.elsara.taxicommon.data.entity.Passenger;

import de.greenrobot.event.EventBus;

public class PassengerManager {

	private static String TAG = "alex-->";
	
    private static PassengerManager instance = null;
	
	private Passenger passenger = null;

	private PassengerManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that passed the first check from each creating one.
     */
    public static PassengerManager getInstance() {
        if (null == instance) {
            synchronized (PassengerManager.class) {
                if (null == instance) {
                	instance = new PassengerManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Loads from storage only while the cache is empty; if nothing is stored it returns null and
     * tries again on the next call. Each call that finds a passenger also republishes the nickname
     * to ConfigUtils.
     */
    public Passenger getPassenger(){
    	if (null==passenger) {
        	BaseBean passengerInfo = SPUtils.getInstance().getBean("PASSENGER_BEAN",
        			PassengerBean.class);
        	if(passengerInfo!=null){
        		passenger = ((PassengerBean)passengerInfo).getData();
        	}
		}
    	
    	if(passenger!=null) {
    		ConfigUtils.setNickName(passenger.getNickName());
    	}
    	
    	return passenger;
    }
    
    public void setPassenger(Passenger passenger, PassengerBean pBean){
        this.passenger = passenger;

        // Three cases: a non-empty token is saved, a null passenger clears the saved token, and a
        // passenger with an empty token leaves the stored token unchanged.
        if (passenger != null && !TextUtils.isEmpty(passenger.getUserToken())) {
            String token = passenger.getUserToken();
            SPUtils.getInstance().saveToken(token);
        } else if (passenger == null) {
            SPUtils.getInstance().saveToken(null);
        }

        // The saved bean JSON is what getPassenger reloads once the in-memory cache is empty; a
        // null pBean stores null.
        SPUtils.getInstance().putBean("PASSENGER_BEAN",
        		pBean!=null?pBean.beanJson:null);
        
        // Posted on every call, even when the passenger is null or unchanged.
        EventBus.getDefault().post(new PassengerChangedEvent(
                PassengerChangedEvent.TYPE_CHANGED));
    }
    
    public static class PassengerChangedEvent {
        public static final int TYPE_CHANGED = 1;
        private int type;

        public PassengerChangedEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
