/*
 * Hosts two tabs, payment details and vehicle details, in a ViewPager filled by
 * PrefrencesPagerAdapter. Tapping a tab moves the pager and sets the host activity's title.
 * Swiping the pager moves the tab indicator through TabLayoutOnPageChangeListener. The host must
 * be a DrwaerActivity, because getActivity is cast to it for the title.
 */
package com.lannedor.scooterman.Client.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lannedor.scooterman.Client.Activity.DrwaerActivity;
import com.lannedor.scooterman.Client.Adapter.PrefrencesPagerAdapter;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.constants.MyPref;
import com.lannedor.scooterman.models.UiDesignModel;

public class PrefrencesFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PrefrencesPagerAdapter adapter;

    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.prefrences_fragment, container, false);
        ((DrwaerActivity)getActivity()).settitleactivity("Payment Details");
        initui(v);
        return v;
    }

    private void initui(View v) {
        tabLayout = v.findViewById(R.id.tab_layout);
        viewPager = v.findViewById(R.id.pager);
        UiDesignModel model= MyPref.getInstance().getUserAppTheme();
        if (model!=null){
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(model.getColourA()));
        }
        // The tabs have to be added before the adapter is built, because the adapter takes
        // getTabCount, here 2.
        tabLayout.addTab(tabLayout.newTab().setText("Payment Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Vehicle Details"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        adapter = new PrefrencesPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(),getActivity());
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 0 gives "Payment Details" and any other position gives "Vehicle
                // Details".
                if(tab.getPosition()==0){
                    ((DrwaerActivity)getActivity()).settitleactivity("Payment Details");
                }else {
                    ((DrwaerActivity)getActivity()).settitleactivity("Vehicle Details");
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
