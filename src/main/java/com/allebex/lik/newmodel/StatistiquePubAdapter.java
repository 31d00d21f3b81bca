/*
 * A Gson serializer that writes a StatistiquePubBD as a flat JSON object of its six values. When
 * registered on a GsonBuilder, it replaces reflective output, so Model's row id and the sent flag
 * never reach the payload.
 */
package com.allebex.lik.newmodel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A statistic as add_statistique_pub takes it: its columns without the local row id and sent flag.
 */
public class StatistiquePubAdapter implements JsonSerializer<StatistiquePubBD> {

    @Override
    public JsonElement serialize(StatistiquePubBD src, Type typeOfSrc, JsonSerializationContext context) {
        // A fresh object per statistic; the property names match the column names of
        // StatistiquePubBD.
        JsonObject jo = new JsonObject();
        jo.addProperty("idPub", src.getIdPub());
        jo.addProperty("idContact", src.getIdContact());
        jo.addProperty("geo", src.getGeo());
        jo.addProperty("dateHeure", src.getDateHeure());
        jo.addProperty("etatPush", src.getEtatPush());
        jo.addProperty("type", src.getType());
        return jo;
    }
}
