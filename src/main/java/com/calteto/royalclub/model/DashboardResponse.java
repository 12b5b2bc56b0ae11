package com.calteto.royalclub.model;

import java.util.List;
import java.util.Map;

/**
 * The server's answer to Main_Screen: the markets and the app's settings by preference key.
 */
public class DashboardResponse {
    private boolean status;
    private List<DashboardGame> games;
    /**
     * Each key is used as a preference key exactly as sent, so the server decides which stored
     * values change.
     */
    private Map<String, String> settings;

    public boolean isStatus() {
        return status;
    }

    public List<DashboardGame> getGames() {
        return games;
    }

    public Map<String, String> getSettings() {
        return settings;
    }
}
