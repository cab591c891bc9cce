/*
 * Lists the given services vertically in a bottom sheet, with a RecyclerView built in code rather
 * than from a layout. Call setListener before the sheet is shown: onCreateView hands the
 * listener's value at that moment to a new BusinessTypeAdapter, so a later setListener call does
 * not reach an adapter that has already been built.
 */
package com.lannedor.scooterman.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lannedor.scooterman.R;
import com.lannedor.scooterman.adapters.BusinessTypeAdapter;
import com.lannedor.scooterman.models.AvailableServicesModel;

import java.util.List;

/**
 * Bottom sheet listing the available services; a tap hands the service to the listener.
 */
public class BusinessTypeSheet extends BottomSheetDialogFragment {
    private final List<AvailableServicesModel> services;
    private BusinessTypeAdapter.ItemClickListener listener;

    public BusinessTypeSheet(List<AvailableServicesModel> services) {
        this.services = services;
    }

    public void setListener(BusinessTypeAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment reads it when it creates the dialog,
        // which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        BusinessTypeAdapter adapter = new BusinessTypeAdapter(services);
        adapter.setListener(listener);
        list.setAdapter(adapter);
        return list;
    }
}
