package app.main.config.remote.client;

import com.dalberen.colortools.app.MyApp;

import app.remote.ConfigApi;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Map;

/**
 * Builds the ConfigApi for a base URL. Setting the system property "colortools.server" (e.g.
 * "http://127.0.0.1:8080") sends every request to that server, keeping path and query.
 */
public class RetrofitManager {
    public static final String SERVER_PROPERTY = "colortools.server";

    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private final OkHttpClient baseClient = new OkHttpClient();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public ConfigApi createApi(String baseUrl, final Map<String, String> headers, final boolean isReplace) {
        OkHttpClient.Builder builder = baseClient.newBuilder();
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            final HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        if (headers != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // header() replaces same-named headers, addHeader() keeps them.
                        if (isReplace) {
                            requestBuilder.header(entry.getKey(), entry.getValue());
                        } else {
                            requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        }
                    }
                    return chain.proceed(requestBuilder.build());
                }
            });
        }
        builder.addInterceptor(MyApp.loggingInterceptor);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ConfigApi.class);
    }
}
