package com.zennotec.zennotec.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Shared by the Thought tests: the backend stand-in as the app reaches it, and the feed's lists. */
final class ThoughtSupport {
    private ThoughtSupport() {
    }

    static void storeUser(String uid) {
        TestSupport.prefs().edit()
                .putString("uid", uid).putString("personName", "Sam").commit();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Idles the main looper, its clock moving on, while Volley's threads work, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The list's own rows, without the paginator's loading or error row. */
    static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int count = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                count++;
            }
        }
        return count;
    }

    /** The row at a position as the list shows it, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at a position as the adapter binds it now, without running the main looper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the main looper's clock run on for a few seconds, Volley's answers included. */
    static void pass() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A real JPEG photo of 1280x960 in the app's files, as a picker would hand it over. */
    static File photo(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        BufferedImage image = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x3366cc));
        graphics.fillRect(0, 0, 1280, 960);
        graphics.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    static String post(BackendServer backend, String script, String form) {
        try {
            HttpURLConnection connection = connect(backend, script, "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static byte[] get(BackendServer backend, String path) throws IOException {
        try (InputStream in = new URL("http://127.0.0.1:" + backend.getPort() + "/" + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Another user ("Alex") shares a thought, with a multipart form like the app's; images are file names. */
    static void shareThought(BackendServer backend, String heading, String... images) throws IOException {
        String boundary = "b0undary";
        StringBuilder body = new StringBuilder();
        String[][] fields = {{"uid", "user-2"}, {"heading", heading}, {"desc", "<p>About <b>" + heading + "</b></p>"},
                {"personName", "Alex"}, {"category", "Health"}};
        for (String[] field : fields) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(field[0]).append("\"\r\n\r\n").append(field[1]).append("\r\n");
        }
        for (String image : images) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"")
                    .append(image).append("\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        HttpURLConnection connection = connect(backend, "share_thought.php", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            assertEquals("success", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Another user comments on a thought. */
    static void comment(BackendServer backend, String shareId, String text) {
        post(backend, "insert_share_thought.php", "insert_comment=1&uid=user-2&name=Alex&timestamp=1600000000000&share_id="
                + shareId + "&comment=" + text.replace(' ', '+'));
    }

    private static HttpURLConnection connect(BackendServer backend, String script, String contentType) throws IOException {
        // Over https through the stand-in's CONNECT proxy, as the app posts.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.getTunnelPort()));
        HttpURLConnection connection = (HttpURLConnection) new URL("https://backend.example/pixster_user/" + script).openConnection(proxy);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        return connection;
    }
}
