/*
 * Builds one text page per entry of tutorial_titles once the first layout gives the scroll view's
 * size, and moves between pages with the next button and back. currentPage and pageWidth are
 * shared by page selection and scrolling. At the last page it closes, or with the "wizard" extra
 * runs the GPS and ad dialogs that lead to PubActivity.
 */
package com.allebex.lik.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allebex.lik.R;
import com.allebex.lik.ads.PubActivity;
import com.allebex.lik.util.Utils;

/**
 * Tutorial pages, one screen wide each. Opened after registration (extra "wizard") it ends with the
 * location and ad dialogs that lead to PubActivity; opened from the menu it simply closes.
 */
public class TutorialActivity extends Activity {
    /**
     * Images repeat by index: with five images, the sixth page gets the first again.
     */
    private static final int[] PAGE_IMAGES = {R.drawable.ic_launcher, R.drawable.phone,
            R.drawable.photo, R.drawable.challenge, R.drawable.contact};

    HorizontalScrollView scrollView;
    LinearLayout pagesContainer;
    Button nextButton;
    /**
     * pageWidth both sizes each page and turns a page index into a scroll offset; both sizes stay
     * 0 until initDimensions runs.
     */
    int pageWidth, pageHeight, currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocale(this);
        setContentView(R.layout.activity_tutorial);
        scrollView = (HorizontalScrollView) findViewById(R.id.tutorial_scroll);
        pagesContainer = (LinearLayout) findViewById(R.id.tutorial_pages);
        nextButton = (Button) findViewById(R.id.tutorial_next);
        // The pages need the real size of the scroll view, known after the first layout.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new TutorialLayoutListener(this, scrollView));
    }

    final void initDimensions() {
        pageWidth = scrollView.getWidth();
        pageHeight = scrollView.getHeight();
    }

    /**
     * tutorial_texts needs at least as many entries as tutorial_titles, or texts[i] throws
     * ArrayIndexOutOfBoundsException.
     */
    final void initPages() {
        String[] titles = getResources().getStringArray(R.array.tutorial_titles);
        String[] texts = getResources().getStringArray(R.array.tutorial_texts);
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        for (int i = 0; i < titles.length; i++) {
            TextView page = new TextView(this);
            // Each page is exactly the scroll view's size, so one page fills the visible area.
            page.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, pageHeight));
            page.setGravity(Gravity.CENTER);
            page.setPadding(padding, padding, padding, padding);
            page.setTextSize(18);
            page.setCompoundDrawablesWithIntrinsicBounds(0, PAGE_IMAGES[i % PAGE_IMAGES.length], 0, 0);
            page.setCompoundDrawablePadding(padding);
            page.setText(titles[i] + "\n\n" + texts[i]);
            pagesContainer.addView(page);
        }
    }

    final void selectPage(View page) {
        currentPage = pagesContainer.indexOfChild(page);
        // Example: page 2 with a width of 1080 px scrolls to x = 2160.
        scrollView.smoothScrollTo(currentPage * pageWidth, 0);
        nextButton.setText(currentPage == pagesContainer.getChildCount() - 1 ? R.string.finish : R.string.wizard_next);
    }

    /**
     * android:onClick of the next button: the following page, or the end of the tutorial.
     */
    public void next(View v) {
        // Example: with 5 pages, currentPage 4 is not below 4, so the tutorial ends.
        if (currentPage < pagesContainer.getChildCount() - 1) {
            selectPage(pagesContainer.getChildAt(currentPage + 1));
        } else if (getIntent().getBooleanExtra("wizard", false)) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked; network location does not count.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showPubDialog();
            } else {
                // OK opens the location settings (request code 1); Cancel goes straight to the ads.
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.gps_title))
                        .setMessage(getString(R.string.msg_gps_activer))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.Ok), new TutorialLocationDialogListener(this))
                        .setNegativeButton(getString(R.string.Cancel), new TutorialPubDialogListener(this))
                        .show();
            }
        } else {
            finish();
        }
    }

    final void showPubDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.msg_pub_wizard))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.Ok), new TutorialPubDialogListener(this))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the ad dialog follows whether or not GPS was turned
        // on.
        if (requestCode == 1) {
            showPubDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages before leaving the activity.
        if (currentPage > 0) {
            selectPage(pagesContainer.getChildAt(currentPage - 1));
        } else {
            super.onBackPressed();
        }
    }

    final void openPubActivity() {
        Intent intent = new Intent(this, PubActivity.class);
        // The wizard cleared the task, so the ad screen becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
