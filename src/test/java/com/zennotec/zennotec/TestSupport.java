package com.zennotec.zennotec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.andexert.library.RippleView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zennotec.zennotec.Database.ChallengeDatabase;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * Shared test setup: waits for Room's work, and starts the database singleton fresh in each test
 * (Robolectric gives each test new files).
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** The value that a LiveData delivers once Room's query, run on its own executor, is back. */
    public static <T> T valueOf(LiveData<T> liveData) throws InterruptedException {
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        for (int i = 0; i < 500 && values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return values.get(values.size() - 1);
    }

    /** Room refuses queries on the main thread, so tests make theirs on another one. */
    public static <T> T onBackground(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The app's "challenges" preferences, where it keeps the uid, the user's name and the coins. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("challenges", Context.MODE_PRIVATE);
    }

    /** A new install: no database, an empty Firebase tree, nobody signed in. */
    public static void resetApp() throws Exception {
        startFirebase();
        resetDatabase();
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * A device creates the manifest's FirebaseInitProvider as the app starts; Robolectric creates
     * a provider only when its authority is first used.
     */
    public static void startFirebase() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.zennotec.zennotec.firebaseinitprovider").close();
    }

    /**
     * Starts the backend stand-in, points the app's http and https URLs at it (the JVM's proxy
     * settings) and has https connections trust its certificate.
     */
    public static BackendServer startBackend() {
        BackendServer backend = new BackendServer().start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(backend.getTunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(backend.trustingSocketFactory());
        return backend;
    }

    /** A RippleView reports its tap once its ripple has been drawn to the end. */
    public static void tapRipple(View view) throws InterruptedException {
        RippleView ripple = (RippleView) view;
        ripple.animateRipple(1f, 1f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100; i++) {
            ripple.draw(canvas);
        }
        idle();
    }

    /** Runs what the main looper has due, Room's answers included. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void resetDatabase() throws Exception {
        Field field = ChallengeDatabase.class.getDeclaredField("instanse");
        field.setAccessible(true);
        ChallengeDatabase database = (ChallengeDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
    }

    /** What the Firebase stand-in holds at path (a String, Long, Map...), or null. */
    public static Object firebaseAt(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Runs the main looper until condition holds, for up to 10 seconds of work off it. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs account in to the Firebase Auth stand-in, as an earlier Google login would have. */
    public static com.google.firebase.auth.FirebaseUser signedIn(com.google.android.gms.auth.api.signin.GoogleSignInAccount account) {
        return FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider
                .getCredential(account.getIdToken(), null)).getResult().getUser();
    }
}
