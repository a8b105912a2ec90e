package com.facebook.ads;

/** Stand-in for the ad SDK: no ad network is reached and no ad is ever filled. */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
