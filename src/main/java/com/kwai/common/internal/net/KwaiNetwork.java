/*
 * Sends HTTP GET and POST requests over HttpURLConnection and returns their status and body,
 * logging failures rather than throwing them. get builds a query string with buildUrl and merges
 * caller headers over the defaults from getDefaultRequestBuild before calling request. Each call
 * to request reports its elapsed time and a result code to a monitor endpoint through
 * reportHttpCost. That report is itself posted through request.
 */
package com.kwai.common.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.kwai.common.KwaiGameConstant;
import com.kwai.common.KwaiGameSDK;
import com.kwai.common.internal.config.CommonConfigManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.base.Request;
import com.kwai.common.internal.net.base.RequestBody;
import com.kwai.common.internal.net.base.Response;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.NetworkUtil;
import com.kwai.common.utils.ThreadUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwaiNetwork {
    private static final String TAG = "KwaiGameNetwork";

    /**
     * Keys are appended as given and values are URL-encoded, with null values skipped. The final
     * character is deleted because it is always the separator just added. For example, "a?x=1"
     * with {b:"c d"} builds "a?x=1&b=c+d&" and returns "a?x=1&b=c+d". An empty map turns "a" into
     * "a?" and then back into "a".
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder urlBuffer = new StringBuilder(url);
        if (url.contains("?")) {
            urlBuffer.append("&");
        } else {
            urlBuffer.append("?");
        }
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null) {
                continue;
            }
            urlBuffer.append(key);
            urlBuffer.append("=");
            try {
                urlBuffer.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Flog.e(TAG, e.getMessage());
            }
            urlBuffer.append("&");
        }
        urlBuffer.deleteCharAt(urlBuffer.length() - 1);
        return urlBuffer.toString();
    }

    /**
     * Returns the response body on success. Every failure, including a thrown exception, is logged
     * and yields null, so callers must handle null.
     */
    public static String get(String url, Map<String, String> params,
                             Map<String, String> headers) {

        final Map<String, String> finalHeaders = getDefaultRequestBuild(headers);
        if (headers != null && headers.size() > 0) {
            finalHeaders.putAll(headers);
        }

        url = buildUrl(url, params);
        Request.Builder builder = new Request.Builder();
        try {
            Response resp = request(builder.get().headers(finalHeaders).url(url).build());
            if (resp == null || !resp.isSuccessful()) {
                if (resp != null) {
                    // The status code is logged only when a response object came back.
                    Flog.e(TAG, "请求失败" + resp.code());
                }

            } else {
                return resp.body();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Flog.d(TAG, e.getMessage());
            Flog.logException(e);
        }
        Flog.e(TAG,  "请求失败get:" + url);
        return null;
    }

    public static Map<String, String> getDefaultHeaders() {
        KwaiHttpRequest request = new KwaiHttpRequest();
        return request.getDefaultHeaders();
    }

    /**
     * Caller headers override default headers with the same key. Null values are stored as "" so
     * that request never passes a null header value to setRequestProperty.
     */
    public static Map<String, String> getDefaultRequestBuild(Map<String, String> headers) {
        final Map<String, String> finalHeaders = getDefaultHeaders();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                finalHeaders.put(entry.getKey(), value);
            }
        }
        return finalHeaders;
    }

    /**
     * Builds a JSON payload with device fields and a monitorInfos array holding one item for this
     * call, then posts it through ThreadUtil.execute. Because request calls this method for every
     * request, including that post, urls ending in "monitor" are skipped so a monitor post to such
     * a url does not trigger another report.
     */
    private static void reportHttpCost(final String url, final long timeStrap, final long cost, final int code) {
        if (url.endsWith("monitor")) {
            return;
        }

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray monitors = new JSONArray();
                JSONObject client = new JSONObject();
                JSONObject item = new JSONObject();

                try {
                    client.put("model", DataUtil.getDeviceModel());
                    client.put("deviceId", DataUtil.getDeviceId());
                    client.put("clientType", "Android");
                    item.put("apnType", NetworkUtil.getNetType(KwaiGameSDK.getApplicationContext()));
                    item.put("appVersion", DataUtil.getAppVersionName());
                    item.put("kwaiGameSDKVersion", DataUtil.getSDKVersion());
                    item.put("gameAppId", CommonConfigManager.getAppId());
                    item.put("uid", KwaiUserDispatcher.getInstance().getGameId());
                    item.put("systemVersion", DataUtil.getSystemVersion());
                    item.put("packageChannel", KwaiGameSDK.getChannel());
                    item.put("clientTimestamp", timeStrap);
                    // The url here has already been URL-encoded by request.
                    item.put("cmd", url);
                    item.put("errorCode", String.valueOf(code));
                    item.put("cost", cost);
                    monitors.put(item);
                    client.put("monitorInfos", monitors);
                    Request request = null;
                    Response response = null;
                    try {
                        request = new Request.Builder().url(KwaiGameConstant.getMonitorUrl())
                                .headers(getDefaultHeaders())
                                .post(RequestBody.createJson(client.toString())).build();
                        response = request(request);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // Logs whatever response object request returned. It is null only if building
                    // the request threw.
                    Log.d("monitor", "report:" + response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Never returns null. It starts as a placeholder with code -1, and any exception is stored on
     * it with setThrowable instead of being thrown.
     */
    public static Response request(Request request) {

        // The wall-clock time becomes the reported clientTimestamp. The nanoTime value measures
        // the cost, because it is not affected by clock changes.
        long start = System.currentTimeMillis();
        long t = System.nanoTime();
        Response response = new Response(-1, "null");
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        // set only on socket timeout; a timeout without any code is reported as 999
        boolean throwable = false;
        // Stays 0 until a status code is received.
        int code = 0;
        try {
            connection = (HttpURLConnection) request.url.openConnection();
            // The read and connect timeouts are each 300 seconds.
            connection.setReadTimeout(300 * 1000);
            connection.setConnectTimeout(300 * 1000);
            final Map<String, String> finalHeaders = request.headers;
            if (finalHeaders != null && finalHeaders.size() > 0) {
                for (String key : finalHeaders.keySet()) {
                    connection.setRequestProperty(key, finalHeaders.get(key));
                }
            }

            // Whatever getCookieOnce returns for the current Cookie header replaces it only when
            // it is non-empty.
            String cookie = NetworkUtil.getCookieOnce(connection.getRequestProperty("Cookie"));
            if (!TextUtils.isEmpty(cookie)) {
                connection.setRequestProperty("Cookie", cookie);
            }

            // Any method other than GET is sent as POST, so the body must be non-null there.
            if ("GET".equalsIgnoreCase(request.method)) {
                connection.setRequestMethod("GET");
            } else {
                RequestBody body = request.body;
                connection.setRequestProperty("Content-Type", body.contentType());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(body.content());
                os.flush();
                os.close();
            }

            // Reading the status code is where the request is actually sent and answered.
            response = new Response(connection.getResponseCode(), connection.getResponseMessage());
            code = response.code();
            if (response.code() == 200) { //连接成功
                // The body is read only for status 200. Lines are joined without their line
                // breaks, using the platform default charset.
                InputStream ins = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(ins));
                StringBuffer stringBuffer = new StringBuffer();

                String str = null;
                while ((str = reader.readLine()) != null) {
                    stringBuffer.append(str);
                }
                response.setBody(stringBuffer.toString());
            }
        } catch (SocketTimeoutException e) {
            throwable = true;
            Flog.e(TAG, e.getMessage());
            response.setThrowable(e);
        } catch (MalformedURLException e) {
            Flog.e(TAG, e.getMessage());
            response.setThrowable(e);
        } catch (IOException e) {
            //网络无法连接
            Flog.e(TAG, e.getMessage());
            response.setThrowable(e);
        } catch (Exception e) {
            Flog.e(TAG, e.getMessage());
            response.setThrowable(e);
        } catch (Throwable e) {
            Flog.e(TAG, e.getMessage());
            response.setThrowable(e);
        } finally {
            try {
                long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t);
                String requestUrl = URLEncoder.encode(request.url.toString(), "UTF-8");
                // For a 200 reply with a JSON body, the reported code is taken from the body. A
                // "result" field is used as an int, so {"result":1} reports 1, and a value that
                // cannot be read as a number falls back to 200. Otherwise a "code" of "SUCCESS" or
                // "1" reports 1, and any other value leaves 200.
                if (code == 200 && !TextUtils.isEmpty(response.body())) {
                    try {
                        JSONObject result = new JSONObject(response.body());
                        if (!result.isNull("result")) {
                            code = result.optInt("result", 200);
                        }else if(!result.isNull("code")){
                            String returnCode = result.optString("code", "200");
                            if ("SUCCESS".equals(returnCode) || "1".equals(returnCode)) {
                                code = 1;
                            }
                        }
                    } catch (JSONException jsonException) {
                        // A body that is not JSON keeps code 200.
                        Flog.e(TAG, "" + jsonException.getMessage());
                    }
                }
                reportHttpCost(requestUrl, start, time, throwable && code == 0 ? 999 : code);
            } catch (Exception e) {
                // Failures while reporting are only logged, so cleanup and the return still
                // happen.
                Flog.e(TAG, "" + e.getMessage());
            }
            // The reader exists only after a 200 reply, so it is closed separately from the
            // connection.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Flog.e(TAG, e.getMessage());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

}
