/*
 * Holds the app's single Volley request queue and builds the requests that go into it. Parameter
 * maps are signed with SHA-1 over their entries plus a fixed salt. getAsString signs a map at once
 * and appends it to the URL, while PostStringRequest and PutStringRequest call getChecksum only
 * when the request is sent. start must run before any send method, since all of them add to the
 * queue it creates. Helpers also build Basic authorization headers and sign ready-made URLs.
 */
package com.allebex.lik.net;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allebex.lik.LIKApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class VolleyManager {

    /**
     * Null until start runs; each later call to start replaces it, and requests already added stay
     * in the old queue.
     */
    private static RequestQueue requestQueue;

    public static RequestQueue start(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    /**
     * Rebuilds the signature source from the URL's query. Each pair is split at '&' and '=',
     * URL-decoded and appended as key then value with no separator, so "?a=1&b=2" gives "a1b2|"
     * followed by the salt. A pair with no '=' counts with an empty value, and only the text up to
     * a second '=' is kept as its value. The checksum is joined with '&', so the URL is expected
     * to carry a query already.
     */
    public static String getSignedUrlViaGet(String url) {
        String source = "";
        try {
            Map<String, String> urlParams = new HashMap<String, String>();
            String[] urlSplits = url.split("\\?");

            if (urlSplits.length > 1) {
                String[] params = urlSplits[1].split("&");
                for (String p : params) {
                    String[] param = p.split("=");

                    String key = URLDecoder.decode(param[0], "UTF-8");
                    String val = "";
                    if (param.length > 1) {
                        val = URLDecoder.decode(param[1], "UTF-8");
                    }
                    urlParams.put(key, val);
                    source += key + val;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        source += "|YOUR_CHECKSUM_SALT";
        String CHECKSUM = sha1(source);

        return url + "&checksum=" + CHECKSUM;
    }

    /**
     * Joins each key and value with no '=' between them, in the map's iteration order, so the
     * result depends on the map type passed in.
     */
    public static String getSignedUrlViaPost(String url, Map<String, String> params) {
        String source = "";
        for (Entry<String, String> entry : params.entrySet()) {
            source += entry.getKey() + entry.getValue();
        }
        source += "|YOUR_CHECKSUM_SALT";
        String CHECKSUM = sha1(source);
        return url + "checksum=" + CHECKSUM;
    }

    /**
     * Signs entries as key=value with no separator between pairs, in iteration order. Callers pass
     * a LinkedHashMap, so the order matches the order in which the fields were put.
     */
    public static String getChecksum(Map<String, String> params) {
        String source = "";
        for (Entry<String, String> entry : params.entrySet()) {
            source += entry.getKey() + "=" + entry.getValue();
        }
        source += "|YOUR_CHECKSUM_SALT";
        return sha1(source);
    }

    /**
     * Returns the SHA-1 digest as 40 lowercase hex characters, taken over the string's bytes in
     * the platform charset, which is UTF-8 on Android.
     */
    private static String sha1(String source) {
        MessageDigest mDigest;
        String sha1;
        try {
            mDigest = MessageDigest.getInstance("SHA1");
            mDigest.update(source.getBytes());
            sha1 = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fail safe.
            e.printStackTrace();
            byte[] bytes = source.getBytes();
            sha1 = toHex(bytes);
        }
        return sha1;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. The mask after the shift
     * drops sign extension: byte -81 (0xAF) shifted right gives -6, and -6 & 0xf is 10, so 'a';
     * then -81 & 0xf is 15, so 'f'.
     */
    private static String toHex(byte[] bytes) {
        final char[] encodingChars = new char[]{
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
        };
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buf.append(encodingChars[((bytes[i] >> 4) & 0xf)]);
            buf.append(encodingChars[(bytes[i] & 0xf)]);
        }
        return buf.toString();
    }

    /**
     * Builds a single Authorization header from "user:password" in Base64 without line breaks, so
     * "a:b" becomes "Basic YTpi".
     */
    private static Map<String, String> basicAuthHeaders(String username, String password) {
        Map<String, String> headers = new HashMap<String, String>();
        String auth = username + ":" + password;
        headers.put("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
        return headers;
    }

    /**
     * Returns null when the http.agent property is unset.
     */
    public static String getSystemUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * Plain GET with no version, os or checksum added.
     */
    public static void getAsString(String url, Listener<String> listener, ErrorListener errorListener) {

        StringRequest request = new StringRequest(url, listener, errorListener);

        getRequestQueue().add(request);
    }

    @SuppressWarnings("unused")
    public static void getAsStringWithAuth(String url, Listener<String> listener, ErrorListener errorListener) throws AuthFailureError {

        StringRequest request = new HeaderStringRequest(Method.GET, url, listener, errorListener);
        request.getHeaders().putAll(basicAuthHeaders("YOUR_API_USER", "YOUR_API_PASSWORD"));

        getRequestQueue().add(request);
    }

    /**
     * Adds version, os and then checksum into the caller's map, so that map is changed and
     * checksum comes last, outside what it signs. Nothing is inserted between url and the encoded
     * pairs.
     */
    public static void getAsString(String url, LinkedHashMap<String, String> postParams, Listener<String> listener, ErrorListener errorListener) {
        postParams.put("version", LIKApplication.getVersion());
        postParams.put("os", LIKApplication.getOs());

        String CHECKSUM = getChecksum(postParams);
        postParams.put("checksum", CHECKSUM);

        List<NameValuePair> params = new LinkedList<NameValuePair>();
        for (String key : postParams.keySet()) {
            params.add(new BasicNameValuePair(key, postParams.get(key)));
        }
        // URLEncodedUtils joins the pairs with '&' and percent-encodes them, writing a space as
        // '+', so "a b" is sent as "a+b".
        url += URLEncodedUtils.format(params, "utf-8");
        // The query string may carry credentials, so only the path is logged.
        Log.e("lik", "url: "+url.split("\\?")[0]);

        StringRequest request = new StringRequest(url, listener, errorListener);
        getRequestQueue().add(request);
    }

    public static void postAsJson(String url, JSONObject job, Listener<JSONObject> listener, ErrorListener errorListener) {

        JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, job, listener, errorListener);

        getRequestQueue().add(request);
    }

    @SuppressWarnings("unused")
    public static void postAsJsonWithAuth(String url, JSONObject job, Listener<JSONObject> listener, ErrorListener errorListener) throws AuthFailureError {

        // The anonymous subclass owns one mutable header map and returns it from getHeaders, so
        // the putAll below stays on this request and is sent with it. Volley's stock getHeaders
        // returns an empty map that cannot hold them.
        JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, job, listener, errorListener) {
            private final Map<String, String> headers = new HashMap<String, String>();

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.getHeaders().putAll(basicAuthHeaders("YOUR_API_USER", "YOUR_API_PASSWORD"));

        getRequestQueue().add(request);
    }

    public static void postAsString(String url, HashMap<String, String> params, Listener<String> listener, ErrorListener errorListener) throws AuthFailureError {

        StringRequest request = new HeaderStringRequest(Method.POST, url, listener, errorListener);
        // The entries of params are added to the request's headers, not to its body.
        request.getHeaders().putAll(params);

        getRequestQueue().add(request);
    }

    /**
     * The request stores the map and signs it only when Volley reads the parameters, so changes
     * made to the map before sending are signed too.
     */
    public static void postAsStringWithParams(String url, LinkedHashMap<String, String> params, Listener<String> listener, ErrorListener errorListener) {

        PostStringRequest request = new PostStringRequest(Method.POST, url, listener, errorListener, params);

        getRequestQueue().add(request);
    }

    /**
     * Same as postAsStringWithParams, but with the PUT method.
     */
    public static void putAsStringWithParams(String url, LinkedHashMap<String, String> params, Listener<String> listener, ErrorListener errorListener) {

        PutStringRequest request = new PutStringRequest(Method.PUT, url, listener, errorListener, params);

        getRequestQueue().add(request);
    }

    @SuppressWarnings("unused")
    public static void postAsStringWithAuth(String url, HashMap<String, String> params, Listener<String> listener, ErrorListener errorListener) throws AuthFailureError {

        StringRequest request = new HeaderStringRequest(Method.POST, url, listener, errorListener);
        request.getHeaders().putAll(basicAuthHeaders("YOUR_API_USER", "YOUR_API_PASSWORD"));

        getRequestQueue().add(request);
    }

    /**
     * Returns null until start has run.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Cancels every queued or running request whose tag equals the given one; Volley rejects a
     * null tag with IllegalArgumentException.
     */
    public static void cancellRequestByTag(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

}
