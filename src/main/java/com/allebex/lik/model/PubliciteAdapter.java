/*
 * Gson serializer that turns a PubliciteBD row into a flat JSON object. It reads the eleven
 * getters in a fixed order and writes one property for each, named like its column. The
 * ActiveAndroid row id is not written, and the typeOfSrc and context arguments are not read.
 */
package com.allebex.lik.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PubliciteAdapter implements JsonSerializer<PubliciteBD> {

    @Override
    public JsonElement serialize(PubliciteBD src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jo = new JsonObject();
        // getIdPub unboxes the stored Integer, so the record must have idPub set before it reaches
        // this serializer. A null String value from the other getters becomes a JSON null rather
        // than being skipped.
        jo.addProperty("idPub", src.getIdPub());
        jo.addProperty("url", src.getUrl());
        jo.addProperty("geo", src.getGeo());
        jo.addProperty("rayon", src.getRayon());
        jo.addProperty("jours", src.getJours());
        jo.addProperty("heureD1", src.getHeureD1());
        jo.addProperty("heureF1", src.getHeureF1());
        jo.addProperty("heureD2", src.getHeureD2());
        jo.addProperty("heureF2", src.getHeureF2());
        jo.addProperty("tokens", src.getTokens());
        jo.addProperty("pointsmedias", src.getPointsmedias());
        return jo;
    }
}
