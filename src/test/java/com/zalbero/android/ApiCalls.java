package com.zalbero.android;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** What another user does from their own phone, for a test to see it arrive: an api.php call as the app sends it. */
public final class ApiCalls {

    private ApiCalls() {
    }

    /** Posts the form name, value, name, value... to api.php?m=m of the backend. */
    public static void send(Backend backend, String m, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection call = (HttpURLConnection) new URL(backend.url() + "/api.php?m=" + m).openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = call.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, call.getResponseCode());
    }
}
