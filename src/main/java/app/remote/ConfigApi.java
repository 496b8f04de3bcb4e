package app.remote;

import com.dalberen.colortools.been.base.BaseCodeBeen;

import h.e0;
import h.g0;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ConfigApi {

    /**
     * The app and hash parameters travel in clear. Data carries the encrypted request fields.
     */
    @GET("/app/api/get_configs2")
    e.a.l<BaseCodeBeen> getConfigs(@Query("app") String name, @Query("hash") String hash, @Query("data") String data);

    @GET("/app/api/get_version")
    e.a.l<g0> getVersion(@Query("app") String name, @Query("hash") String hash, @Query("data") String data);

    @POST
    e.a.l<g0> postUrl(@Url String url, @Body e0 body);

    @GET
    e.a.l<g0> getUrl(@Url String url);
}
