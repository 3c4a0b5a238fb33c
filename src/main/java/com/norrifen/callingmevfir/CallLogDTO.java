package com.norrifen.callingmevfir;

import java.util.Date;

/**
 * One call of the call log, as Utility.GetIncomingAndOutgoingList reads it.
 */
public class CallLogDTO {
    private String phoneNo;
    private Date callDayTime;
    private String callDuration;
    private String name;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public Date getCallDayTime() {
        return callDayTime;
    }

    public void setCallDayTime(Date callDayTime) {
        this.callDayTime = callDayTime;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
