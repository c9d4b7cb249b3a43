/*
 * Sends form-encoded POST requests with OkHttp and returns the response body as a string, but
 * sends nothing while a VPN appears active. post first asks isVpnActive, which collects connected
 * networks through ConnectivityManager and checks their types on Lollipop and later, or checks
 * interface names on older releases. Each failure in post returns null, so callers must treat null
 * as no response. decodeKey separately turns a Base64 string from StoragePaths into text and
 * caches it in a field.
 */
package easy.zip.andunzip.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;

import easy.zip.andunzip.Extractandcompress.archive.StoragePaths;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    Context context;
    String decoded;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Any failure counts as no VPN. From Lollipop, a connected network of type TYPE_VPN marks a VPN;
     * below that, an up interface named tun0 does.
     */
    private boolean isVpnActive() {
        boolean isVPN;

        try {
            // Connected-or-connecting networks are collected first; releases before Lollipop lack
            // getAllNetworks, hence the getAllNetworkInfo branch.
            List<NetworkInfo> networks = new ArrayList<>();
            ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] allNetworks = cm.getAllNetworks();
                for (Network n : allNetworks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(n);
                    if (networkInfo.isConnectedOrConnecting()) {
                        networks.add(networkInfo);
                    }
                }
            } else {
                for (NetworkInfo networkInfo : cm.getAllNetworkInfo()) {
                    if (networkInfo.isConnectedOrConnecting()) {
                        networks.add(networkInfo);
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isVPN = false;
                for (NetworkInfo net : networks) {
                    // The OR accumulates over every collected network, so a single VPN-type
                    // network is enough to make the result true.
                    isVPN |= net.getType() == ConnectivityManager.TYPE_VPN;
                }
            } else {
                List<String> interfaceNames = new ArrayList<>();
                try {
                    // NetworkInterface.getNetworkInterfaces can throw; the inner catch keeps
                    // whatever names were gathered so the tun0 check still runs.
                    for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (intf.isUp()) {
                            interfaceNames.add(intf.getName());
                        }
                    }
                } catch (Exception exc) {
                }
                isVPN = interfaceNames.contains("tun0");
            }
        } catch (Exception e) {
            isVPN = false;
        }
        return isVPN;
    }

    public String decodeKey(Context context) {
        byte[] decodedBytes;
        try {
            // Flag 0 is Base64.DEFAULT. The text is stored in the field and returned; if UTF-8
            // decoding threw, the earlier stored value, null at first, comes back.
            decodedBytes = Base64.decode(StoragePaths.encodedKey, 0);
            this.decoded = new String(decodedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return this.decoded;
    }

    public String post(String url, ArrayList<String> paramsKeys, ArrayList<String> paramsValues) {
        try {
            if (!isVpnActive()) {
                FormBody.Builder formEncodingBuilder = new FormBody.Builder();
                // Keys and values are paired by index, so the values list must be at least as long
                // as the keys list; otherwise get throws, and the catch turns that into a null
                // result.
                for (int pos = 0; pos < paramsKeys.size(); pos++) {
                    formEncodingBuilder.add(paramsKeys.get(pos), paramsValues.get(pos));
                }

                FormBody requestBody = formEncodingBuilder.build();
                Request.Builder builder = new Request.Builder();
                // Only spaces are percent-encoded, and other characters reach OkHttp as given; for
                // example "a b.php" becomes "a%20b.php".
                builder.url(url.replace(" ", "%20"));
                builder.post(requestBody);

                Request request = builder.build();

                // A new client is built on every call, each with one-minute connect, read and
                // write timeouts.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(1L, TimeUnit.MINUTES)
                        .readTimeout(1L, TimeUnit.MINUTES)
                        .writeTimeout(1L, TimeUnit.MINUTES)
                        .build();

                // execute blocks until the response arrives, so post must run off the main thread.
                // On the main thread Android throws NetworkOnMainThreadException, which the catch
                // turns into null.
                Response response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // Reading the body with string() also closes the response; the unsuccessful
                    // path closes it explicitly below.
                    return response.body().string();
                }
                response.close();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
