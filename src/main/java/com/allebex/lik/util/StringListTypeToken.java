package com.allebex.lik.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries the generic list type so Gson can read a stored list of strings.
 */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
