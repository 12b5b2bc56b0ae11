package com.calteto.royalclub.model;

import java.io.Serializable;

/**
 * One day's result of a market; Serializable because a market's list travels in an Intent.
 */
public class DashboardGameResult implements Serializable {
    /**
     * Every field must stay Serializable, as String is, or putting a market's list in an Intent
     * fails.
     */
    private String date;
    private String one;
    private String two;
    private String three;

    public String getDate() {
        return date;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
