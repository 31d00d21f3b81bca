/*
 * Lets the user type a message and a phone number and send them to the server. onCreateView
 * inflates the layout, finds the fields and reads the from_login argument. onActivityCreated then
 * wires the send button, whose listener checks the input before calling sendMessage. sendMessage
 * shows a blocking progress dialog and posts the text through ApiCalls. The response and error
 * listeners dismiss that dialog and report the outcome through showAlert.
 */
package com.allebex.lik.help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.allebex.lik.R;
import com.allebex.lik.net.ApiCalls;
import com.allebex.lik.newmodel.UserInfoDB;
import com.allebex.lik.util.Utils;

/**
 * Fragment qui permet à l'utilisateur de nous contacter
 */
public class ContactFragment extends Fragment {
    private Button sendButton;
    EditText messageField;
    EditText phoneField;
    /**
     * Created anew on each send; the response and error listeners dismiss it, so it must be set
     * before the request starts.
     */
    ProgressDialog progressDialog;
    private View rootView;

    /**
     * Set from the from_login argument; it decides whether a successful send removes this fragment
     * or returns to the main screen.
     */
    boolean fromLogin = false;

    public ContactFragment() {
    }

    // Envoyer le message de contact au serveur
    final void sendMessage() {
        Utils.hideKeyboard(getActivity(), rootView);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.progressdialog_sendmessage));
        progressDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot leave the dialog while the request is still pending.
        progressDialog.setCancelable(false);
        progressDialog.show();

        UserInfoDB userInfoDB = UserInfoDB.getInstance();
        // Appends the user id, the typed phone number and the SIM id after the message, e.g.
        // "Hello" is followed by lines reading User id, Num tel and SimID.
        String message = messageField.getText().toString() +
                "\n Message envoye de la part de : \n " +
                " User id = " + userInfoDB.getIdUser() +
                "\n  Num tel = " + phoneField.getText().toString() +
                "\n  SimID = " + Utils.getUserSimID(getActivity()) + "\n ";

        ApiCalls.envoyerDemander(message,
                new ContactResponseListener(this),
                new ContactErrorListener(this));
    }

    /**
     * The OK button's listener gets finishOnSuccess and uses it to choose between only closing the
     * dialog and leaving the screen.
     */
    final void showAlert(String title, String message, final boolean finishOnSuccess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.alert_ok), new ContactDialogClickListener(this, finishOnSuccess));

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // sendButton is found in onCreateView, which runs before this callback, so it is non-null
        // here.
        sendButton.setOnClickListener(new ContactSendClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        messageField = (EditText) rootView.findViewById(R.id.contact_message);
        phoneField = (EditText) rootView.findViewById(R.id.contact_phone);
        sendButton = (Button) rootView.findViewById(R.id.contact_send_button);

        // A missing arguments bundle or a missing key both leave fromLogin false.
        fromLogin = getArguments() != null && getArguments().getBoolean("from_login", false);
        return rootView;
    }

}
