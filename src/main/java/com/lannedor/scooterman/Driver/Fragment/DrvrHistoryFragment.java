/*
 * Builds a two-tab history screen inside the host drawer activity. It inflates the layout, sets
 * the activity title, adds two tabs, gives the pager an adapter sized by the tab count, and links
 * tabs and pages in both directions. Picking a tab moves the pager and retitles the activity by
 * tab position. A swipe selects the matching tab, which runs the same listener and so updates the
 * title too.
 */
package com.lannedor.scooterman.Driver.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lannedor.scooterman.Driver.Activity.DriverDrawerActivity;
import com.lannedor.scooterman.Driver.Adapter.DriverHistoryPagerAdapter;
import com.lannedor.scooterman.R;

public class DrvrHistoryFragment extends Fragment {

   private TabLayout tabLayout;
    private ViewPager viewPager;
    private DriverHistoryPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.drvrhistory_fragment, container, false);

        ((DriverDrawerActivity)this.getActivity()).settitleactivity("Driver Invoices");

        // Initializing the TabLayout
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        // Tabs must be added before the adapter is built, because getTabCount() is read only once
        // there, giving 2.
        tabLayout.addTab(tabLayout.newTab().setText("Driver Invoices"));
        tabLayout.addTab(tabLayout.newTab().setText("Driver Booking History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Creating our pager adapter
        adapter = new DriverHistoryPagerAdapter (getChildFragmentManager(), tabLayout.getTabCount(),getActivity() );

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Keeping the selected tab in sync with swiped pages
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 0 maps to the invoices title. Any other position, here only 1, maps to
                // the booking history title.
                if(tab.getPosition()==0){
                    ((DriverDrawerActivity)getActivity()).settitleactivity("Driver Invoices");
                }else{
                    ((DriverDrawerActivity)getActivity()).settitleactivity("Driver Booking History");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        return view;
    }
}
