package com.telraro.cyscanner.network.model.response;

import java.io.Serializable;

/**
 * Single result of string analysis
 */
public class TextAnalysisResult implements Serializable {
    /**
     * {@value} Specific type of sensitive data found within the string
     */
    private String domain;

    /**
     * {@value} Severity of the sensitive data found within the string
     */
    private int severeLevel;

    /**
     * {@value} Type of the sensitive data found within the string. This is more generic
     * compared to the domain field
     */
    private Category category;

    public String getDomain() {
        return domain;
    }

    /**
     * Read from "severe_level"; a missing key leaves it at 0.
     */
    public int getSevereLevel() {
        return severeLevel;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Category/Type of the sensitive data found within the string
     */
    public static class Category implements Serializable {
        /**
         * Read from "category_name" inside the nested "category" object.
         */
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }
    }
}
