/*
 * Parsed answer of the withdraw call: a status flag and a message.
 */
package com.calteto.royalclub.model;

public class RegistrationResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
