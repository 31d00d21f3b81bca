/*
 * Gson type token whose getType() gives ArrayList<PubliciteBD>, a generic type that a class
 * literal cannot express.
 */
package com.allebex.lik.ads;

import com.google.gson.reflect.TypeToken;
import com.allebex.lik.newmodel.PubliciteBD;

import java.util.ArrayList;

class PubListTypeToken extends TypeToken<ArrayList<PubliciteBD>> {
    final PubsSyncThread thread;

    PubListTypeToken(PubsSyncThread thread) {
        this.thread = thread;
    }
}
