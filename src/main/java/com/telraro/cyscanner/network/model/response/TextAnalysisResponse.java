package com.telraro.cyscanner.network.model.response;

import java.util.List;

/**
 * Response from the API on sending the string
 */
public class TextAnalysisResponse {

    /**
     * {@value} Describes whether the analysis was successful
     */
    private boolean status;

    /**
     * {@value} Results of the analysis
     */
    private List<TextAnalysisResult> results;

    /**
     * Primitive field, so a missing "status" reads as false.
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * Null, not an empty list, when "results" is absent.
     */
    public List<TextAnalysisResult> getResults() {
        return results;
    }
}
