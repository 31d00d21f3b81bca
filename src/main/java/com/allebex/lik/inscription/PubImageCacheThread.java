/*
 * Background thread that loads each ad's image synchronously through the image loader, which may
 * block on the network. It saves an ad only when that ad's image is afterwards found in the disk
 * cache, so ads whose image did not reach the disk are not stored.
 */
package com.allebex.lik.inscription;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.allebex.lik.newmodel.PubliciteBD;

import java.util.ArrayList;
import java.util.Iterator;

class PubImageCacheThread extends Thread {

    PubImageCacheThread(PubsListener owner, ArrayList<PubliciteBD> pubs)
    {
        this.owner = owner;
        this.pubs = pubs;
    }

    public void run()
    {
        for (Iterator<PubliciteBD> iterator = pubs.iterator(); iterator.hasNext(); )
        {
            PubliciteBD pub = iterator.next();
            owner.activity.imageLoader.loadImageSync(pub.getUrl(), owner.activity.imageOptions);
            if (DiskCacheUtils.findInCache(pub.getUrl(), owner.activity.imageLoader.getDiskCache()) != null)
                pub.save();
        }

    }

    final PubsListener owner;
    final ArrayList<PubliciteBD> pubs;
}
