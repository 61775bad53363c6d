package com.product.big;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import soapservice.SoapService;

/** The host's part in tests: the stand-in service, the device's network, and waiting on the app. */
final class Host {

    static final String MAC = "02:00:00:00:00:00";

    private Host() {
    }

    /** Starts the stand-in on a free port and points the app's address settings at it. */
    static SoapService startService() throws Exception {
        SoapService service = new SoapService(0).start();
        String base = "http://127.0.0.1:" + service.port() + "/mobileservice/";
        System.setProperty("big.service.url", base + "service.asmx");
        System.setProperty("big.image.url", base);
        return service;
    }

    static void network(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Runs the main looper, and lets background work go on, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
