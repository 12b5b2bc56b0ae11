package com.calteto.royalclub.model;

/**
 * One wallet record: what it was for, its amount, when, and its mode (withdraw or deposit).
 */
public class PaymentResponseData {
    /**
     * Gson fills all of these. Amount, date and time stay the server's strings, unparsed.
     */
    private String remark;
    private String amount;
    private String date;
    private String time;
    private String mode;

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getMode() {
        return mode;
    }
}
