package com.allebex.lik.inscription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allebex.lik.R;
import com.allebex.lik.util.Utils;

/**
 * First screen of a new user: French or Arabic; the choice is kept as "lang" and the login opens.
 */
public class LangueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langue);
        findViewById(R.id.langue_fr).setOnClickListener(new LangueClickListener(this, "fr"));
        findViewById(R.id.langue_ar).setOnClickListener(new LangueClickListener(this, "ar"));
    }

    final void chooseLanguage(String lang) {
        // commit() writes synchronously, so "lang" is saved before the login screen opens.
        Utils.getSharedPrefs(this).edit().putString("lang", lang).commit();
        // The country is "FR" for "fr" and "MA" for any other code, so "ar" gives "MA".
        Utils.setLang(this, lang, lang.equals("fr") ? "FR" : "MA");
        startActivity(new Intent(this, LoginActivity.class));
    }
}
