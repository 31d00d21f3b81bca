/*
 * Profile editor. onCreateView fills the form from the UserInfoDB singleton, mapping the stored
 * gender, city and occupation to spinner positions and the birth year to a wheel index. Saripaar
 * checks the annotated text fields, and the three spinners through SpinnerSelectedRule. On
 * success, the form is written into a Gson copy of the user and sent with ApiCalls.updateContact.
 * The phoneEnabled flag can still block the save after validation passes. firstYear is shared by
 * the wheel setup and the save, so index and year convert the same way in both directions.
 */
package com.allebex.lik.inscription;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

/**
 * The user's profile: shows the stored user and sends the changes to update_contact.
 */
public class ProfilUserFragment extends Fragment implements Validator.ValidationListener {

    @Required(order = 1, messageResId = R.string.profil_nom_required)
    EditText nomInput;
    @Required(order = 2, messageResId = R.string.profil_prenom_required)
    EditText prenomInput;
    @Email(order = 3, messageResId = R.string.profil_email_invalid)
    EditText emailInput;
    /**
     * Exactly 10 characters; only the length is checked by this rule.
     */
    @TextRule(order = 4, minLength = 10, maxLength = 10, messageResId = R.string.tel_format_not_ok)
    EditText phoneInput;
    Spinner civiliteSpinner;
    Spinner villeSpinner;
    Spinner occupationSpinner;
    WheelView yearWheel;
    View section1View;
    View section2View;
    View section3View;

