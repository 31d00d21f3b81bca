/*
 * Subclasses TypeToken so that getType returns the full generic type ArrayList<PubliciteBD>, which
 * Gson needs to deserialize the ads list.
 */
package com.allebex.lik.inscription;

import com.google.gson.reflect.TypeToken;
import com.allebex.lik.newmodel.PubliciteBD;

import java.util.ArrayList;

class PubliciteListTypeToken extends TypeToken<ArrayList<PubliciteBD>> {

    PubliciteListTypeToken(PubsListener owner)
    {
        this.owner = owner;
    }

    final PubsListener owner;
}
