/*
 * Base URL that every request in NetworkConfigSource is built against.
 */
package app.remote;

public class ServerConfig {

    public static final String BASE_URL = "https://api.example/";
}
