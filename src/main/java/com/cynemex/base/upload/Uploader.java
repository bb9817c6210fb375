/*
 * Uploads a multipart form on a new thread for each call. post builds the whole body in memory,
 * streams it in 8 KB chunks while posting progress, and reads the reply as UTF-8 text. Every
 * callback, progress and reply alike, is posted to the main thread through one Handler. onResponse
 * is called once per upload, with null after any exception.
 */
package com.cynemex.base.upload;

import android.os.Handler;
import android.os.Looper;

import com.cynemex.base.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data off the main thread; the callback runs on
 * the main thread, with a null reply when the upload failed.
 */
public class Uploader {

    public interface Callback {
        void onProgress(int currentBytes, int totalBytes);

        void onResponse(String response);
    }

    private static final String BOUNDARY = "----UploaderBoundary7MA4YWxkTrZu0gW";

    public static void upload(final String url, final Map<String, String> params, final UploadFile[] files,
                              final Callback callback) {
        // The Handler is created on the calling thread but bound to the main looper, so callbacks
        // land on the main thread whichever thread calls upload.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    reply = post(url, params, files, callback, main);
                } catch (Exception e) {
                    LogUtil.error("Uploader", "upload failed: " + e);
                }
                // A final copy is needed for the anonymous Runnable.
                final String response = reply;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(response);
                    }
                });
            }
        }).start();
    }

    private static String post(String url, Map<String, String> params, UploadFile[] files,
                               final Callback callback, Handler main) throws Exception {
        // Building the body first gives its exact length, which both fixed-length streaming and
        // the progress total need.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        // params must not be null, but files may be.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        if (files != null) {
            for (UploadFile file : files) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.partName
                        + "\"; filename=\"" + file.fileName + "\"\r\nContent-Type: " + file.contentType
                        + "\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(file.file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                // Each file part ends with a CRLF before the next boundary, and the closing
                // boundary adds "--".
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));

        final byte[] bytes = body.toByteArray();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Fixed-length mode streams the body instead of letting the connection buffer it, so
            // progress follows the writes.
            connection.setFixedLengthStreamingMode(bytes.length);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            java.io.OutputStream stream = connection.getOutputStream();
            // A 20000-byte body gives onProgress(8192, 20000), then (16384, 20000), then (20000,
            // 20000).
            for (int sent = 0; sent < bytes.length; ) {
                int n = Math.min(8192, bytes.length - sent);
                stream.write(bytes, sent, n);
                sent += n;
                final int current = sent;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(current, bytes.length);
                    }
                });
            }
            stream.close();
            // getInputStream throws for an error status, so the upload reports null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            // Disconnect runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
