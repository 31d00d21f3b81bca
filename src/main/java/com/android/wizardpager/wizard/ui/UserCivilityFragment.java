/*
 * Wizard page fragment where the user picks a gender by tapping one of two images; the choice is
 * written as "gender" into the page's data bundle and the page is notified. The hosting activity
 * must implement PageFragmentCallbacks, checked in onAttach, because onCreate uses it to look up
 * the page by the key passed through create. When the view is created, a gender stored in
 * UserInfoDB takes priority and is copied into the page data; otherwise an earlier choice in the
 * page data is shown again.
 */
package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.wizardpager.wizard.model.UserCivilityPage;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;

public class UserCivilityFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_KEY = "key";

    private PageFragmentCallbacks mCallbacks;
    private String mKey;
    private UserCivilityPage mPage;
    
    private ImageView imgCiviliteF, imgCiviliteM;
    
    /**
     * The key goes into the arguments so it survives re-creation, when the framework rebuilds the
     * fragment through the empty constructor.
     */
    public static UserCivilityFragment create(String key) {
    	UserCivilityFragment fragment = new UserCivilityFragment();
    	
    	Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        
        return fragment;
    }

    public UserCivilityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mKey = args.getString(ARG_KEY);
        // Relies on onAttach having already set mCallbacks; the cast fails if the key maps to a
        // page of another type.
        mPage = (UserCivilityPage) mCallbacks.onGetPage(mKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fragment_user_civility, container, false);

        imgCiviliteF = (ImageView) rootView.findViewById(R.id.imgCiviliteF);
        imgCiviliteM = (ImageView) rootView.findViewById(R.id.imgCiviliteM);
         
        imgCiviliteF.setOnClickListener(this);
        imgCiviliteM.setOnClickListener(this);
        

        return rootView;
    }

    @Override
    public void onClick(View view) {
    	
    	// Each branch updates both images, so exactly one of them shows as selected.
    	if(view.getId() == R.id.imgCiviliteF){
    		mPage.getData().putString("gender", "Femme");
    		imgCiviliteF.setImageResource(R.drawable.icon_female);
    		imgCiviliteM.setImageResource(R.drawable.icon_male_unselect);
		}else
		if(view.getId() == R.id.imgCiviliteM){
			mPage.getData().putString("gender", "Homme");
	    	imgCiviliteF.setImageResource(R.drawable.icon_female_unselect);
			imgCiviliteM.setImageResource(R.drawable.icon_male);
		}
    	
    	// Runs for every click routed here, even from a view matching neither id.
    	mPage.notifyDataChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserInfoDB usInfo = UserInfoDB.getInstance();
        
        // A null or empty stored gender falls back to whatever the page data already holds.
        if(TextUtils.isEmpty(usInfo.getGender())){
        	// No stored gender: restore the selection from the page data
        	if(mPage.getData().containsKey("gender")){

        		if(mPage.getData().getString("gender").equals("Homme")){
        			imgCiviliteF.setImageResource(R.drawable.icon_female_unselect);
        			imgCiviliteM.setImageResource(R.drawable.icon_male);
        		}else{
        			imgCiviliteF.setImageResource(R.drawable.icon_female);
        			imgCiviliteM.setImageResource(R.drawable.icon_male_unselect);
        		}
        	}
        }else{
        
            // A stored value matching neither string leaves the images and page data unchanged,
            // but notifyDataChanged still runs.
            if (usInfo.getGender().equals("Homme")) {
                imgCiviliteF.setImageResource(R.drawable.icon_female_unselect);
                imgCiviliteM.setImageResource(R.drawable.icon_male);

                mPage.getData().putString("gender", "Homme");
            }
            if (usInfo.getGender().equals("Femme")) {
                imgCiviliteF.setImageResource(R.drawable.icon_female);
                imgCiviliteM.setImageResource(R.drawable.icon_male_unselect);

                mPage.getData().putString("gender", "Femme");
            }

            // Any exception from the notification is swallowed so view setup still completes.
            try {
                mPage.notifyDataChanged();
            } catch (Exception e) {
            }
        	
        }
        
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time rather than later with a null callback in onCreate.
        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        mCallbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached activity.
        mCallbacks = null;
    }
}
