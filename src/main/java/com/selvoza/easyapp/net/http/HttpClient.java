/*
 * Blocking HTTP helper built on HttpURLConnection. get and post wrap a URL in a request object and
 * hand it to execute, which sends it and returns the whole response body as bytes. Only status 200
 * counts as success; other codes become ResponseCodeException and every other failure becomes
 * NetworkException. toLogString turns a request into readable text for logging.
 */
package com.selvoza.easyapp.net.http;

import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.StreamUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpClient {
    private static final String TAG = HttpClient.class.getSimpleName();

    public static byte[] get(String url) throws ResponseCodeException, NetworkException {
        return execute(new GetRequest(url));
    }

    public static byte[] post(String url, byte[] data) throws ResponseCodeException, NetworkException {
        return execute(new PostRequest(url, data));
    }

    /**
     * Steps run in a fixed order: set method and timeouts, copy the caller's headers, request
     * gzip, write any POST body, then check the status before the body stream is opened.
     */
    public static byte[] execute(HttpRequest request) throws ResponseCodeException, NetworkException {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(request.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(request.getRequestMethod().getValue());
            // Each timeout is 30000 ms, so a dead server can block the caller about 30 s to
            // connect and up to 30 s more for each stalled read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            HashMap<String, String> headers = request.getHeaders();
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> each : headers.entrySet()) {
                    conn.setRequestProperty(each.getKey(), each.getValue());
                }
            }

            //Gzip
            conn.setRequestProperty("Accept-Encoding", "gzip");

            //http post
            byte[] data = request.getData();
            // A body is written only for POST with non-null data; a POST with null data sends no
            // body.
            if (HttpRequest.RequestMethod.POST == request.getRequestMethod() && data != null) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(data);
            }

            int responseCode = conn.getResponseCode();
            // Any other status is rejected, including other 2xx codes such as 204; for example, a
            // 404 logs the request id and throws ResponseCodeException(404).
            if (responseCode != 200) {
                RLog.warn(TAG, ">>>" + request.getId() + "<<<ServerStatusException:" + responseCode);
                throw new ResponseCodeException(responseCode);
            }

            in = conn.getInputStream();
            // Accept-Encoding was set explicitly, so the body is decompressed here when the server
            // labels it gzip.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }

            byte[] result = StreamUtils.readBytes(in);

            return result;
        } catch (ResponseCodeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed URLs, timeouts and I/O failures all map to ERROR_NETWORK; ERROR_TIMEOUT
            // and ERROR_PROTOCOL are not produced here.
            throw new NetworkException(NetworkException.ERROR_NETWORK, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs on success and on failure alike, closing the response stream and releasing the
            // connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns an empty string for null. Otherwise it returns "[http METHOD]" followed directly by
     * the URL, then a [headers] block of key=value lines when headers exist, and for POST a [data]
     * line plus the body text when the body is non-empty.
     */
    public static String toLogString(HttpRequest request) {
        String v = "";
        if (request != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[http ").append(request.getRequestMethod().getValue()).append("]");
            sb.append(request.getUrl());

            HashMap<String, String> headers = request.getHeaders();
            if (headers != null && headers.size() > 0) {
                sb.append("\n").append("[headers]");
                for (Map.Entry<String, String> each : headers.entrySet()) {
                    sb.append("\n").append(each.getKey()).append("=").append(each.getValue());
                }
            }

            if (HttpRequest.RequestMethod.POST == request.getRequestMethod()) {
                sb.append("\n").append("[data]");
                byte[] data = request.getData();
                if (data != null && data.length > 0) {
                    String str = null;
                    try {
                        // Decodes as UTF-8 and falls back to the platform default charset.
                        str = new String(data, "utf-8");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        str = new String(data);
                    }

                    sb.append("\n").append(str);
                }
            }
            v = sb.toString();
        }

        return v;
    }
}
