/*
 * Edits the registration fields of a UserInfoPage whose data Bundle is the single store. onCreate
 * looks up the page through the host and seeds it on the first visit. onCreateView fills the views
 * and spinners from the Bundle. onViewCreated then attaches the listeners, so that filling the
 * views does not write back into the Bundle. Each listener writes one key into the Bundle and
 * calls notifyDataChanged, which passes the page to its model callbacks. occupationAt turns a
 * spinner position into the stored value, for both the initial selection and the listener.
 */
package com.android.wizardpager.wizard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.wizardpager.wizard.model.UserInfoPage;
import com.allebex.lik.R;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.ArrayList;

/**
 * Wizard page for the user's name, first name, e-mail, city and occupation. The city is stored as
 * its code (Utils.getVilleByCode), the occupation as its French name without accents, whatever
 * the language shown.
 */
public class UserInfoFragment extends Fragment {
    private static final String ARG_KEY = "key";
    // City codes in the order shown, "Autre" last.
    private static final String[] CODES_VILLES = {"1", "2", "3", "50", "4", "5", "6", "7", "8", "9",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};

    private PageFragmentCallbacks mCallbacks;
    private String mKey;
    private UserInfoPage mPage;

    private TextView mNomView, mPrenomView, mEmailView;
    private Spinner villeSpinner, occupationSpinner;

