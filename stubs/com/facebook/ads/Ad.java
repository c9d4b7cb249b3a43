// Stand-in for the Facebook Audience Network SDK's Ad: the common type of the ads passed to the
// listener callbacks. No ad network is reached from here, so no ad ever loads.
package com.facebook.ads;

public interface Ad {
}
