/*
 * Builds shop API URLs, sends GET and POST requests through one shared client with a 20-second
 * timeout, and routes the JSON envelope of each reply to the two listeners. withUser adds the
 * logged-in user's user_id and token to the params of every request. The handler sends a status
 * other than 1 to the failure listener. Otherwise it passes the result, run through the caller's
 * ResultParser if one is given, to the success listener. fillModel and fillModels are the
 * reflection mappers those parsers use to turn result JSON into model objects.
 */
package com.telrolin.shop.http.base;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.global.SPMobileApplication;
import com.telrolin.shop.model.SPModel;
import com.telrolin.shop.model.person.SPUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Sends requests to the shop server and hands the reply envelope
 * {"status": 1, "msg": "...", "result": ...} on to the listeners.
 */
public class SPMobileHttpRequest {

    /** Turns the envelope's result into the type the caller casts to. */
    public interface ResultParser {
        /**
         * The return value is what the success listener receives as its response; anything thrown
         * here reaches the failure listener with code -1.
         */
        Object parse(Object result) throws Exception;
    }

    /**
     * Each request gets its own context over the client's shared one: the shared context holds the
     * connection of whichever request set it last, and a request running beside it would find that
     * one released ("Connection has been shut down").
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // BasicHttpContext with a parent keeps attributes set during this request in the
            // child, while lookups missing there fall back to the client's context, so its shared
            // settings still apply.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    static {
        // 20 * 1000 ms is 20 seconds, applied to connecting and to waiting for the reply.
        client.setTimeout(20 * 1000);
    }

    public static String getRequestUrl(String controller, String action) {
        // Example: controller "Index", action "nav" gives the base URL followed by
        // "/index.php?m=Api&c=Index&a=nav"; the parts are not URL-encoded, so they must be plain
        // words.
        return SPMobileConstants.getBaseUrl() + "/index.php?m=Api&c=" + controller + "&a=" + action;
    }

    public static void get(String url, RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener, ResultParser parser) {
        client.get(url, withUser(params), handler(successListener, failureListener, parser));
    }

    public static void post(String url, RequestParams params, SPSuccessListener successListener, SPFailureListener failureListener, ResultParser parser) {
        client.post(url, withUser(params), handler(successListener, failureListener, parser));
    }

    private static RequestParams withUser(RequestParams params) {
        if (params == null) {
            // Callers may pass null when a request has no parameters of its own.
            params = new RequestParams();
        }
        SPMobileApplication application = SPMobileApplication.getInstance();
        // When there is no application instance or nobody is logged in, the request goes out
        // without user fields.
        if (application != null && application.isLogined()) {
            SPUser user = application.getLoginUser();
            // These put calls replace any user_id or token the caller already set.
            params.put("user_id", user.getUserID());
            params.put("token", user.getToken());
        }
        return params;
    }

    private static TextHttpResponseHandler handler(final SPSuccessListener successListener, final SPFailureListener failureListener, final ResultParser parser) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A body that is not JSON, or one with no numeric status, throws here and is
                    // reported as failure -1 by the catch.
                    JSONObject json = new JSONObject(responseString);
                    int status = json.getInt("status");
                    String msg = json.optString("msg");
                    // Example: {"status":0,"msg":"m"} calls the failure listener with ("m", 0); a
                    // server status of -1 looks the same as a local failure.
                    if (status != 1) {
                        failureListener.onResponse(msg, status);
                        return;
                    }
                    // JSON null becomes Java null, so fillModels on it yields an empty list
                    // instead of failing on JSONObject.NULL.
                    Object result = json.isNull("result") ? null : json.get("result");
                    // This sits inside the try, so an exception thrown by the success listener
                    // itself is also reported to the failure listener with -1.
                    successListener.onResponse(msg, parser == null ? result : parser.parse(result));
                } catch (Exception e) {
                    failureListener.onResponse(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Falls back to a fixed message when there is no throwable or it carries no
                // message.
                failureListener.onResponse(throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "网络异常", -1);
            }
        };
    }

    /**
     * Fills the plain fields of a new cls from json: the field's name is the key unless the
     * model's replaceKeyFromPropertyName renames it; keys with no field are skipped.
     */
    public static <T> T fillModel(JSONObject json, Class<T> cls) throws Exception {
        // The model class needs an accessible no-argument constructor; otherwise this throws to
        // the caller.
        T model = cls.newInstance();
        Map<String, String> keys = new HashMap<>();
        if (model instanceof SPModel) {
            // Pairs are read as field name then JSON key, e.g. {"goodsID", "goods_id"} fills field
            // goodsID from key goods_id; an odd trailing entry is ignored by the i + 1 check.
            String[] pairs = ((SPModel) model).replaceKeyFromPropertyName();
            for (int i = 0; pairs != null && i + 1 < pairs.length; i += 2) {
                keys.put(pairs[i], pairs[i + 1]);
            }
        }
        // Walks up the superclasses, so fields inherited from base models are filled too.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = keys.containsKey(field.getName()) ? keys.get(field.getName()) : field.getName();
                // Static fields, missing keys and JSON nulls leave the field at whatever the
                // constructor set.
                if (Modifier.isStatic(field.getModifiers()) || !json.has(key) || json.isNull(key)) {
                    continue;
                }
                Object value = readValue(json, key, field.getType());
                // readValue gives null for nested models, lists and other types, so callers fill
                // those by hand from the same JSON.
                if (value != null) {
                    field.setAccessible(true);
                    field.set(model, value);
                }
            }
        }
        return model;
    }

    public static <T> List<T> fillModels(JSONArray array, Class<T> cls) throws Exception {
        List<T> models = new ArrayList<>();
        // A null array gives an empty list; models come out in array order, one per element.
        for (int i = 0; array != null && i < array.length(); i++) {
            models.add(fillModel(array.getJSONObject(i), cls));
        }
        return models;
    }

    private static Object readValue(JSONObject json, String key, Class<?> type) {
        if (type == String.class) {
            // optString turns numbers into text, e.g. 12 becomes "12".
            return json.optString(key);
        } else if (type == int.class || type == Integer.class) {
            // optInt coerces: "12" gives 12, and a value that is not a number gives 0.
            return json.optInt(key);
        } else if (type == long.class || type == Long.class) {
            return json.optLong(key);
        } else if (type == float.class || type == Float.class) {
            // The cast yields a float, which is boxed to Float for the reflective set.
            return (float) json.optDouble(key, 0);
        } else if (type == double.class || type == Double.class) {
            return json.optDouble(key, 0);
        } else if (type == boolean.class || type == Boolean.class) {
            Object value = json.opt(key);
            // Accepts a real boolean or a number, e.g. 1 gives true and 0 gives false.
            return value instanceof Boolean ? (Boolean) value : json.optInt(key) != 0;
        } else if (type == JSONObject.class) {
            // A value that is not an object gives null, and the field stays unset.
            return json.optJSONObject(key);
        } else if (type == JSONArray.class) {
            return json.optJSONArray(key);
        }
        return null;
    }
}
