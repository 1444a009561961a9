package com.fenmedor.todaysecurity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** Starts the stub API server once per JVM and waits for its answers on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    private static FileLock portLock;
    private static Object lastApplication;

    /**
     * Starts the server on the port the app's service_host_address names. Test JVMs that build side
     * by side with the same port take turns through a lock file.
     */
    public static synchronized void startServer() {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_host_address)).getPort();
        if (portLock == null) {
            try {
                portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stub-server-" + port + ".lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
            } catch (OverlappingFileLockException e) {
                // this JVM holds it already
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        StubServer.start(port);
        // The EventBus outlives each test's application: only this test's application listens.
        if (lastApplication != null && lastApplication != RuntimeEnvironment.getApplication()
                && EventBus.getDefault().isRegistered(lastApplication)) {
            EventBus.getDefault().unregister(lastApplication);
        }
        lastApplication = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (the stub server answers asynchronously). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the stub server");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A form post to the stub server as another client would send it; returns the answer's data. */
    public static JSONObject post(String name, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String url = RuntimeEnvironment.getApplication().getString(R.string.service_host_address) + name + ".do";
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JSONObject body = JSON.parseObject(response.body().string());
            assertEquals(body.getString("msg"), "200", body.getString("code"));
            return body.getJSONObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
