package com.product.big;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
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

    /** The device: its network, and the media store and player that the app's screens use. */
    static void network(boolean connected) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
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

    /** The texts that the activity's window shows, in order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** From the start into MainActivity, its day pages built. */
    static MainActivity main() throws Exception {
        MainActivity main = (MainActivity) launch();
        ViewGroup days = main.findViewById(R.id.horizontal_pager);
        until(() -> days.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** Taps a row of a list as the driver would, and lets the app react. */
    static void tap(ListView list, int position) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start to the trip's Pretrip_work (today's page lists 11001, then 11002). */
    static Activity trip(int index) throws Exception {
        MainActivity main = main();
        ViewGroup days = main.findViewById(R.id.horizontal_pager);
        tap((ListView) ((ViewGroup) ((ViewGroup) days.getChildAt(0)).getChildAt(0)).getChildAt(0), index);
        return next(main);
    }

    /** From the start through the trip's origin row into Pretrip_test_car. */
    static Activity hub(int index) throws Exception {
        Activity work = trip(index);
        tap((ListView) work.findViewById(R.id.listView_pre_work), 0);
        Activity next = next(work);
        if (next instanceof Pretrip_b_special) {
            click(next, R.id.B_Pre_Sp);
            work = next(next);
            tap((ListView) work.findViewById(R.id.listView_pre_work), 0);
            next = next(work);
        }
        return next;
    }

    /** From the start to the trip departed with the stand-in's out weight, back in Pretrip_work. */
    static Activity depart(int index) throws Exception {
        return depart(hub(index));
    }

    /** From Pretrip_test_car through the departure with the stand-in's out weight. */
    static Activity depart(Activity hub) throws Exception {
        click(hub, R.id.start_test);
        Activity out = next(hub);
        TextView mile = out.findViewById(R.id.Mile_out);
        // The out weight fills the form; a BHY trip instead disables the weight and wants a mile.
        until(() -> mile.getText().length() > 0 || !out.findViewById(R.id.Weight_out).isEnabled());
        if (mile.getText().length() == 0) {
            mile.setText("98010");
        }
        click(out, R.id.OK_out);
        confirm();
        return next(out);
    }

    /** Clicks a view of the activity as the driver would, and lets the app react. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog on top, or null. */
    static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Presses the positive button of the dialog on top. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store, as far as the camera intent needs it: Android scans the file that
     * an app targeting SDK 23 gives the camera, and this scan answers with the same file.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Plays the camera app: writes a photo where the screen asked for it and returns to it. */
    static void camera(Activity activity) throws Exception {
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and lets background work go on, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 45000;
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