    UserInfoDB userInfo;
    /** False while the typed phone is refused (see PhoneTextWatcher); validationMessage says why. */
    boolean phoneEnabled = true;
    String validationMessage;
    ProgressDialog progressDialog;
    Validator validator;
    /**
     * The year at wheel index 0, so year = firstYear + index.
     */
    int firstYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profil, container, false);
        // The form never writes to this shared instance directly; edits go to the copy made in
        // onValidationSucceeded.
        userInfo = UserInfoDB.getInstance();

        nomInput = (EditText) rootView.findViewById(R.id.profil_nom);
        prenomInput = (EditText) rootView.findViewById(R.id.profil_prenom);
        emailInput = (EditText) rootView.findViewById(R.id.profil_email);
        phoneInput = (EditText) rootView.findViewById(R.id.profil_tel);
        civiliteSpinner = (Spinner) rootView.findViewById(R.id.profil_civilite);
        villeSpinner = (Spinner) rootView.findViewById(R.id.profil_ville);
        occupationSpinner = (Spinner) rootView.findViewById(R.id.profil_occupation);
        yearWheel = (WheelView) rootView.findViewById(R.id.profil_annee);
        section1View = rootView.findViewById(R.id.profil_section1);
        section2View = rootView.findViewById(R.id.profil_section2);
        section3View = rootView.findViewById(R.id.profil_section3);

        nomInput.setText(userInfo.getNom());
        prenomInput.setText(userInfo.getPrenom());
        emailInput.setText(userInfo.getEmail());
        phoneInput.setText(userInfo.getTel());
        // The watcher is added after setText, so filling the field from the stored user does not
        // trigger it.
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        // "Homme" maps to position 1 and "Femme" to 2. Any other value, null included, leaves
        // position 0, the first entry.
        civiliteSpinner.setSelection("Homme".equals(userInfo.getGender()) ? 1 : "Femme".equals(userInfo.getGender()) ? 2 : 0);
        // Starts at 1, skipping entry 0. Entries are compared by city code, so French and Arabic
        // lists both match. The loop does not break, so with duplicate codes the last match is
        // selected.
        for (int i = 1; i < villeSpinner.getCount(); i++) {
            if (villeCode(villeSpinner.getItemAtPosition(i)).equals(userInfo.getVille())) {
                villeSpinner.setSelection(i);
            }
        }
        for (int i = 1; i < occupationSpinner.getCount(); i++) {
            // The stored value goes through occupationCode too, so both sides are compared in the
            // same server form.
            if (occupationCode(occupationSpinner.getItemAtPosition(i)).equals(occupationCode(userInfo.getOccupation()))) {
                occupationSpinner.setSelection(i);
            }
        }
        civiliteSpinner.setOnItemSelectedListener(new CiviliteSpinnerVisibilityListener(this));
        villeSpinner.setOnItemSelectedListener(new VilleSpinnerVisibilityListener(this));
        occupationSpinner.setOnItemSelectedListener(new OccupationSpinnerVisibilityListener(this));

        // the wheel covers the last 80 years, as in the wizard
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        // With current year Y the wheel starts at Y - 80 and ends at Y.
        firstYear = curYear - 80;
        // Default index 62, the year firstYear + 62. It is kept when the stored year is missing or
        // not a number, since parseInt throws NumberFormatException for null as well.
        int selected = 62;
        try {
            // For example, a stored year of firstYear + 30 gives index 30.
            selected = Integer.parseInt(userInfo.getDateN()) - firstYear;
        } catch (NumberFormatException e) {
        }
        yearWheel.setViewAdapter(new ProfilNumericWheelAdapter(this, getActivity(), firstYear, curYear, selected));
        yearWheel.setCurrentItem(selected);

        validator = new Validator(this);
        validator.setValidationListener(this);
        // Spinners carry no annotations, so their rules are added by hand, with the messages
        // resolved now.
        validator.put(civiliteSpinner, new SpinnerSelectedRule(this, getString(R.string.profil_choose_civility)));
        validator.put(villeSpinner, new SpinnerSelectedRule(this, getString(R.string.profil_choose_city)));
        validator.put(occupationSpinner, new SpinnerSelectedRule(this, getString(R.string.profil_choose_occupation)));
        rootView.findViewById(R.id.profil_save).setOnClickListener(new ValidateClickListener(this));
        return rootView;
    }

    /** City id of a spinner entry, French or Arabic. */
    static String villeCode(Object item) {
        return Utils.getCodeVille(Utils.getFrTraductionVille(item.toString()));
    }

    /** Occupation as the server keeps it (French, no accents) from a French or Arabic entry. */
    static String occupationCode(Object item) {
        return Utils.getOccupationWithoutAccent(Utils.getTraductionOccupation(String.valueOf(item)));
    }

    @Override
    public void onValidationSucceeded() {
        // A phone refused by PhoneTextWatcher still blocks the save even though validation passed,
        // and the alert shows the reason kept in validationMessage.
        if (!phoneEnabled) {
            showAlert(getString(R.string.attention), validationMessage);
            return;
        }
        // the changes go on a copy: the stored user is replaced by the server's answer only
        UserInfoDB user = ApiCalls.getGson().fromJson(ApiCalls.getGson().toJson(userInfo), UserInfoDB.class);
        user.setNom(nomInput.getText().toString().trim());
        user.setPrenom(prenomInput.getText().toString().trim());
        user.setEmail(emailInput.getText().toString().trim());
        // Unlike the names, the phone is sent as typed, without trimming.
        user.setTel(phoneInput.getText().toString());
        // Any position other than 1 is sent as "Femme".
        user.setGender(civiliteSpinner.getSelectedItemPosition() == 1 ? "Homme" : "Femme");
        // The selected entry is turned back into its city code, the reverse of the lookup in
        // onCreateView.
        user.setVille(villeCode(villeSpinner.getSelectedItem()));
        user.setOccupation(occupationCode(occupationSpinner.getSelectedItem()));
        // Index back to year: index 30 with firstYear F gives F + 30, matching how the wheel was
        // filled.
        user.setDateN(String.valueOf(firstYear + yearWheel.getCurrentItem()));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.profil_updating));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // progressDialog is left open here; it is kept in the field, within reach of the
        // listeners, which are given this fragment.
        ApiCalls.updateContact(user, new ProfilUpdateResponseListener(this), new ProfilUpdateErrorListener(this));
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Spinners have no error slot on their view, so their failure message shows as a toast.
        if (failedView instanceof EditText) {
            ((EditText) failedView).setError(failedRule.getFailureMessage());
            failedView.requestFocus();
        } else {
            Toast.makeText(getActivity(), failedRule.getFailureMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    final void showAlert(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok, new ProfilNoOpDialogClickListener(this))
                .create().show();
    }
}
