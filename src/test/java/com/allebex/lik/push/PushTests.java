package com.allebex.lik.push;

import com.allebex.lik.newmodel.UserInfoDB;
import com.google.gson.Gson;

import java.util.Map;

import server.LikServer;

/** Shared steps of the push tests: the seed's member 1 signed in, and a seed push as the app receives it. */
final class PushTests {
    static void signIn(LikServer server) {
        // Clears any Facebook user first, so every test starts from the same member.
        UserInfoDB.setFacebookInstance(null);
        UserInfoDB user = new UserInfoDB("1", server.member("1").get("memberphonenumber"), "IAM");
        user.setNbPoints(Integer.parseInt(server.member("1").get("memberscore")));
        UserInfoDB.setInstance(user);
    }

    static String push(LikServer server, String id) {
        for (Map<String, String> push : server.pushes)
            if (push.get("cppushid").equals(id))
                return new Gson().toJson(push);
        // An unknown id fails the test here rather than opening the activity without a push.
        throw new AssertionError("no push " + id);
    }
}
