/*
 * Parameters keep their insertion order, so the form begins with showapi_appid and showapi_sign. A
 * repeated key replaces its value in place.
 */
package com.show.api;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the web API's HTTP client: POSTs the text parameters as a form, with
 * showapi_appid and showapi_sign, to the URL and returns the answer's body. When no answer comes
 * it returns a JSON object with showapi_res_code -1 and showapi_res_error.
 */
public class ShowApiRequest {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ShowApiRequest(String url, String appid, String secret) {
        this.url = url;
        params.put("showapi_appid", appid);
        // The secret is sent as showapi_sign exactly as given; no signature is computed from it.
        params.put("showapi_sign", secret);
    }

    public ShowApiRequest addTextPara(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String post() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return body.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Every failure becomes this error object instead of an exception. That includes a
            // status of 400 or above, which makes getInputStream throw.
            return "{\"showapi_res_code\":-1,\"showapi_res_error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
    }
}
