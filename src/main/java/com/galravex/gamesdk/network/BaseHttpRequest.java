/*
 * Sends one HTTP call per send on a fresh background thread, builds its URL from setBaseUrl() plus
 * setUrl(), copies the shared headers from HttpRequestManager, and parses the reply text with one
 * shared Jackson mapper into the ResponseBean type a subclass names in setTypeReference(). Any
 * exception on that thread, from connecting to parsing, becomes a ResponseBean with code -1. The
 * result is then posted to the main looper, where deliver reads the callback field at that moment,
 * so setCallback has to run before the answer lands or the answer is dropped.
 */
package com.galravex.gamesdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.galravex.gamesdk.network.base.common.HttpRequestManager;
import com.galravex.gamesdk.network.bean.ResponseBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * One request to the SDK's server. The answer is parsed into setTypeReference()'s type; its code
 * decides between onRequestSuccess and onRequestDefeat, which run on the main thread. A request
 * that can't reach the server ends in onRequestDefeat.
 */
public abstract class BaseHttpRequest<T> {
    /**
     * Shared by every request thread and only read after this setup; unknown properties are
     * ignored so extra fields in a server reply don't fail the parse, and the Kotlin module lets
     * Jackson fill the Kotlin beans.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new KotlinModule.Builder().build())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Callback<T> callback;

    /**
     * send casts this to a ResponseBean reference, so subclasses return an anonymous TypeReference
     * of ResponseBean whose parameter names the bean for the data field.
     */
    public abstract TypeReference<?> setTypeReference();

    /**
     * Read on the request thread for each call, so a later HttpRequestManager.init changes the
     * host of later requests; a subclass can override it to reach another host.
     */
    public String setBaseUrl() {
        return HttpRequestManager.INSTANCE.getBaseUrl();
    }

    /**
     * Appended to the base URL with no separator added, which is why each path here starts with a
     * slash.
     */
    public abstract String setUrl();

    public Callback<T> getCallback() {
        return callback;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void sendPostRequest() {
        sendPostRequest(Collections.emptyMap());
    }

    /**
     * Plain POST sends a form body.
     */
    public void sendPostRequest(Map<String, ?> params) {
        send("POST", params, false);
    }

    /** type 1 sends the parameters as a JSON body instead of a form. */
    public void sendPostRequest(Map<String, ?> params, int type) {
        send("POST", params, type == 1);
    }

    public void sendGetRequest() {
        sendGetRequest(Collections.emptyMap());
    }

    public void sendGetRequest(Map<String, ?> params) {
        send("GET", params, false);
    }

    /**
     * Each call starts its own thread with no queue, so two sends on one object run at once and
     * each delivers its own answer.
     */
    private void send(String method, Map<String, ?> params, boolean json) {
        new Thread(() -> {
            ResponseBean<?> bean;
            try {
                bean = MAPPER.readValue(request(method, params, json), (TypeReference<ResponseBean<?>>) setTypeReference());
            } catch (Exception e) {
                bean = new ResponseBean<>();
                bean.setCode(-1);
                bean.setMsg("网络请求失败:" + e.getMessage());
            }
            // Effectively final copy, since the lambda can't capture bean after its two
            // assignments.
            ResponseBean<?> answer = bean;
            new Handler(Looper.getMainLooper()).post(() -> deliver(answer));
        }).start();
    }

    @SuppressWarnings("unchecked")
    private void deliver(ResponseBean<?> answer) {
        if (callback == null) {
            return;
        }
        // A body such as {"code":200} reaches onRequestSuccess; any other code, including the -1
        // built in send, goes to onRequestDefeat.
        if (answer.getCode() == ResponseBean.SUCCESS) {
            // T is the whole ResponseBean, not its data, so this cast holds when T matches the
            // type setTypeReference gives.
            callback.onRequestSuccess((T) answer);
        } else {
            callback.onRequestDefeat(answer);
        }
    }

    private String request(String method, Map<String, ?> params, boolean json) throws Exception {
        String body = json ? MAPPER.writeValueAsString(params) : form(params);
        String url = setBaseUrl() + setUrl();
        // GET carries the form in the query instead, e.g. {a=1, b=2} gives /path?a=1&b=2 in the
        // map's iteration order; an empty map leaves the URL bare.
        if (method.equals("GET") && !body.isEmpty()) {
            url += "?" + body;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        for (Map.Entry<String, String> header : HttpRequestManager.INSTANCE.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            // Set after the shared headers, so it replaces any Content-Type they carried.
            connection.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // From status 400 up the error stream is read, so a JSON error body still parses and its
        // own code and message reach onRequestDefeat.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            stream.transferTo(bytes);
        } finally {
            connection.disconnect();
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Joins URL-encoded key=value pairs with &, e.g. name "a b" and id 7 give name=a+b&id=7; a
     * null value becomes the text null through String.valueOf.
     */
    private static String form(Map<String, ?> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    /**
     * Hears the request's answer on the main thread.
     */
    public abstract static class Callback<T> {
        public Callback() {
        }

        /** For callers that hand in their view's context; answers arrive on the main thread either way. */
        public Callback(Context context) {
        }

        /**
         * Receives the parsed ResponseBean itself; its data field holds the bean.
         */
        public abstract void onRequestSuccess(T data);

        public abstract void onRequestDefeat(ResponseBean<?> data);
    }
}
