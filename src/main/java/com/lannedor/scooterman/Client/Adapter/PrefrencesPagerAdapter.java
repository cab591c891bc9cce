/*
 * Gives a two-tab preferences pager, with payment details at position 0 and vehicle details at
 * position 1; the tab count comes from the caller.
 */
package com.lannedor.scooterman.Client.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lannedor.scooterman.Client.Fragments.PaymentDetails;
import com.lannedor.scooterman.Client.Fragments.VehicalDetails;

public  class PrefrencesPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
   FragmentActivity context;


    public PrefrencesPagerAdapter(FragmentManager fm, int NumOfTabs, FragmentActivity context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                return new PaymentDetails();

            case 1:
                return new VehicalDetails();

            default:
                // Any position beyond 1 returns no fragment, so the tab count passed in must not
                // go above 2.
                return null;

        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
