// Stand-in for upload service 4.x's MultipartUploadRequest: sends the parameters and files as one
// multipart/form-data request with HttpURLConnection on a background thread (retrying failed
// connections) and reports to the subscribed delegate on the main thread.
package net.gotev.uploadservice.protocols.multipart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import net.gotev.uploadservice.UploadServiceConfig;
import net.gotev.uploadservice.data.UploadInfo;
import net.gotev.uploadservice.network.ServerResponse;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MultipartUploadRequest {

    private static final String TAG = "MultipartUploadRequest";

    private final Context context;
    private final String serverUrl;
    private final String uploadId = UUID.randomUUID().toString();
    private final String boundary = "-------UploadService" + System.nanoTime();
    private final List<String[]> parameters = new ArrayList<>();
    private final List<String[]> fileParts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String method = "POST";
    private int maxRetries;
    private boolean autoDeleteFiles;
    private boolean fixedLengthStreamingMode = true;
    private Context observerContext;
    private LifecycleOwner lifecycleOwner;
    private RequestObserverDelegate delegate;

    public MultipartUploadRequest(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest addFileToUpload(String filePath, String parameterName, String fileName,
                                                  String contentType) throws FileNotFoundException {
        if (!new File(filePath).isFile()) {
            throw new FileNotFoundException(filePath);
        }
        fileParts.add(new String[]{filePath, parameterName, fileName, contentType});
        return this;
    }

    public MultipartUploadRequest setAutoDeleteFilesAfterSuccessfulUpload(boolean autoDeleteFiles) {
        this.autoDeleteFiles = autoDeleteFiles;
        return this;
    }

    public MultipartUploadRequest setUsesFixedLengthStreamingMode(boolean fixedLengthStreamingMode) {
        this.fixedLengthStreamingMode = fixedLengthStreamingMode;
        return this;
    }

    /** Connection retries after the first try. */
    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public void subscribe(Context context, LifecycleOwner lifecycleOwner, RequestObserverDelegate delegate) {
        this.observerContext = context;
        this.lifecycleOwner = lifecycleOwner;
        this.delegate = delegate;
    }

    public String startUpload() {
        // A bare thread runs the upload, whereas the library hands it to its UploadService and
        // shows a notification.
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private void upload() {
        for (int retries = 0; ; retries++) {
            try {
                ServerResponse response = send(retries);
                long total = totalBytes();
                UploadInfo info = new UploadInfo(uploadId, total, total, retries);
                if (UploadServiceConfig.isDebug()) {
                    Log.d(TAG, uploadId + " answered " + response.getCode());
                }
                if (response.isSuccessful()) {
                    if (autoDeleteFiles) {
                        for (String[] part : fileParts) {
                            new File(part[0]).delete();
                        }
                    }
                    deliver(info, response, null);
                } else {
                    // A server error arrives as a plain IOException with the code and body in its
                    // message, whereas the library passes an UploadError that holds the
                    // ServerResponse.
                    deliver(info, null, new IOException("Upload failed with HTTP code "
                            + response.getCode() + ": " + response.getBodyString()));
                }
                return;
            } catch (IOException e) {
                // A retry follows at once with no wait, whereas the library backs off between
                // tries.
                if (retries >= maxRetries) {
                    deliver(new UploadInfo(uploadId, 0, totalBytes(), retries), null, e);
                    return;
                }
            }
        }
    }

    private ServerResponse send(int retries) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (fixedLengthStreamingMode) {
                connection.setFixedLengthStreamingMode(totalBytes());
            } else {
                connection.setChunkedStreamingMode(0);
            }
            long uploaded = 0;
            try (OutputStream out = connection.getOutputStream()) {
                for (String[] parameter : parameters) {
                    uploaded += write(out, bytes(parameterHeader(parameter) + parameter[1] + "\r\n"));
                }
                for (String[] part : fileParts) {
                    uploaded += write(out, bytes(fileHeader(part)));
                    try (InputStream in = new FileInputStream(part[0])) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            uploaded += write(out, buffer, n);
                        }
                    }
                    uploaded += write(out, bytes("\r\n"));
                    // Progress is posted once per finished file, whereas the library reports it as
                    // bytes are written.
                    progress(new UploadInfo(uploadId, uploaded, totalBytes(), retries));
                }
                write(out, bytes("--" + boundary + "--\r\n"));
            }
            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ServerResponse(code, readAll(body));
        } finally {
            connection.disconnect();
        }
    }

    private long totalBytes() {
        long total = bytes("--" + boundary + "--\r\n").length;
        for (String[] parameter : parameters) {
            total += bytes(parameterHeader(parameter) + parameter[1] + "\r\n").length;
        }
        for (String[] part : fileParts) {
            total += bytes(fileHeader(part)).length + new File(part[0]).length() + 2;
        }
        return total;
    }

    private String parameterHeader(String[] parameter) {
        return "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter[0] + "\"\r\n\r\n";
    }

    private String fileHeader(String[] part) {
        return "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[1]
                + "\"; filename=\"" + part[2] + "\"\r\nContent-Type: " + part[3] + "\r\n\r\n";
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static int write(OutputStream out, byte[] data) throws IOException {
        return write(out, data, data.length);
    }

    private static int write(OutputStream out, byte[] data, int length) throws IOException {
        out.write(data, 0, length);
        return length;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    private boolean observing() {
        return delegate != null && (lifecycleOwner == null
                || lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED);
    }

    private Context callbackContext() {
        return observerContext != null ? observerContext : context;
    }

    private void progress(final UploadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (observing()) {
                    delegate.onProgress(callbackContext(), info);
                }
            }
        });
    }

    private void deliver(final UploadInfo info, final ServerResponse response, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) {
                    return;
                }
                if (!observing()) {
                    delegate.onCompletedWhileNotObserving();
                    return;
                }
                if (error == null) {
                    delegate.onSuccess(callbackContext(), info, response);
                } else {
                    delegate.onError(callbackContext(), info, error);
                }
                delegate.onCompleted(callbackContext(), info);
            }
        });
    }
}
