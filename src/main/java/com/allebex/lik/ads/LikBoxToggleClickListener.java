/*
 * Click handler that flips the LikBox fragment in and out of combine-selection mode when more than
 * one recharge is waiting, and otherwise shows a toast saying nothing can be combined.
 */
package com.allebex.lik.ads;

import android.view.View;
import android.widget.Toast;

import com.allebex.lik.R;

class LikBoxToggleClickListener implements View.OnClickListener {
    final LikBoxFragment fragment;

    LikBoxToggleClickListener(LikBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Counts the recharges whose status equals "waiting". With 0 or 1 such items, the else
        // branch shows the toast and no state changes.
        int counter = 0;
        for (int i = 0; i < fragment.recharges.size(); i++) {
            if (fragment.recharges.get(i).getStatus().equals("waiting")) {
                counter++;
            }
        }

        // Labels are chosen from the state before the flip. Entering selection shows the green
        // combine label and the secondary button; leaving it shows the orange reset label and
        // hides that button.
        if (counter > 1) {
            if (!fragment.checkBoxVisible) {
                fragment.combineButton.setText(fragment.getString(R.string.combine));
                fragment.combineButton.setBackgroundColor(fragment.getResources().getColor(R.color.green));
                fragment.secondaryButton.setVisibility(View.VISIBLE);
            } else {
                fragment.combineButton.setText(fragment.getString(R.string.reset));
                fragment.combineButton.setBackgroundColor(fragment.getResources().getColor(R.color.orange));
                fragment.secondaryButton.setVisibility(View.GONE);
            }
            fragment.checkBoxVisible = !fragment.checkBoxVisible;

            // endSelection receives the new state, which is true right after entering selection
            // mode.
            fragment.endSelection(fragment.checkBoxVisible);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.alert_not_combine_message), Toast.LENGTH_SHORT).show();
        }
    }
}
