/*
 * A phrase entry with an id and its text; the setters let it be built locally as well as parsed.
 */
package com.elsara.taxicommon.data.entity;

/**
 * A common phrase a passenger leaves the driver.
 */
public class WordInfo {

    public String id;
    public String leaveMsg;

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaveMsg() {
        return leaveMsg;
    }

    public void setLeaveMsg(String leaveMsg) {
        this.leaveMsg = leaveMsg;
    }
}
