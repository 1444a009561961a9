// Stand-in for the okhttputils library's RequestCall: sends the built POST asynchronously with okhttp3 and reports to
// the Callback on the main thread (parsing happens on the network thread).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int ID = 0;

    private final Request.Builder request;
    private final RequestBody body;
    private final boolean reportProgress;

    public RequestCall(Request.Builder request, RequestBody body, boolean reportProgress) {
        this.request = request;
        this.body = body;
        this.reportProgress = reportProgress;
    }

    /**
     * Only parseNetworkResponse, then onResponse or onError, reach the callback, plus inProgress
     * for multipart bodies; okhttputils' RequestCall also calls onBefore on the main thread before
     * sending, and onAfter once the result has been delivered.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        RequestBody sent = reportProgress ? new ProgressBody(body, callback, mainHandler) : body;
        CLIENT.newCall(request.post(sent).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    mainHandler.post(() -> callback.onResponse(result, ID));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, ID));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Counts the bytes written of a body and reports the share sent to the callback on the main thread. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback<?> callback;
        private final Handler mainHandler;

        ProgressBody(RequestBody delegate, Callback<?> callback, Handler mainHandler) {
            this.delegate = delegate;
            this.callback = callback;
            this.mainHandler = mainHandler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1f / total : 1f;
                    mainHandler.post(() -> callback.inProgress(progress, total, ID));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
