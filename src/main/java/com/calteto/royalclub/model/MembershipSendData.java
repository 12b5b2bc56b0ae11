package com.calteto.royalclub.model;

/**
 * The body the app posts to the server: the user, and what a wallet request is about.
 */
public class MembershipSendData {
    /**
     * There are no getters. The fields exist to be written by Gson under these exact names.
     */
    private String token;
    private String username;
    private String amount;
    private String transaction_id;
    private String mode;
    private String subdomain;
    private String type;
    private String remark;

    /**
     * Callers pass "" for unused fields. Gson writes empty strings but leaves nulls out of the
     * JSON.
     */
    public MembershipSendData(String token, String username, String amount, String transaction_id,
                              String mode, String subdomain, String type, String remark) {
        this.token = token;
        this.username = username;
        this.amount = amount;
        this.transaction_id = transaction_id;
        this.mode = mode;
        this.subdomain = subdomain;
        this.type = type;
        this.remark = remark;
    }
}
