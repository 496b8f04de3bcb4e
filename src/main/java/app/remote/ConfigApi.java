/*
 * Retrofit interface for the config server: two fixed GET endpoints taking an app name, hash and
 * data query, plus GET and POST to any URL.
 */
package app.remote;

import io.reactivex.Observable;
import com.dalberen.colortools.been.base.BaseCodeBeen;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ConfigApi {

    @GET("/app/api/get_configs2")
    Observable<BaseCodeBeen> getConfigs(@Query("app") String name, @Query("hash") String hash, @Query("data") String data);

    @GET("/app/api/get_version")
    Observable<ResponseBody> getVersion(@Query("app") String name, @Query("hash") String hash, @Query("data") String data);

    @POST
    Observable<ResponseBody> postUrl(@Url String url, @Body RequestBody body);

    @GET
    Observable<ResponseBody> getUrl(@Url String url);
}
