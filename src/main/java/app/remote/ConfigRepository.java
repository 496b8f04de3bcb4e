/*
 * Process-wide entry point for remote config and version calls. getInstance lazily builds one
 * repository backed by NetworkConfigSource, and every ConfigSource method forwards unchanged to
 * it, so callers depend on the interface rather than the network class.
 */
package app.remote;

import io.reactivex.Observable;
import com.dalberen.colortools.been.base.BaseConfigBeen;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

public class ConfigRepository implements ConfigSource {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConfigRepository INSTANCE = null;
    /**
     * Set once in the constructor, and only getInstance creates the repository.
     */
    private ConfigSource remoteDataSource;

    private ConfigRepository(ConfigSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    public static ConfigRepository getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (INSTANCE == null) {
            synchronized (ConfigRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigRepository(new NetworkConfigSource());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<String> getVersionApp(String oldVersion) {
        return remoteDataSource.getVersionApp(oldVersion);
    }

    @Override
    public Observable<List<BaseConfigBeen>> getConfigLists(String... configs) {
        return remoteDataSource.getConfigLists(configs);
    }

    @Override
    public Observable<String> getVersionPlugin(String oldVersion) {
        return remoteDataSource.getVersionPlugin(oldVersion);
    }

    @Override
    public Observable<String> post(String url, RequestBody body) {
        return remoteDataSource.post(url, body);
    }

    @Override
    public Observable<String> get(String url) {
        return remoteDataSource.get(url);
    }

    @Override
    public Observable<String> get(String url, Map<String, String> headerParams) {
        return remoteDataSource.get(url, headerParams);
    }

    @Override
    public Observable<String> post(String url, RequestBody body, Map<String, String> headerParams) {
        return remoteDataSource.post(url, body, headerParams);
    }

    @Override
    public Observable<String> get(String url, Map<String, String> headerParams, boolean isReplace) {
        return remoteDataSource.get(url, headerParams, isReplace);
    }

    @Override
    public Observable<String> post(String url, RequestBody body, Map<String, String> headerParams, boolean isReplace) {
        return remoteDataSource.post(url, body, headerParams, isReplace);
    }
}
