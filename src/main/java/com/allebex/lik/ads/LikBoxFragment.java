/*
 * Screen listing the user's recharges from a locally cached table, refreshed from the server on
 * every resume, on swipe, and when a "likbox-refresh" local broadcast arrives. A successful
 * response rebuilds the shared recharges list in place, redraws the adapter and replaces the
 * cached table. endSelection ends a multi-select pass: it can send the chosen recharge ids to be
 * combined, then always clears selection and applies the checkBoxVisible mode. The receiver is
 * registered only between onResume and onPause.
 */
package com.allebex.lik.ads;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.Recharge;
import com.allebex.lik.newmodel.ResponseApiModel;
import com.allebex.lik.newmodel.UserInfoDB;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikBoxFragment extends Fragment {



    ListView listView;
    private TextView emptyView;
    AppCompatButton combineButton,secondaryButton;
    SwipeRefreshLayout refreshLayout;
    private LikBoxAdapter adapter;
    /**
     * The same instance the adapter holds, so it is cleared and refilled rather than replaced.
     */
    List<Recharge> recharges;
    /**
     * Selection mode applied to every row in endSelection; the adapter shows checkboxes only when
     * it is true.
     */
    boolean checkBoxVisible=false;

    /**
     * Listens for "likbox-refresh" only while resumed, registered in onResume and removed in
     * onPause.
     */
    private BroadcastReceiver receiver=new LikBoxRefreshReceiver(this);
    /**
     * Turns the spinner on before the request. The listeners get this fragment;
     * handleRechargesResponse turns it off again.
     */
    final void refreshRecharges(){
        refreshLayout.setRefreshing(true);
        ApiCalls.GetRecharges(UserInfoDB.getInstance().getIdUser(),new LikBoxRechargesResponseListener(this), new LikBoxRechargesErrorListener(this));

    }

    /**
     * Status "1" means data holds a JSON array of recharges; "-4" means an account-type
     * restriction, and anything else is a load error.
     */
    void handleRechargesResponse(String response){
        Log.e("recharge", "response: " + response);
        ResponseApiModel model = ApiCalls.getGson().fromJson(response, ResponseApiModel.class);
        if (model.getStatus().equals("1")) {
            try {
                JSONArray array = new JSONArray(model.getData());
                // Clearing before parsing means a JSONException midway leaves only the entries
                // read so far; the catch still redraws that list.
                recharges.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    int id = json.getInt("id");
                    String type = json.getString("rechargetype");
                    String number = json.getString("rechargetonumber");
                    String operateur = json.getString("rechargeoperator");
                    String status = json.getString("rechargestatus");
                    String date = json.getString("rechargecreatedon");
                    int amount = Integer.parseInt(json.getString("rechargeamount"));
                    int parentId = json.getInt("rechargeparentid");
                    recharges.add(new Recharge(id, type, number, operateur, status, date, amount, parentId));
                }
                if (recharges != null) {
                    adapter.notifyDataSetChanged();
                    // The table is truncated and rewritten from the fresh list, so the cached rows
                    // loaded in onCreateView always match the last good server reply.
                    Model.truncate(Recharge.class);
                    for(Recharge r:recharges) { r.save(); }

                } else
                    Toast.makeText(getActivity(),R.string.error_loading_data, Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), R.string.error_loading_data, Toast.LENGTH_SHORT).show();
            }
        } else if (model.getStatus().equals("-4")) {
            Toast.makeText(getActivity(), R.string.account_type_restriction, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.error_loading_data, Toast.LENGTH_SHORT).show();
        }
        // Reached on every path, including the JSON catch that skips the earlier call, so the
        // spinner never stays on.
        refreshLayout.setRefreshing(false);

    }

    /**
     * When not canceled, the selected ids are joined with commas. Two to five are sent to
     * combineRecharges; fewer gives a "select more" toast and six or more the restriction toast.
     * Example: ids 4 and 9 build "4,9,", trimmed to "4,9".
     */
    void endSelection(boolean canceled){
        if(!canceled){
            String ids="";
            int selected=0;
            for(int i=0;i<recharges.size();i++){
                if(recharges.get(i).isSelected()){
                    ids+=recharges.get(i).getIdRecharge()+",";
                    selected++;
                }
            }
            if(selected<2){
                Toast.makeText(getActivity(),R.string.please_select_more_than_one,Toast.LENGTH_SHORT).show();
            }else if(selected < 6){
                refreshLayout.setRefreshing(true);
                // Removes the trailing comma; safe here because at least two ids were appended.
                ids = ids.substring(0, ids.lastIndexOf(","));
                Log.e("recharges",selected+":"+ids);
                ApiCalls.combineRecharges(ids, UserInfoDB.getInstance().getIdUser(),new LikBoxCombineResponseListener(this), new LikBoxCombineErrorListener(this));

            }else{
                Toast.makeText(getActivity(), R.string.account_type_restriction, Toast.LENGTH_SHORT).show();

            }
        }
        // Runs even when canceled or rejected, so every selection is cleared.
        for(int i=0;i<recharges.size();i++){
            recharges.get(i).setIsSelected(false);
            recharges.get(i).setIsCheckBoxVisible(checkBoxVisible);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mMainView = inflater.inflate(R.layout.list_layout, null);
        refreshLayout = (SwipeRefreshLayout) mMainView.findViewById(R.id.likbox_refresh_layout);
        listView = (ListView) mMainView.findViewById(R.id.likbox_list);
        listView.setFooterDividersEnabled(false);
        emptyView = (TextView) mMainView.findViewById(R.id.likbox_empty_view);

        combineButton = (AppCompatButton) mMainView.findViewById(R.id.button_combine);

        secondaryButton = (AppCompatButton) mMainView.findViewById(R.id.button_secondary);


        // Rows cached by the last successful refresh are shown at once, before the network reply.
        recharges = new Select().from(Recharge.class).execute();
        adapter = new LikBoxAdapter(recharges);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LikBoxScrollListener(this));
        refreshLayout.setColorSchemeColors(Color.parseColor("#45c0f9"), Color.parseColor("#ffffff"), Color.parseColor("#45c0f9"), Color.parseColor("#ffffff"));
        refreshLayout.setOnRefreshListener(new LikBoxRefreshListener(this));


        combineButton.setOnClickListener(new LikBoxToggleClickListener(this));
        secondaryButton.setOnClickListener(new LikBoxResetClickListener(this));






        return mMainView;
    }





    @Override
    public void onDestroy() {

        super.onDestroy();



    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before refreshing so a broadcast sent during the request is not missed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("likbox-refresh"));
        refreshRecharges();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, mirroring the order used when registering.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
