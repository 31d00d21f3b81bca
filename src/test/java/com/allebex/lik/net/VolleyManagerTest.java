/*
 * Checks two request paths under Robolectric. A POST with a header map, sent to the test server
 * from Host.server(), must end in exactly one callback. A request built from a parameter map must
 * give the same checksum each time getParams is read, for POST and PUT alike.
 */
package com.allebex.lik.net;

import com.allebex.lik.Host;
import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VolleyManagerTest {

    @Test
    public void postWithHeadersIsSent() throws Exception {
        String base = Host.server().base;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Member", "1");
        final List<Object> answers = new ArrayList<>();
        // Both callbacks add to the same list. The size of 1 asserted below therefore holds
        // whether the server answers or the request fails, and fails only if both fire or neither
        // does.
        VolleyManager.postAsString(base + "/api/check_version", headers, answers::add, answers::add);
        Host.settle();
        assertEquals(1, answers.size());
    }

    @Test
    public void aRetrySignsTheSameParameters() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("member_id", "1");
        PostStringRequest post = new PostStringRequest(Request.Method.POST, "http://127.0.0.1/", null, null, params);
        // Each read of getParams stands for a retry. The checksum must not change between reads,
        // and a PUT built from a copy of the same map must sign to the same value.
        String checksum = post.getParams().get("checksum");
        assertEquals(checksum, post.getParams().get("checksum"));
        PutStringRequest put = new PutStringRequest(Request.Method.PUT, "http://127.0.0.1/", null, null, new LinkedHashMap<String, String>(params));
        assertEquals(checksum, put.getParams().get("checksum"));
        assertEquals(checksum, put.getParams().get("checksum"));
    }
}
