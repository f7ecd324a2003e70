package com.telraro.cyscanner.network.model.request;

/**
 * Request object for Device Registration
 */
public class RegisterDeviceRequest {

    /**
     * {@value} Operating system of the device
     */
    private String devOs;

    /**
     * {@value} Unique identifier of the device
     */
    private String devId;

    /**
     * Copies the builder's values. Unset fields stay null, and Gson leaves null fields out of the
     * JSON by default.
     */
    private RegisterDeviceRequest(Builder builder) {
        this.devId = builder.devId;
        this.devOs = builder.devOs;
    }

    public static final class Builder {
        private String devOs;
        private String devId;

        public Builder devId(String val) {
            devId = val;
            return this;
        }

        public Builder devOs(String val) {
            devOs = val;
            return this;
        }


        /**
         * No field is required, so build() can make a request with neither id nor OS set.
         */
        public RegisterDeviceRequest build() {
            return new RegisterDeviceRequest(this);
        }
    }
}
