// Stand-in for the Facebook Audience Network SDK's AdError: the error handed to onError. No ad
// network is reached from here, so none is ever made and it carries no message.
package com.facebook.ads;

public class AdError {

    public String getErrorMessage() {
        return null;
    }
}
