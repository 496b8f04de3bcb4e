/*
 * Implements ConfigSource over HTTP with Retrofit. Each call gets a ConfigApi from RetrofitManager
 * for the base URL, optionally with header params and an isReplace flag, then maps the response
 * body to a String and applies RxSchedulers.transformer. Config and version requests pack their
 * parameters into a JSON map, encrypt it with CryptoUtil's key and IV, and send it with the
 * process name and a hash as query values. Config replies are then decrypted and parsed into
 * BaseConfigBeen lists.
 */
package app.remote;

import com.dalberen.colortools.app.MyApp;
import com.dalberen.colortools.been.base.BaseCodeBeen;
import com.dalberen.colortools.been.base.BaseConfigBeen;

import app.main.config.remote.client.RetrofitManager;
import app.main.config.remote.support.RxSchedulers;
import app.main.config.remote.support.crypto.CryptoUtil;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.DataUtil;
import app.util.DeviceUtil;
import app.util.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkConfigSource implements ConfigSource {

    /**
     * Shorthand for a service with no extra headers and isReplace false.
     */
    private ConfigApi retrofitServiceWithBaseUrl(String baseUrl) {
        return retrofitServiceWithHeadMap(baseUrl, null, false);
    }

    /**
     * Same as the three-argument form with isReplace false.
     */
    private ConfigApi retrofitServiceWithHeadMap(String baseUrl, Map<String, String> headParams) {
        return RetrofitManager.getInstance().createApi(baseUrl, headParams, false);
    }

    private ConfigApi retrofitServiceWithHeadMap(String baseUrl, Map<String, String> headParams, boolean isReplace) {
        return RetrofitManager.getInstance().createApi(baseUrl, headParams, isReplace);
    }

    @Override
    public Observable<String> post(String url, RequestBody body) {
        // A relative url resolves against BASE_URL, while an absolute url replaces it.
        return retrofitServiceWithBaseUrl(ServerConfig.BASE_URL).postUrl(url, body)
            .map(new Function<ResponseBody, String>() {
                @Override
                public String apply(ResponseBody responseBody) throws Exception {
                    // ResponseBody.string reads the whole body into memory and consumes it, so it
                    // can be read only once.
                    return responseBody.string();
                }
            })
            .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> get(String url) {
        return retrofitServiceWithBaseUrl(ServerConfig.BASE_URL).getUrl(url)
            .map(new Function<ResponseBody, String>() {
                @Override
                public String apply(ResponseBody responseBody) throws Exception {
                    return responseBody.string();
                }
            })
            .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> get(String url, Map<String, String> headerParams) {
        // Header values go to RetrofitManager when the service is built, not per request in
        // ConfigApi.
        return retrofitServiceWithHeadMap(ServerConfig.BASE_URL, headerParams).getUrl(url)
            .map(new Function<ResponseBody, String>() {
                @Override
                public String apply(ResponseBody responseBody) throws Exception {
                    return responseBody.string();
                }
            })
            .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<List<BaseConfigBeen>> getConfigLists(String... configs) {
        StringBuffer stringBuffer = new StringBuffer();
        // Each name is followed by "||", so ("a", "b") becomes "a||b||" and an empty array becomes
        // an empty string.
        for (int i = 0; i < configs.length; i++) {
            stringBuffer.append(configs[i] + "||");
        }

        Map<String, String > dataMap =  new HashMap<>();
        dataMap.put("configs", stringBuffer.toString());
        // code carries the installed version code as a decimal string.
        dataMap.put("code", String.valueOf(DeviceUtil.getVersionCode(MyApp.getContext())));
        dataMap.put("channel", AppUtils.getChannel(MyApp.getContext()));
        // Timestamp is in whole seconds: 12345678 ms becomes "12345".
        dataMap.put("timestamp", DataUtil.currentTimeMillis() / 1000L + "");

        // The map is serialized to JSON first so the encrypted payload is one string.
        String dataJson = JsonUtil.toJson(dataMap);
        AppLog.debug("getConfigLists加密前参数: " + dataJson);

        // The process name is sent as the app query value.
        String processName =  DeviceUtil.getProcessName(MyApp.getContext());
        byte[] key = CryptoUtil.getKey();
        byte[] iv = CryptoUtil.getIv();
        // Encryption uses the key and IV fetched just above, and the hash goes along as its own
        // query value.
        return retrofitServiceWithBaseUrl(ServerConfig.BASE_URL).getConfigs(processName, CryptoUtil.getHash(), CryptoUtil.encrypt(dataJson, key, iv))
        .map(new Function<BaseCodeBeen, List<BaseConfigBeen>>() {
            @Override
            public List<BaseConfigBeen> apply(BaseCodeBeen baseCodeBeen) throws Exception {
                // The reply carries its own hash, which decrypt uses together with the encrypted
                // data. The data field must be a String, or the cast throws ClassCastException.
                String decrypted =  CryptoUtil.decrypt((String) baseCodeBeen.getData(), baseCodeBeen.getHash());
                // The decrypted text is parsed as a JSON list of BaseConfigBeen.
                return JsonUtil.toList(decrypted, BaseConfigBeen.class);
            }
        }).compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> post(String url, RequestBody body, Map<String, String> headerParams, boolean isReplace) {
        // isReplace is handed to RetrofitManager unchanged, and its effect is decided there.
        return retrofitServiceWithHeadMap(ServerConfig.BASE_URL, headerParams, isReplace).postUrl(url, body)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> get(String url, Map<String, String> headerParams, boolean isReplace) {
        return retrofitServiceWithHeadMap(ServerConfig.BASE_URL, headerParams, isReplace).getUrl(url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> post(String url, RequestBody body, Map<String, String> headerParams) {
        return retrofitServiceWithHeadMap(ServerConfig.BASE_URL, headerParams).postUrl(url, body)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.transformer());
    }

    //获取版本信息
    @Override
    public Observable<String> getVersionApp(String oldVersion) {
        Map<String, String > dataMap = new HashMap<>();
        // oldVersion is sent as code. Type "1" marks an app version check, while getVersionPlugin
        // sends "2" to the same endpoint.
        dataMap.put("code", oldVersion);
        dataMap.put("type", "1");
        dataMap.put("channel", AppUtils.getChannel(MyApp.getContext()));
        dataMap.put("timestamp", DataUtil.currentTimeMillis() / 1000L + "");

        String dataJson = JsonUtil.toJson(dataMap);
        AppLog.debug("getVersionApp加密前参数: " + dataJson);

        String processName =  DeviceUtil.getProcessName(MyApp.getContext());
        byte[] key = CryptoUtil.getKey();
        byte[] iv = CryptoUtil.getIv();
        // The version reply is returned as raw text and is not decrypted here, unlike
        // getConfigLists.
        return retrofitServiceWithBaseUrl(ServerConfig.BASE_URL).getVersion(processName, CryptoUtil.getHash(), CryptoUtil.encrypt(dataJson, key, iv))
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.transformer());
    }

    @Override
    public Observable<String> getVersionPlugin(String oldVersion) {
        Map<String, String > dataMap = new HashMap<>();
        dataMap.put("code", oldVersion);
        // Type "2" is the only field that differs from getVersionApp, and both call the
        // get_version endpoint.
        dataMap.put("type", "2");
        dataMap.put("channel", AppUtils.getChannel(MyApp.getContext()));
        dataMap.put("timestamp", DataUtil.currentTimeMillis() / 1000L + "");

        String dataJson = JsonUtil.toJson(dataMap);
        AppLog.debug("getVersionPlugin加密前参数: " + dataJson);

        String processName =  DeviceUtil.getProcessName(MyApp.getContext());
        byte[] key = CryptoUtil.getKey();
        byte[] iv = CryptoUtil.getIv();
        return retrofitServiceWithBaseUrl(ServerConfig.BASE_URL).getVersion(processName, CryptoUtil.getHash(), CryptoUtil.encrypt(dataJson, key, iv))
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .compose(RxSchedulers.transformer());
    }


}
