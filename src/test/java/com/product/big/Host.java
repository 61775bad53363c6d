package com.product.big;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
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
        return startService(0);
    }

    static SoapService startService(int port) throws Exception {
        SoapService service = new SoapService(port).start();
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

    /** Starts the manifest's launcher activity and follows it into the next screen it opens. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return next(splash);
    }

    /** Runs the app, its clock included, until the activity opens another, and starts that one. */
    static Activity next(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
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
