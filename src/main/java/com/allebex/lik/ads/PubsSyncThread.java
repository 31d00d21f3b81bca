/*
 * Background job that replaces the stored ad list with the one in a server response. It parses the
 * response data into PubliciteBD objects and deletes the sent statistics of stored ads missing
 * from the new list. It then truncates and refills the ad table in one transaction, preloading
 * each ad's image. Finally it evicts cached images whose URLs are no longer used and resets the
 * indexAfficherVide preference to 0.
 */
package com.allebex.lik.ads;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.PubliciteBD;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.StatistiquePubBD;
import com.allebex.lik.util.Utils;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class PubsSyncThread extends Thread {
    final PubsResponseListener responseListener;
    final ResponseApiModel model;

    PubsSyncThread(PubsResponseListener pubsResponseListener, ResponseApiModel model) {
        this.responseListener = pubsResponseListener;
        this.model = model;
    }

    @Override
    public void run() {
        Type type = new PubListTypeToken(this).getType();
        ArrayList<PubliciteBD> pubs;
        try {
            pubs = ApiCalls.getGson()
                    .fromJson(model.getData(), type);
        } catch (JsonParseException e) {
            // Unreadable ads leave the stored ones as they are.
            Log.e("pubs", "unreadable ads", e);
            return;
        }
        // Null data becomes an empty list, so every stored ad counts as removed and the table ends
        // up empty.
        if (pubs == null) {
            pubs = new ArrayList<>();
        }

        List<PubliciteBD> dbPubs = new Select()
                .from(PubliciteBD.class)
                .execute();

        ArrayList<String> dbUrls = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();

        for (PubliciteBD p : dbPubs) {
            // Every stored URL is collected here; URLs still used after the save are removed from
            // this list below, leaving only images to evict.
            dbUrls.add(p.getUrl());

            // if a pub was deleted
            if (!pubs.contains(p)) {

                // try remove pub stats
                List<StatistiquePubBD> stats = new Select()
                        .from(StatistiquePubBD.class)
                        .where("idPub = ?", p.getIdPub())
                        .where("sent = ?", 1)
                        .execute();

                // Whether an ad counts as removed depends on PubliciteBD equality in contains();
                // for removed ads only statistics rows with sent = 1 are deleted, and unsent ones
                // are kept.
                for (StatistiquePubBD s : stats)
                    s.delete();
            }
        }

        // The ads are replaced as a whole: a save that fails keeps the stored ones.
        ActiveAndroid.getDatabase().beginTransaction();
        try {
            Model.truncate(PubliciteBD.class);

            for (PubliciteBD p : pubs) {
                // Precharger l'image de la pub
                LoadPubs.imageLoader.loadImageSync(p.getUrl(), LoadPubs.displayOptions);
                p.save();
                urls.add(p.getUrl());
            }
            ActiveAndroid.getDatabase().setTransactionSuccessful();
        } catch (RuntimeException e) {
            Log.e("pubs", "ads not saved", e);
            // Returning here skips cache eviction and the preference reset.
            return;
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful was reached, so a failed
            // save keeps the previous rows.
            ActiveAndroid.getDatabase().endTransaction();
        }

        // Example: stored URLs a and b, new URLs b and c; only a remains, and its cached image is
        // removed.
        dbUrls.removeAll(urls);

        for (String url : dbUrls)
            DiskCacheUtils.removeFromCache(url, LoadPubs.imageLoader.getDiskCache());

        Utils.getSharedPrefs(this.responseListener.context)
                .edit().putInt("indexAfficherVide", 0).commit();
    }
}
