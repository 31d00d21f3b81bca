package com.allebex.lik.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Push;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed of the user's pushes, reloaded from the server on resume and on a pull.
 */
public class MainFragment extends Fragment {

    List<Push> pushs = new ArrayList<>();
    PubBoxAdapter adapter;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    /** False until a first list arrived, so a tap cannot open a push before the feed is loaded. */
    boolean dataLoaded = false;

    final void fetchPushs() {
        // The spinner stays on until a response comes back.
        refreshLayout.setRefreshing(true);
        ApiCalls.GetPushs(UserInfoDB.getInstance().getIdUser(), new MainResponseListener(this), new MainErrorListener(this));
    }

    /** The list is refilled in place, so the adapter keeps the same list object. */
    final void handlePushsResponse(String response) {
        ResponseApiModel model = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        // Any status other than "1" keeps the old list and leaves dataLoaded as it was.
        if (model.getStatus().equals("1")) {
            // Cleared and refilled rather than replaced, since the adapter holds this same list
            // object.
            pushs.clear();
            pushs.addAll(Arrays.asList(ApiCalls.getGson().fromJson(model.getData(), Push[].class)));
            adapter.notifyDataSetChanged();
            dataLoaded = true;
        } else {
            Toast.makeText(getActivity(), R.string.error_loading_data, Toast.LENGTH_SHORT).show();
        }
        // Stopped in both branches.
        refreshLayout.setRefreshing(false);
    }

    /** The package name of a store link, e.g. "...details?id=com.app" gives "com.app". */
    final String extractValueAfterEquals(String link) {
        return Utils.extractPackage(link);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.main_refresh_layout);
        listView = (ListView) v.findViewById(R.id.main_list);
        // The adapter gets the very list that handlePushsResponse refills.
        adapter = new PubBoxAdapter(pushs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PushListItemClickListener(this));
        listView.setOnScrollListener(new MainListScrollListener(this));
        refreshLayout.setColorSchemeColors(Color.parseColor("#45c0f9"), Color.parseColor("#ffffff"), Color.parseColor("#45c0f9"), Color.parseColor("#ffffff"));
        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so coming back from a push screen shows its new state.
        fetchPushs();
    }
}
