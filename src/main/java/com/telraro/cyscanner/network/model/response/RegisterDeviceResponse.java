package com.telraro.cyscanner.network.model.response;

/**
 * Response from API after registering device
 */
public class RegisterDeviceResponse {
    /**
     * {@value} Unique identifier of the user
     */
    private String userToken;

    /**
     * Filled by Gson from "user_token"; null when the key is absent.
     */
    public String getUserToken() {
        return userToken;
    }
}
