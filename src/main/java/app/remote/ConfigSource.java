package app.remote;

import com.dalberen.colortools.been.base.BaseConfigBeen;

import h.e0;

import java.util.List;
import java.util.Map;

/**
 * Source of remote config lists, version checks and plain GET and POST calls. Every result except
 * the config list is the raw response body as a string.
 */
public interface ConfigSource {

    e.a.l<String> getVersionApp(String oldVersion);

    e.a.l<List<BaseConfigBeen>> getConfigLists(String ...configs);

    e.a.l<String> getVersionPlugin(String oldVersion);

    e.a.l<String> post(String url, e0 body);

    e.a.l<String> get(String url);

    e.a.l<String> get(String url, Map<String, String> headerParams);

    e.a.l<String> post(String url, e0 body, Map<String, String> headerParams);

    /**
     * The isReplace flag is passed unchanged to RetrofitManager.createApi.
     */
    e.a.l<String> get(String url, Map<String, String> headerParams, boolean isReplace);

    e.a.l<String> post(String url, e0 body, Map<String, String> headerParams, boolean isReplace);
}
