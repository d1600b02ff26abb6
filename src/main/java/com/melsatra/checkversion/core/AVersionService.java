/*
 * On each start command that carries VersionParams, a new thread fetches the request URL, resolved
 * through WebServiceHost, with OkHttp. A successful body is passed to the subclass's onResponses
 * on the main thread, and the service then stops. A network failure or non-2xx answer is retried
 * on a fresh thread after the pause from the parameters, again and again while that pause is
 * positive; with no positive pause the service stops instead.
 */
package com.melsatra.checkversion.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.melsatra.pro.update.WebServiceHost;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests the version check URL off the main thread and hands the answer's body to onResponses
 * on the main thread; then the service stops.
 */
public abstract class AVersionService extends Service {

    private static final String TAG = "AVersionService";

    protected VersionParams versionParams;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents that carry no parameters start no request.
        if (intent != null && intent.getSerializableExtra(VersionChecker.VERSION_PARAMS_KEY) != null) {
            versionParams = (VersionParams) intent.getSerializableExtra(VersionChecker.VERSION_PARAMS_KEY);
            requestVersion();
        }
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    private void requestVersion() {
        final String url = WebServiceHost.INSTANCE.url(versionParams.getRequestUrl());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes down the same retry path as a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here, on the worker thread and before the response is
                    // closed, because string() may still read from the network.
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponses(AVersionService.this, body);
                            stopSelf();
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "version check failed: " + url, e);
                    // A retry is posted to the main thread and starts another thread there. Each
                    // failure waits the full pause again, for example 5000 ms between tries.
                    if (versionParams.getPauseRequestTime() > 0) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestVersion();
                            }
                        }, versionParams.getPauseRequestTime());
                    } else {
                        stopSelf();
                    }
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
