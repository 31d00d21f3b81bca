/*
 * Any Volley error from the video statistics sync request, of whatever kind, makes the fragment
 * show its fallback message.
 */
package com.allebex.lik.push;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoSyncErrorListener implements Response.ErrorListener {
    final VideoFragment fragment;

    VideoSyncErrorListener(VideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showFallbackMessage();
    }
}
