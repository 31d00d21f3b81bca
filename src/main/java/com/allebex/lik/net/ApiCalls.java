/*
 * Builds one request per server endpoint. Each method joins the base URL with an endpoint path
 * from string resources, packs its arguments into an ordered parameter map and hands the map to
 * VolleyManager. Reads go through getAsString, which signs the map and puts it in the query
 * string. Writes go through postAsStringWithParams or putAsStringWithParams, whose request classes
 * sign the map when Volley sends it. init must run first, since every method reads appContext and
 * baseUrl. Results arrive only through the given Volley listeners; no method returns a value or
 * waits for the reply.
 */
package com.allebex.lik.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.StatistiquePubAdapter;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.newmodel.UserInfoAdapter;
import com.allebex.lik.newmodel.UserInfoDB;

import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCalls {
    /**
     * Shared instance built lazily by getGson; the endpoint methods that need a custom type
     * adapter build their own Gson instead.
     */
    private static Gson gson;

    /**
     * Set by init; until then every request method fails with a NullPointerException on
     * appContext.
     */
    private static Context appContext;
    /**
     * Server root read once from resources; endpoint paths are appended by plain string
     * concatenation, so any separating slash must sit in one of the two strings.
     */
    private static String baseUrl;

    public static String getBaseUrl(){
        return baseUrl;
    }

    /**
     * Must run before any request method, and before getBaseUrl returns a useful value; a second
     * call replaces both the context and the base URL for later requests.
     */
    public static void init(Context context) {
        appContext = context;
        baseUrl = appContext.getString(R.string.base_url);
    }


    /**
     * Creates the shared Gson on the first call and returns the same instance afterwards. Fields
     * marked final, transient or static are never written or read by it.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create();
        }

        return gson;
    }

    public static void checkVersion(Response.Listener<String> listener,
                                    Response.ErrorListener errListener) {
        // Sent with an empty map, so the query carries only the version, os and checksum that
        // getAsString adds.
        String url = baseUrl + appContext.getString(R.string.check_version);
        VolleyManager.getAsString(url, new LinkedHashMap<String, String>(), listener, errListener);

    }

    /**
     * Sends phone, SIM id and password as query parameters via getAsString; the put order here
     * fixes the order in which the checksum covers them.
     */
    public static void Login(UserInfoDB user,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.login);
        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("phonenumber", user.getTel());
        postParams.put("simid", user.getSimId());
        postParams.put("password", user.getPwd());

        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    /**
     * Serializes the user with a dedicated Gson that has UserInfoAdapter registered, whose flags
     * differ from updateContact's. The whole JSON goes as the single "obj" parameter of a PUT and
     * is signed when sent.
     */
    public static void addContact(UserInfoDB user,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.create_contact);

        Gson gson = new GsonBuilder().registerTypeAdapter(UserInfoDB.class, new UserInfoAdapter(false, true, true)).create();
        String json = gson.toJson(user);
        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("obj", json);
        Log.e("contact", "json: " + json);

        VolleyManager.putAsStringWithParams(path, postParams, listener, errorListener);
    }

    /**
     * Same packing as addContact, but with adapter flags (true, true, false) and sent as a POST;
     * GcmRegister uses it to push the device token.
     */
    public static void updateContact(UserInfoDB user,
                                     Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.update_contact);

        Gson gson = new GsonBuilder().registerTypeAdapter(UserInfoDB.class, new UserInfoAdapter(true, true, false)).create();
        String json = gson.toJson(user);
        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("obj", json);


        VolleyManager.postAsStringWithParams(path, postParams, listener, errorListener);
    }

    /**
     * Both values go into the signed query string; whether the pair matches is decided by the
     * server's reply, and nothing is checked locally.
     */
    public static void checkNumTelSimId(String phoneNumber, String simId,
                                        Response.Listener<String> listener,
                                        Response.ErrorListener errorListener){
        String path = baseUrl + appContext.getString(R.string.check_numtel_simid);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("phonenumber", phoneNumber);
        postParams.put("simid", simId);
        Log.e("simid", "id: "+simId);
        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    public static void CheckNumTelParrin(String phoneNumber,
                                         Response.Listener<String> listener,
                                         Response.ErrorListener errorListener){
        String path = baseUrl + appContext.getString(R.string.check_numtelparrin);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("phonenumber", phoneNumber);

        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    public static void OublierPasswd(String phoneNumber, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.forgot_pwd);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        // The empty-string concatenation turns a null number into the text "null" rather than
        // storing a null value.
        postParams.put("phonenumber", "" + phoneNumber);
        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    public static void GetRecharges(String idMember,Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.get_recharges);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("member_id", "" + idMember);
        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    /**
     * The recharge id list is passed through as one string, in whatever format the caller built;
     * it is sent as a signed POST.
     */
    public static void combineRecharges(String idRecharges, String idMember, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.combine);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("recharge_ids", idRecharges);
        postParams.put("member_id", idMember);
        Log.e("url", path);
        Log.e("params", postParams.toString());
        VolleyManager.postAsStringWithParams(path, postParams, listener, errorListener);
    }

    public static void SendRecharge(String idPub,
                                    String num,
                                    String operator,
                                    String pubTyoe,
                                    Response.Listener<String> listener,
                                    Response.ErrorListener errorListener){
        // Queues the POST and then records a tracking event with the number and recharge id. The
        // event is recorded as soon as the request is queued, before any response, so it is logged
        // even if the request later fails.
        String path = baseUrl+appContext.getString(R.string.send_recharge);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("recharge_id", idPub);
        postParams.put("operator", operator);
        postParams.put("phone_number", num);
        postParams.put("type", pubTyoe);
        VolleyManager.postAsStringWithParams(path, postParams, listener, errorListener);

        try {
            JSONObject dimension = new JSONObject();
            dimension.put("recharge_id", idPub);
            dimension.put("operator", operator);
            dimension.put("phone_number", num);
            dimension.put("type", pubTyoe);

            LIKApplication.track("recharge", "num : "+num+ " idRecharge : "+idPub);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Signed GET keyed by the member id, built the same way as GetRecharges and getPubs.
     */
    public static void GetPushs(String id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.get_pushs);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("member_id", "" + id);
        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    public static void getPubs(String id, Response.Listener<String> listener, Response.ErrorListener errorListener){
        String path = baseUrl + appContext.getString(R.string.get_advertissements);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("member_id", "" + id);
        VolleyManager.getAsString(path, postParams, listener, errorListener);
    }

    /**
     * Posts free text as "content"; no member id is added, only version, os and checksum at send
     * time.
     */
    public static void envoyerDemander(String dmd, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.send_problem);

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("content", dmd);


        VolleyManager.postAsStringWithParams(path, postParams, listener, errorListener);

    }

    /**
     * The list is written as one JSON array, each element through StatistiquePubAdapter, so an
     * empty list still sends "[]". The array is sent as "obj" in a PUT.
     */
    public static void addStatistiquePub(List<StatistiquePubBD> statistiquePubBD,
                                      Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        String path = baseUrl + appContext.getString(R.string.add_statistique_pub);

        Gson gson = new GsonBuilder().registerTypeAdapter(StatistiquePubBD.class, new StatistiquePubAdapter()).create();
        String json = gson.toJson(statistiquePubBD);
        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("obj", json);
        Log.e("statistics", "params"+postParams.toString());
        VolleyManager.putAsStringWithParams(path, postParams, listener, errorListener);
    }
}
