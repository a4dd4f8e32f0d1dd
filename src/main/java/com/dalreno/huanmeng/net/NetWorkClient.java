/*
 * Makes Retrofit services that return RxJava observables with Gson-parsed bodies. getInstance
 * lazily builds one shared service whose client adds the token to every request. createDownload
 * builds a fresh service on each call, and its client wraps each response body so reads report
 * progress. Both go through createService, so both use the base address built from IP.
 */
package com.dalreno.huanmeng.net;

import com.dalreno.huanmeng.utils.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service. The server address comes from the system property "huanmeng.ip"
 * (host:port, no scheme), read when this class loads; the service itself is built on first use,
 * against "http://" + IP + "/".
 * Every request of getInstance() carries the saved token in the header "token".
 */
public class NetWorkClient {
    public static String IP = System.getProperty("huanmeng.ip", "127.0.0.1:18080");
    public static String ADMIN_URL = "http://" + IP + "/";

    private static NetServvice netServvice;

    /**
     * synchronized so that two threads calling at once cannot both see null and build two clients;
     * after the first call, the same service is returned every time.
     */
    public static synchronized NetServvice getInstance() {
        if (netServvice == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read each time a request goes out, not when the client
                            // is built, so a token saved after login applies to the cached service
                            // without rebuilding it.
                            Request request = chain.request().newBuilder()
                                    .header("token", UserManager.getIns().getToken())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            netServvice = createService(client);
        }
        return netServvice;
    }

    /**
     * A service for downloadLatestFeature whose response body reports its progress to the
     * listener while it is read.
     */
    public static NetServvice createDownload(final OnProgressListener listener) {
        // A new client and service on every call, with no token header; as a network interceptor,
        // it wraps the body as received over the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), listener))
                                .build();
                    }
                })
                .build();
        return createService(client);
    }

    private static NetServvice createService(OkHttpClient client) {
        // The URL is built from IP on each call, so a service made after IP is reassigned uses the
        // new value, while the cached getInstance service keeps the old one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + IP + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(NetServvice.class);
    }

    /**
     * Wraps a body so each read reports the bytes read so far; the last report (end of stream)
     * has done set.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final OnProgressListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, OnProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so that repeated source() calls share one stream and one running total; a
            // fresh wrap would restart the count at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // super.read returns -1 at end of stream; that is not added to the total, but
                    // it sets done. A 16384-byte body read as 8192, 8192 and then -1 reports
                    // (8192, 16384, false), (16384, 16384, false) and (16384, 16384, true).
                    long bytesRead = super.read(sink, byteCount);
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Runs on the reading thread once per read; contentLength is passed on as
                    // OkHttp reports it, which is -1 when the length is unknown.
                    listener.update(new ProgressUpdateEvent(totalBytesRead, responseBody.contentLength(), bytesRead == -1));
                    return bytesRead;
                }
            };
        }
    }
}
