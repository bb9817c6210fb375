/*
 * Carries the saved-address reply: a list of AddressData entries, each with a title, address,
 * city, position and the type and isdefault flags, read through plain getters.
 */
package com.elsara.taxicommon.data.bean;

import com.cynemex.base.request.ResponseBean;

import java.util.List;

/**
 * The passenger's saved addresses: type 0 home, 1 company; isdefault 1 for the one in use.
 */
public class AddressBean extends ResponseBean {

    private List<AddressData> data;

    public List<AddressData> getData() {
        return data;
    }

    public void setData(List<AddressData> data) {
        this.data = data;
    }

    /**
     * One saved address. The fields are public and the getters return them unchanged; being
     * primitives, type, isdefault, lat and lng stay 0 unless the reply sets them.
     */
    public static class AddressData {
        public String title;
        public String address;
        public String city;
        public int type;
        public int isdefault;
        public double lat;
        public double lng;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public int getType() {
            return type;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
