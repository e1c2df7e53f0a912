package com.velrator.online.studentpad.mod_login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.config.AccountHelper;
import app.html.background.WebPageFragment;
import app.storage.LocalStorage;
import app.upload.AccountApi;

import com.velrator.online.studentpad.LocalServers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test steps for the H5 login page's "userinfo" bridge call, made the way the page
 * makes it (window.JsBridge.call(name, json, callbackId)), and waiting for the server's answers.
 * Accounts come from stubs/server/data/users.json.
 */
public final class LoginPage {

    /** The page's JSON (ce.login.LoginData): c account, b password, d random, e login type, f account kept, g login state. */
    public static String userinfo(String account, String password) {
        return "{\"a\":\"\",\"b\":\"" + password + "\",\"c\":\"" + account + "\",\"d\":1700000000,"
                + "\"e\":1,\"f\":\"" + account + "\",\"g\":true,\"h\":\"\"}";
    }

    public static void call(LoginActivity page, String json) {
        ((WebPageFragment) page.contentFragment).jsBridge.call("userinfo", json, "onUserinfo");
    }

    /** Logs in from a logged-out state through the login page; returns once the page has closed. */
    public static LoginActivity logIn(String account, String password) {
        AccountHelper.getInstance().clear();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        call(page, userinfo(account, password));
        await(page::isFinishing);
        return page;
    }

    /**
     * Logs in with what the login page hands over (LoginFragment's AccountApi.login), without the
     * page; returns the answer's code (0: logged in) once it has come.
     */
    public static int logInThroughAccountApi(String account, String password) {
        int[] code = {Integer.MIN_VALUE};
        AccountApi.getInstance().login(1700000000L, account, password, "", 1, "", new AccountApi.AccountCallback() {
            @Override
            public void onResult(int c, String message) {
                code[0] = c;
            }

            @Override
            public void onFail(int c, String message) {
                code[0] = c;
            }

            @Override
            public void onError(int c, String message) {
                code[0] = c;
            }
        });
        await(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    /** The next activity the app starts; ARouter starts them from a worker thread, so it waits for one. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Posts a JSON body to the API server as the app does (token header tk); returns the answer. */
    public static JSONObject post(String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + LocalServers.apiPort + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("tk", token);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return new JSONObject(in.useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account cookie as the H5 pages get it: the URL-decoded "user" item of their localStorage. */
    public static String userCookie() throws Exception {
        Matcher m = Pattern.compile("localStorage\\.setItem\\(\"user\",\"([^\"]*)\"\\)").matcher(LocalStorage.script());
        return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : null;
    }

    /** Runs the main looper until done holds (network answers arrive on it), at most 5 s. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
