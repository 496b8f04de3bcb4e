/*
 * Contract for fetching remote config lists, app and plugin version info, and raw GET or POST
 * responses as strings, each delivered as an RxJava Observable. Overloads add header maps and an
 * isReplace flag.
 */
package app.remote;

import io.reactivex.Observable;
import com.dalberen.colortools.been.base.BaseConfigBeen;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

public interface ConfigSource {

    Observable<String> getVersionApp(String oldVersion);

    /**
     * Config names are passed as varargs, and zero names is allowed.
     */
    Observable<List<BaseConfigBeen>> getConfigLists(String ...configs);

    Observable<String> getVersionPlugin(String oldVersion);

    Observable<String> post(String url, RequestBody body);

    Observable<String> get(String url);

    Observable<String> get(String url, Map<String, String> headerParams);

    Observable<String> post(String url, RequestBody body, Map<String, String> headerParams);

    Observable<String> get(String url, Map<String, String> headerParams, boolean isReplace);

    Observable<String> post(String url, RequestBody body, Map<String, String> headerParams, boolean isReplace);
}
