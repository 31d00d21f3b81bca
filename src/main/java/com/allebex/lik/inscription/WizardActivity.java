/*
 * Runs the multi-step registration wizard. The wizard model supplies the page sequence, a pager
 * shows one fragment per page, and separate listeners for the strip, page changes and the buttons
 * move between pages. The first required page that is still incomplete sets a cut-off, which
 * limits the pages the pager exposes and disables next there. On the last page the answers are
 * posted; success leads through fetchPubs to openTutorial, and failure leads to showError. Page
 * data survives recreation under the bundle key "model".
 */
package com.allebex.lik.inscription;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wizardpager.wizard.model.AbstractWizardModel;
import com.android.wizardpager.wizard.model.ModelCallbacks;
import com.android.wizardpager.wizard.model.Page;
import com.android.wizardpager.wizard.ui.PageFragmentCallbacks;
import com.android.wizardpager.wizard.ui.StepPagerStrip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.allebex.lik.LIKApplication;
import com.allebex.lik.R;
import com.allebex.lik.help.TutorialActivity;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.net.GcmRegister;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.newmodel.UserWizardModel;
import com.allebex.lik.ads.LoadPubs;
import com.allebex.lik.util.Utils;

import java.util.List;

public class WizardActivity extends AppCompatActivity implements
        ModelCallbacks, PageFragmentCallbacks {

    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;

    /**
     * When true, the next onPageSelected only updates the strip and step image and then clears
     * this flag, leaving reviewing and the buttons untouched.
     */
    boolean skipPageChange;
    /**
     * While true, next shows the review label and jumps to the last exposed page instead of the
     * following one. Any normal page selection clears it.
     */
    boolean reviewing;

    private AbstractWizardModel wizardModel;

    TextView nextButton;
    private TextView prevButton;
    private ProgressDialog progressDialog;
    private UserInfoDB userInfo;
    UserInfoDB registeredUser;
    List<Page> pageSequence;
    ImageView stepImage;
    StepPagerStrip pagerStrip;
    /**
     * Used by PubImageCacheThread. These options cache to disk only, and the disk cache is what
     * the thread checks after each load.
     */
    DisplayImageOptions imageOptions;
    ImageLoader imageLoader;

    static String TAG="TAG_WizardActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //apply the saved language, french by default
        String langToSet = Utils.getSharedPrefs(this).getString("lang", "fr");
        String countryToSet = "FR";
        // Only the exact value "fr" keeps country FR; any other stored language, for example "en",
        // is paired with MA.
        if (!langToSet.equals("fr"))
            countryToSet = "MA";
        Utils.setLang(this, Utils.getSharedPrefs(this).getString("lang", "fr"), countryToSet);

        setContentView(R.layout.wizard_activity);

        this.stepImage=(ImageView) this.findViewById(R.id.step_image);

        wizardModel = new UserWizardModel(this);
        // Saved page data is restored before the listener is registered and before
        // onPageTreeChanged builds the sequence, so the pager starts from the restored answers.
        if (savedInstanceState != null) {
            wizardModel.load(savedInstanceState.getBundle("model"));
        }

        wizardModel.registerListener(this);

        pagerAdapter = new MyPagerAdapter(this,getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        pagerStrip = (StepPagerStrip) findViewById(R.id.strip);
        pagerStrip
                .setOnPageSelectedListener(new WizardStripListener(this));

        nextButton = (TextView) findViewById(R.id.next_button);

        prevButton = (TextView) findViewById(R.id.prev_button);

        viewPager.setOnPageChangeListener(new WizardPageChangeListener(this));

        nextButton.setOnClickListener(new WizardNextClickListener(this));
        prevButton.setOnClickListener(new WizardBackClickListener(this));

        // Must run after the adapter and strip exist, since it sets pageSequence, the cut-off and
        // the strip's page count.
        onPageTreeChanged();

        updateNavigationButtons();
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).resetViewBeforeLoading(true).build();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerListener in onCreate, so the model stops calling back into this
        // activity.
        wizardModel.unregisterListener(this);
    }

    @Override
    public Page onGetPage(String key) {
        return wizardModel.findByKey(key);
    }

    @Override
    public void onPageDataChanged(Page page) {
        // Only required pages can move the cut-off. The pager and buttons are refreshed only when
        // updateCutOffPage reports that the cut-off changed.
        if (page.isRequired()) {
            if (updateCutOffPage()) {
                pagerAdapter.notifyDataSetChanged();
                updateNavigationButtons();
            }
        }
    }

    @Override
    public void onPageTreeChanged() {
        pageSequence = wizardModel.getCurrentPageSequence();
        updateCutOffPage();
        pagerStrip.setPageCount(pageSequence.size()+1);
        pagerAdapter.notifyDataSetChanged();
        updateNavigationButtons();
    }

    /**
     * The last page shows the finish label, and earlier pages show review or next. Next is
     * disabled and greyed whenever the position equals the cut-off. With 4 pages all complete, the
     * cut-off is 5, so position 3 reads finish and stays enabled. If page 1 is required and
     * incomplete, the cut-off is 1 and next is disabled on page 1.
     */
    final void updateNavigationButtons() {
        boolean canGoForward = false;

        int position = viewPager.getCurrentItem();
        if (position == pageSequence.size() - 1) {
            this.nextButton.setText(R.string.finish);
            canGoForward = position != pagerAdapter.getCutOffPage();

            this.nextButton.setEnabled(canGoForward);
            if(position != pagerAdapter.getCutOffPage())
                this.nextButton.setTextColor(getResources().getColor(R.color.black_text));
            else
                this.nextButton.setTextColor(getResources().getColor(R.color.text_gris));
        } else {
            this.nextButton.setText(reviewing ? R.string.review : R.string.wizard_next);
            canGoForward = position != pagerAdapter.getCutOffPage();
            this.nextButton.setEnabled(canGoForward);
            if(position != pagerAdapter.getCutOffPage())
                this.nextButton.setTextColor(getResources().getColor(R.color.black_text));
            else
                this.nextButton.setTextColor(getResources().getColor(R.color.text_gris));

        }
        this.prevButton.setVisibility(position <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Stores the index of the first required, incomplete page as the cut-off, or size + 1 when
     * there is none. It returns true only if the value changed. For the pages [required done,
     * required not done, optional] the cut-off is 1, so getCount gives min(2, 3) = 2.
     */
    private boolean updateCutOffPage() {
        int cutOffPage = pageSequence.size() + 1;
        for (int i = 0; i < pageSequence.size(); i++) {
            Page page = pageSequence.get(i);
            if (page.isRequired() && !page.isCompleted()) {
                cutOffPage = i;
                break;
            }
        }

        if (pagerAdapter.getCutOffPage() != cutOffPage) {
            pagerAdapter.setCutOffPage(cutOffPage);

            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The phone page asks through the activity (request 12); its answer is handed on to the pages.
        for (Fragment page : getSupportFragmentManager().getFragments())
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("model", wizardModel.save());
    }


    /**
     * Copies the wizard answers into the UserInfoDB instance and posts them. The progress dialog
     * opened here is closed by openTutorial or showError.
     */
    final void submitContact() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(
                R.string.registering_message));
        progressDialog.setIndeterminate(false);
        // Not cancellable, so it stays up until a response or error arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
        userInfo = UserInfoDB.getInstance();

        // Each value comes from the data bundle of the page found by its key resource; for
        // example, the userTel page supplies tel, operateur and simID.
        userInfo.setGender(wizardModel.findByKey(getResources().getString(R.string.userGender)).getData().getString("gender"));
        userInfo.setNom(wizardModel.findByKey(getResources().getString(R.string.userinfos)).getData().getString("nom"));
        userInfo.setPrenom(wizardModel.findByKey(getResources().getString(R.string.userinfos)).getData().getString("prenom"));
        userInfo.setEmail(wizardModel.findByKey(getResources().getString(R.string.userinfos)).getData().getString("email"));
        userInfo.setVille(wizardModel.findByKey(getResources().getString(R.string.userinfos)).getData().getString("ville"));
        userInfo.setOccupation(wizardModel.findByKey(getResources().getString(R.string.userinfos)).getData().getString("occupation"));
        userInfo.setDateN(wizardModel.findByKey(getResources().getString(R.string.userBirthdate)).getData().getString("annee"));
        userInfo.setTel(wizardModel.findByKey(getResources().getString(R.string.userTel)).getData().getString("tel"));
        userInfo.setOperateur(wizardModel.findByKey(getResources().getString(R.string.userTel)).getData().getString("operateur"));
        userInfo.setSimId(wizardModel.findByKey(getResources().getString(R.string.userTel)).getData().getString("simID"));
        userInfo.setLangue(Utils.getSharedPrefs(getApplicationContext()).getString("lang", "fr"));
        userInfo.setNbPoints(0);
        userInfo.setPointIncrementBar(1);
        userInfo.setVersion(LIKApplication.getVersion());
        userInfo.setOs(LIKApplication.getOs());
        //Post request to submit the user information
        ApiCalls.addContact(userInfo, new AddContactListener(this), new AddContactErrorListener(this));

    }

    /**
     * Requires registeredUser, which AddContactListener sets just before calling this.
     */
    final void fetchPubs(){
        ApiCalls.getPubs(registeredUser.getIdUser(), new PubsListener(this), new PubsErrorListener(this));
    }

    /**
     * Schedules the ads alarm, runs GcmRegister, closes the progress dialog and opens the
     * tutorial. NEW_TASK combined with CLEAR_TASK removes the wizard and all screens below it, so
     * back cannot return to registration.
     */
    final void openTutorial(){
        LoadPubs.ScheduleAlarm(this);
        new GcmRegister(this).execute();
        progressDialog.dismiss();
        Intent intent = new Intent(this, TutorialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("wizard", true);
        startActivity(intent);

    }

    /**
     * Any exception while closing the dialog or showing the message, including a dialog that was
     * never created, is caught and ignored.
     */
    final void showError(){
        try {
            progressDialog.dismiss();
            Utils.afficher_message(
                    getString(R.string.erreur),
                    getResources().getString(R.string.fail_registering_message), this);
        }catch (Exception e){

        }
    }

    /**
     * Exposes pages up to and including the cut-off, and rebuilds every page except the one on
     * screen when notifyDataSetChanged is called.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private int cutOffPage;
        private Fragment currentFragment;
        final WizardActivity activity;

        public MyPagerAdapter(WizardActivity activity,FragmentManager fm) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public Fragment getItem(int i) {
            return activity.pageSequence.get(i).createFragment();
        }

        /**
         * POSITION_NONE makes FragmentStatePagerAdapter recreate those fragments after a data
         * change, so they follow the updated page list.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object == currentFragment) {
                return POSITION_UNCHANGED;
            }

            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentFragment = (Fragment) object;
        }

        @Override
        public int getCount() {
            if (activity.pageSequence == null) {
                return 0;
            }
            // With 5 pages and a cut-off of 2 this gives 3. With no incomplete page the cut-off is
            // 6, and all 5 pages show.
            return Math.min((cutOffPage + 1), activity.pageSequence.size());
        }

        public void setCutOffPage(int cutOffPage) {
            if (cutOffPage < 0) {
                cutOffPage = Integer.MAX_VALUE;
            }
            this.cutOffPage = cutOffPage;
        }

        public int getCutOffPage() {
            return cutOffPage;
        }
    }

}
