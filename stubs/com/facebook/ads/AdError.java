// Stand-in for the Facebook Audience Network SDK's AdError: the error handed to onError. No ad
// network is reached from here, so this only carries a message.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
