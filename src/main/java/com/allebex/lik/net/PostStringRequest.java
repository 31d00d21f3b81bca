/*
 * Volley request whose form body is the caller's parameter map, stamped with app version, OS and a
 * checksum each time Volley asks for the parameters. The map is the caller's own and is edited in
 * place, so the caller also sees the added keys.
 */
package com.allebex.lik.net;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.allebex.lik.LIKApplication;

import java.util.LinkedHashMap;
import java.util.Map;

final class PostStringRequest extends StringRequest {
    final LinkedHashMap<String, String> params;

    PostStringRequest(int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, LinkedHashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        // A retry calls this again: the last checksum is not part of what is signed.
        params.remove("checksum");
        // put keeps an existing key in its position, so a version already in the map is signed
        // where it was; new keys land after the caller's ones.
        params.put("version", LIKApplication.getVersion());
        params.put("os", LIKApplication.getOs());

        // Signed over the map in insertion order: {content=hi, version=v, os=o} hashes
        // "content=hiversion=vos=o|" followed by the salt.
        String CHECKSUM = VolleyManager.getChecksum(params);
        params.put("checksum", CHECKSUM);
        Log.e("api_recharge", "params: " + params.toString());
        return params;
    }
}
