package com.allebex.lik.newmodel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * The user as create_contact and update_contact take it, under UserInfoDB's JSON names.
 * withId: the server's id, which only an update has; withToken: the GCM device token;
 * withReferrer: the referrer, given once at creation.
 */
public class UserInfoAdapter implements JsonSerializer<UserInfoDB> {

    final boolean withId;
    final boolean withToken;
    final boolean withReferrer;

    public UserInfoAdapter(boolean withId, boolean withToken, boolean withReferrer) {
        this.withId = withId;
        this.withToken = withToken;
        this.withReferrer = withReferrer;
    }

    @Override
    public JsonElement serialize(UserInfoDB src, Type typeOfSrc, JsonSerializationContext context) {
        // The keys are the server's names, not the getters'. For example, getNom goes out as
        // memberlastname.
        JsonObject jo = new JsonObject();
        // The id is left out unless withId, since a create request has no server id yet.
        if (withId) {
            jo.addProperty("id", src.getIdUser());
        }
        jo.addProperty("memberlastname", src.getNom());
        jo.addProperty("memberfirstname", src.getPrenom());
        jo.addProperty("membercivility", src.getGender());
        jo.addProperty("memberemail", src.getEmail());
        jo.addProperty("memberyearofbirth", src.getDateN());
        jo.addProperty("cityid", src.getVille());
        jo.addProperty("memberoccupation", src.getOccupation());
        jo.addProperty("memberphonenumber", src.getTel());
        jo.addProperty("memberoperator", src.getOperateur());
        jo.addProperty("memberlanguage", src.getLangue());
        jo.addProperty("memberscore", src.getNbPoints());
        jo.addProperty("pointincrementbar", src.getPointIncrementBar());
        jo.addProperty("memberfrequency", src.getFrequence());
        // The password is part of every payload this adapter builds, create or update.
        jo.addProperty("memberpassword", src.getPwd());
        jo.addProperty("membersimid", src.getSimId());
        jo.addProperty("memberversion", src.getVersion());
        jo.addProperty("memberacceptpush", src.getEtat());
        jo.addProperty("memberfbid", src.getFacebookId());
        jo.addProperty("memberos", src.getOs());
        // When withToken is false the key is absent, not null.
        if (withToken) {
            jo.addProperty("memberdevicetoken", src.getDevice_token());
        }
        // Only added when withReferrer, so updates do not resend the referrer.
        if (withReferrer) {
            jo.addProperty("refererid", src.getParrain());
        }
        return jo;
    }
}
