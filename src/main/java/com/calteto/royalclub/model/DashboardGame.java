/*
 * Holds one market as parsed from the dashboard answer, read through plain getters. Gson fills the
 * fields by matching JSON keys to their exact names, as there are no annotations, so renaming a
 * field silently leaves it null.
 */
package com.calteto.royalclub.model;

import java.util.List;

/**
 * A market as the server sends it: names, open and close times, results, logo and chart results.
 */
public class DashboardGame {
    private String game_name;
    private String game_name_hindi;
    /**
     * Tests set open_time and close_time as 24-hour "HH:mm" strings to steer whether the market
     * counts as open.
     */
    private String open_time;
    private String close_time;
    private String max_time;
    private String time;
    private String time1;
    private String time2;
    private String market_status;
    /**
     * Both results stay as the server's text, with no parsing; a key absent from the JSON leaves
     * its field null.
     */
    private String result;
    private String result2;
    private String game_logo;
    /**
     * Passed whole to the Chart screen as an Intent extra, which needs its element type to be
     * Serializable.
     */
    private List<DashboardGameResult> chart;

    public DashboardGame(String game_name, String game_name_hindi, String open_time, String close_time,
                         String max_time, String time, String time1, String time2, String market_status,
                         String result, String result2, List<DashboardGameResult> chart) {
        this.game_name = game_name;
        this.game_name_hindi = game_name_hindi;
        this.open_time = open_time;
        this.close_time = close_time;
        this.max_time = max_time;
        this.time = time;
        this.time1 = time1;
        this.time2 = time2;
        this.market_status = market_status;
        this.result = result;
        this.result2 = result2;
        this.chart = chart;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_name_hindi() {
        return game_name_hindi;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getMax_time() {
        return max_time;
    }

    public String getTime() {
        return time;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getMarket_status() {
        return market_status;
    }

    public String getResult() {
        return result;
    }

    public String getResult2() {
        return result2;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public List<DashboardGameResult> getChart() {
        return chart;
    }
}
