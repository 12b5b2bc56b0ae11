/*
 * Parsed answer of the history call: a status flag and the wallet records.
 */
package com.calteto.royalclub.model;

import java.util.List;

public class PaymentResponse {
    private boolean status;
    private List<PaymentResponseData> data;

    public boolean isStatus() {
        return status;
    }

    public List<PaymentResponseData> getData() {
        return data;
    }
}
