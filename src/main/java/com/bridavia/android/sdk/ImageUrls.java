package com.bridavia.android.sdk;

import android.os.Build;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.prefs.SharedPrefsUtil;
import com.bridavia.android.res.DeviceInfo;
import com.selvoza.easyapp.utils.StringUtils;

/**
 * The servers the app talks to: the API server of the chosen environment (CUSTOM takes the host
 * that SharedPrefsUtil keeps as the last custom server, "host:port"), and the resource server
 * that the config call names, against which relative image paths are completed.
 */
public final class ImageUrls {

    public enum Environment {
        ONLINE("www.showsite.example", 80), MODEL("model.showsite.example", 80), TEST("showsite.example", 80), CUSTOM(null, 0);

        private final String host;
        private final int port;

        Environment(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            if (this != CUSTOM) {
                return host;
            }
            String server = getCustomHost();
            int colon = server.lastIndexOf(':');
            return colon < 0 ? server : server.substring(0, colon);
        }

        public int getPort() {
            if (this != CUSTOM) {
                return port;
            }
            String server = getCustomHost();
            int colon = server.lastIndexOf(':');
            return colon < 0 ? 80 : Integer.parseInt(server.substring(colon + 1));
        }
    }

    /** Interval of the room connection's heartbeat in ms; the config call sets it from heart_time. */
    public static long HEART_BEAT_INTERVAL = 30 * 1000L;

    /** Base of relative image paths: res_server of the config call. */
    public static String serverUrl;

    private static Environment environment = Environment.ONLINE;

    private ImageUrls() {
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static String getCustomHost() {
        return SharedPrefsUtil.getLastCusServer();
    }

    public static String getDefaultServerUrl() {
        return getServerUrl(environment.getHost(), environment.getPort());
    }

    public static String getServerUrl(String host, Integer port) {
        return "http://" + host + ":" + port + "/";
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static String getClientInfo() {
        return DeviceInfo.buildDeviceInfo(ShowApplication.getInstance());
    }

    public static String getProtocolUrl() {
        return getDefaultServerUrl() + "protocol.html";
    }

    public static String getStarProtocolUrl() {
        return getDefaultServerUrl() + "starprotocol.html";
    }

    public static String getFaqUrl() {
        return getDefaultServerUrl() + "faq.html";
    }

    /**
     * An absolute url is kept; a relative path is completed with the resource server. Null stays
     * null.
     */
    public static String getImageUrl(String path) {
        if (StringUtils.isEmpty(path) || path.startsWith("http") || StringUtils.isEmpty(serverUrl)) {
            return path;
        }
        if (serverUrl.endsWith("/") && path.startsWith("/")) {
            return serverUrl + path.substring(1);
        }
        return (serverUrl.endsWith("/") || path.startsWith("/")) ? serverUrl + path : serverUrl + "/" + path;
    }

    /** The default portrait, for a star without a photo. */
    public static String defaultImageUrl() {
        return "drawable://" + R.drawable.default_head_photo;
    }
}
