/*
 * Carries the text and user token for analysis: callers set both on a Builder, and build() copies
 * them into a request that Gson serializes as the check_text body.
 */
package com.telraro.cyscanner.network.model.request;

/**
 * Request body for string analysis
 */
public class SendTextRequest {

    /**
     * {@value} The input string
     */
    private String text;

    /**
     * {@value} Users token
     */
    private String userToken;

    /**
     * Fields left unset on the builder stay null.
     */
    private SendTextRequest(Builder builder) {
        this.text = builder.text;
        this.userToken = builder.userToken;
    }

    public static final class Builder {
        private String text;
        private String userToken;

        public Builder text(String val) {
            text = val;
            return this;
        }

        /**
         * Sent as user_token under the underscore naming policy set in NetworkServices.
         */
        public Builder userToken(String val) {
            userToken = val;
            return this;
        }


        public SendTextRequest build() {
            return new SendTextRequest(this);
        }
    }
}
