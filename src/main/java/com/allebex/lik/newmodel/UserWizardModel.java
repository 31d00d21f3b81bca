/*
 * Defines the sign-up wizard as a fixed sequence of pages for conditions, civility, personal info,
 * birth year, phone and referrer. Each page is titled from a string resource read through the
 * given context.
 */
package com.allebex.lik.newmodel;

import android.content.Context;

import com.android.wizardpager.wizard.model.AbstractWizardModel;
import com.android.wizardpager.wizard.model.PageList;
import com.android.wizardpager.wizard.model.UserCivilityPage;
import com.android.wizardpager.wizard.model.UserConditionPage;
import com.android.wizardpager.wizard.model.UserInfoPage;
import com.android.wizardpager.wizard.model.UserParrainPage;
import com.android.wizardpager.wizard.model.UserTelPage;
import com.android.wizardpager.wizard.model.UserYearPage;
import com.allebex.lik.R;

/**
 * This model defines the pages of the sign-in wizard
 */
public class UserWizardModel extends AbstractWizardModel
{

    public UserWizardModel(Context context)
    {
        super(context);
    }

    /**
     * Page titles are looked up from the context passed to this method at each call, not cached in
     * the model.
     */
    @Override
    protected PageList onNewRootPageList(Context context)
    {
        // Pages appear in argument order. Only the conditions page is marked not required; the
        // other five, including the referrer page, are required.
        return new PageList(new UserConditionPage(this, context.getResources().getString(R.string.users_condition)).setRequired(false),

                new UserCivilityPage(this, context.getResources().getString(R.string.users_civility)).setRequired(true),

                new UserInfoPage(this, context.getResources().getString(R.string.users_info)).setRequired(true),

                new UserYearPage(this, context.getResources().getString(R.string.users_date)).setRequired(true),

                new UserTelPage(this, context.getResources().getString(R.string.users_telephones_choice)).setRequired(true),

                new UserParrainPage(this, context.getResources().getString(R.string.users_referrers)).setRequired(true));
    }
}
