/*
 * Reports whether the device has a usable Wi-Fi or mobile data connection, based on the active
 * network that ConnectivityManager reports. The answer is kept in a field that isOnline resets on
 * each call and returns on error. decodeKey separately turns a Base64 string held by LoadingDialog
 * into text and caches it in another field.
 */
package easy.zip.andunzip.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class NetworkChecker {

    boolean connected = false;
    ConnectivityManager connectivity;
    String decodedKey;
    Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public String decodeKey(Context context) {
        byte[] decodedBytes;

        try {
            // Flag 0 is Base64.DEFAULT; if UTF-8 decoding threw, the previously stored text, null
            // at first, is returned.
            decodedBytes = Base64.decode(LoadingDialog.encodedKey, 0);
            this.decodedKey = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this.decodedKey;
    }

    /**
     * Returns true only for a Wi-Fi or mobile network that is connected or connecting. Any
     * exception returns the last stored result.
     */
    public boolean isOnline() {
        try {
            this.connectivity = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeData = this.connectivity.getActiveNetworkInfo();
            this.connected = false;
            if (activeData != null) {
                // An active network of any other type, such as Ethernet or VPN, leaves the result
                // false.
                if (activeData.getType() == ConnectivityManager.TYPE_WIFI && activeData.isConnectedOrConnecting()) {
                    this.connected = true;
                }
                if (activeData.getType() == ConnectivityManager.TYPE_MOBILE && activeData.isConnectedOrConnecting()) {
                    this.connected = true;
                }
            } else {
                this.connected = false;
            }
            return this.connected;
        } catch (Exception e) {
            return this.connected;
        }
    }
}
