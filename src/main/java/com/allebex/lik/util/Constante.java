package com.allebex.lik.util;

/**
 * Cette classe contient tous les constantes utilisees dans l'application
 */
public class Constante {
	public static final int MIN_AGE = 12; //minimum age supported in the app
	public static final int RECHARGE_AMOUNT = 5;
	/**
	 * All intervals are in milliseconds: 15 * 60 * 1000 = 900000.
	 */
	public static final long INTERVAL_SYNCRO = 15*60*1000; // 15 mn
    public static final long INTERVAL_MIXPANEL = 60 * 60 * 1000; // 60 mn
	public static final long INTERVAL_PUBS = 30 * 60 * 1000; //30 mn. Intervalle de temps de telechargement des pushs
	public static final long INTERVAL_LOC = 3 * 60 * 1000; //3 mn
	/**
	 * A location older than 1800000 ms (30 min) is treated as stale.
	 */
	public static final long INTERVAL_INVALIDATE_LOC = 30 * 60 * 1000; // this is for checking whether the current loc is stale and thus invalid
	/**
	 * 3600000 ms, which is one hour.
	 */
	public static final long INTERVAL_NOTIF_GEO = 60 * 60 * 1000;
}
