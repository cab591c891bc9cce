/*
 * Supplies pager pages: position 0 is a new DriverInvoiceFragment and position 1 a new
 * DrvrBookingHistoryList. getCount returns the tab count passed in, while getItem returns null
 * past position 1, so that count must be at most 2.
 */
package com.lannedor.scooterman.Driver.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lannedor.scooterman.Driver.Fragment.DriverInvoiceFragment;
import com.lannedor.scooterman.Driver.Fragment.DrvrBookingHistoryList;

public class DriverHistoryPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    FragmentActivity context;
    public DriverHistoryPagerAdapter(FragmentManager fm, int NumOfTabs, FragmentActivity context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new DriverInvoiceFragment();
            case 1:
                return new DrvrBookingHistoryList();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