    public static UserInfoFragment create(String key) {
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);

        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof PageFragmentCallbacks)) {
            throw new ClassCastException("Activity must implement PageFragmentCallbacks");
        }

        mCallbacks = (PageFragmentCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mKey = args.getString(ARG_KEY);
        // The page registered under this key must be a UserInfoPage, otherwise this cast throws.
        mPage = (UserInfoPage) mCallbacks.onGetPage(mKey);

        // First visit: starts from what a Facebook sign-up put in the user instance, if anything.
        if (!mPage.getData().containsKey(UserInfoPage.NOM_DATA_KEY)) {
            UserInfoDB usInfo = UserInfoDB.getInstance();
            mPage.getData().putString(UserInfoPage.NOM_DATA_KEY, usInfo.getNom());
            mPage.getData().putString(UserInfoPage.PRENOM_DATA_KEY, usInfo.getPrenom());
            mPage.getData().putString(UserInfoPage.EMAIL_DATA_KEY, usInfo.getEmail());
            // Validity is computed from the seeded address, so a prefilled valid e-mail counts
            // without the user typing it; a null address gives false.
            mPage.getData().putBoolean("emailValid", isEmailValid(usInfo.getEmail()));
        }
    }

    /**
     * Null or empty input returns false before the pattern is tried, and otherwise the whole text
     * must match Patterns.EMAIL_ADDRESS.
     */
    static boolean isEmailValid(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page_user_info, container, false);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(mPage.getTitle());
        mNomView = (TextView) rootView.findViewById(R.id.editTextNom);
        // setText runs before onViewCreated attaches the watchers, so restoring the values neither
        // stores them again nor notifies.
        mNomView.setText(mPage.getData().getString(UserInfoPage.NOM_DATA_KEY));
        mPrenomView = (TextView) rootView.findViewById(R.id.editTextPrenom);
        mPrenomView.setText(mPage.getData().getString(UserInfoPage.PRENOM_DATA_KEY));
        mEmailView = (TextView) rootView.findViewById(R.id.editTextEmail);
        mEmailView.setText(mPage.getData().getString(UserInfoPage.EMAIL_DATA_KEY));

        // Cities are listed from their codes, in Arabic when the app is in Arabic; the first entry
        // means no city.
        boolean arabic = Utils.getSharedPrefs(getActivity()).getString("lang", "fr").equals("ar");
        ArrayList<String> villes = new ArrayList<String>();
        villes.add(getString(R.string.wizard_choisir_ville));
        // The spinner index is the code's index plus one, because of the placeholder entry. For
        // example, a stored "50", at index 3 of CODES_VILLES, selects entry 4. A null or empty
        // stored code matches nothing and keeps entry 0.
        int villeSelected = 0;
        for (int i = 0; i < CODES_VILLES.length; i++) {
            String ville = Utils.getVilleByCode(CODES_VILLES[i]);
            villes.add(arabic ? Utils.getArTraductionVille(ville) : ville);
            // The constant is the receiver of equals, so a missing city value is simply unequal
            // instead of throwing.
            if (CODES_VILLES[i].equals(mPage.getData().getString(UserInfoPage.VILLE_DATA_KEY)))
                villeSelected = i + 1;
        }
        ArrayAdapter<String> villeAdapter = new ArrayAdapter<String>(rootView.getContext(),
                R.layout.enreg_spinner, villes);
        villeAdapter.setDropDownViewResource(R.layout.enreg_spinner_dropdown);
        villeSpinner = (Spinner) rootView.findViewById(R.id.spinnerVille);
        villeSpinner.setAdapter(villeAdapter);
        villeSpinner.setSelection(villeSelected);

        // Occupations are shown in the app's language and stored in French without accents.
        ArrayAdapter<CharSequence> occupationAdapter = ArrayAdapter.createFromResource(
                rootView.getContext(), R.array.wizard_occupations, R.layout.enreg_spinner);
        occupationAdapter.setDropDownViewResource(R.layout.enreg_spinner_dropdown);
        occupationSpinner = (Spinner) rootView.findViewById(R.id.spinnerOccupation);
        occupationSpinner.setAdapter(occupationAdapter);
        // The loop starts at 1 because entry 0 is the placeholder, which occupationAt maps to "".
        // If no entry matches, the spinner keeps entry 0, and if several match, the last one wins.
        for (int i = 1; i < occupationAdapter.getCount(); i++) {
            if (occupationAt(i).equals(mPage.getData().getString(UserInfoPage.OCCUPATION_DATA_KEY)))
                occupationSpinner.setSelection(i);
        }
        return rootView;
    }

    /**
     * The label shown is first translated to French and then stripped of accents, so the stored
     * value is the same whatever the display language. This needs occupationSpinner to be set, so
     * it only works after onCreateView.
     */
    final String occupationAt(int position) {
        if (position == 0)
            return "";
        String occupation = occupationSpinner.getItemAtPosition(position).toString();
        return Utils.getOccupationWithoutAccent(Utils.getTraductionOccupation(occupation));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNomView.addTextChangedListener(new InfoTextWatcher(UserInfoPage.NOM_DATA_KEY));
        mPrenomView.addTextChangedListener(new InfoTextWatcher(UserInfoPage.PRENOM_DATA_KEY));
        mEmailView.addTextChangedListener(new InfoTextWatcher(UserInfoPage.EMAIL_DATA_KEY));

        villeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // This inverts the index mapping of onCreateView: position minus one indexes
                // CODES_VILLES, and the placeholder stores "" rather than removing the key.
                mPage.getData().putString(UserInfoPage.VILLE_DATA_KEY,
                        position == 0 ? "" : CODES_VILLES[position - 1]);
                mPage.notifyDataChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        occupationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The stored value goes through occupationAt, so onCreateView can find it again by
                // comparing each entry the same way.
                mPage.getData().putString(UserInfoPage.OCCUPATION_DATA_KEY, occupationAt(position));
                mPage.notifyDataChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference on detach; mPage and the views stay as they are.
        mCallbacks = null;
    }

    /**
     * Stores a text field under its key; the e-mail also sets "emailValid" and shows an error
     * while it is not a valid address.
     */
    class InfoTextWatcher implements TextWatcher {
        /**
         * The Bundle key this watcher writes, one of the UserInfoPage text keys.
         */
        final String key;

        InfoTextWatcher(String key) {
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The stored value is trimmed, so surrounding spaces count neither in the Bundle nor
            // in the e-mail check, while the field itself keeps them.
            String text = editable.toString().trim();
            mPage.getData().putString(key, text);
            if (key.equals(UserInfoPage.EMAIL_DATA_KEY)) {
                boolean valid = isEmailValid(text);
                mPage.getData().putBoolean("emailValid", valid);
                // An empty field shows no error even though "emailValid" is then false, so the
                // error appears only once something invalid has been typed.
                mEmailView.setError(valid || text.isEmpty() ? null : getString(R.string.wizard_email_invalide));
            }
            // Listeners are notified only after every key for this edit has been written, so they
            // read consistent data.
            mPage.notifyDataChanged();
        }
    }
}
