/*
 * The serializable profile of the logged-in passenger, with the user token. Two helpers mask the
 * mobile and read the sex code.
 */
package com.elsara.taxicommon.data.entity;

import java.io.Serializable;

/**
 * The logged-in passenger as the server describes it; sex "1" is male.
 */
public class Passenger implements Serializable {

    public String id;
    public String mobile;
    public String nickName;
    public String name;
    public String sex;
    public String userPic;
    public String userToken;
    public String url;

    public String getMobile() {
        return mobile;
    }

    /**
     * The mobile with its middle four digits hidden: 138****5678.
     */
    public String getMobileStar() {
        // Null, or a mobile shorter than 11 characters, is returned unchanged.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Keeps the first three characters and everything from index 7, so "13812345678" becomes
        // "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public boolean isMale() {
        // Anything other than "0", null included, counts as male.
        return !"0".equals(sex);
    }

    public String getUserPic() {
        return userPic;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUrl() {
        return url;
    }
}
