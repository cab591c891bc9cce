/*
 * Shows one editable row per DriverShiftModel day, with hour and minute fields for the start and
 * end times and a note, and collects what is typed into them. setItems loads the days. Each bind
 * fills a row and gives each field a TxtWatcher that writes the field's current text into a
 * WeekItem in the items map under the row's position. The watcher also moves focus to the next
 * field once two characters are typed. Callers read the edits back through getItems.
 */
package com.lannedor.scooterman.Driver.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.scooterman.R;
import com.lannedor.scooterman.models.DriverShiftModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.MyViewHolder> {
    private List<DriverShiftModel> list = new ArrayList<>();
    /**
     * Edits are keyed by adapter position, one WeekItem per row. A row gets an entry once any of
     * its fields is set, including by the setText calls in onBindViewHolder. setItems does not
     * touch this map.
     */
    private Map<Integer, WeekItem> items = new HashMap<>();

    /**
     * Returns the live map, not a copy, so callers see later edits and can change it.
     */
    public Map<Integer, WeekItem> getItems() {
        return items;
    }

    /**
     * Copies the given entries into this adapter's own list, so later changes to the caller's list
     * are not shown until setItems is called again.
     */
    public void setItems(List<DriverShiftModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dayName;
        public EditText startHH;
        public EditText etNote, startMM, endHH, endMM;


        public MyViewHolder(View view) {
            super(view);
            dayName = view.findViewById(R.id.dayName);
            startHH = view.findViewById(R.id.startHH);
            startMM = view.findViewById(R.id.startMM);
            endHH = view.findViewById(R.id.endHH);
            endMM = view.findViewById(R.id.endMM);
            etNote = view.findViewById(R.id.etNote);
        }
    }

    public DriverShiftModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weekday_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DriverShiftModel model = getItem(position);
        String start = model.getStartTime();
        String end = model.getEndTime();
        holder.dayName.setText(model.getNameOfDay());
        holder.etNote.setText(model.getNote());
        try {

            // Watchers are attached before the times are filled in, so the setText calls below
            // also record the loaded values into items. Each watcher names the field to focus
            // next, and the note has none. Each replaces the one an earlier bind of this recycled
            // row added, which would write into the entry of its old position.
            watch(holder.startHH, new TxtWatcher(holder.startMM, position, R.id.startHH));
            watch(holder.startMM, new TxtWatcher(holder.endHH, position, R.id.startMM));
            watch(holder.endHH, new TxtWatcher(holder.endMM, position, R.id.endHH));
            watch(holder.endMM, new TxtWatcher(holder.etNote, position, R.id.endMM));
            watch(holder.etNote, new TxtWatcher(null, position, R.id.etNote));

            // For example, "09:30" gives "09" and "30". An empty or unset time, or one without
            // ':', gives empty fields.
            holder.startHH.setText(splitVal(start)[0]);
            holder.startMM.setText(splitVal(start)[1]);
            holder.endHH.setText(splitVal(end)[0]);
            holder.endMM.setText(splitVal(end)[1]);
        } catch (Exception e) {
            Log.e("exception:", e.getMessage());
        }
    }

    // Splits "HH:MM" into its parts; two empty parts when it is unset or has no ':'
    private String[] splitVal(String str) {
        String[] arr = {"", ""};
        if (str != null && str.contains(":")) {
            // The -1 limit keeps trailing empty parts, so "09:" gives "09" and "" and the [1]
            // lookup still finds an element. With more parts, as in "09:30:00", only the first two
            // are used.
            arr = str.split(":", -1);
        }
        return arr;
    }

    // Puts the watcher on the field in place of the one the field's last bind added
    private void watch(EditText field, TxtWatcher watcher) {
        // The field's tag is where its current watcher is kept, so the cast relies on nothing else
        // setting a tag on these fields.
        field.removeTextChangedListener((TextWatcher) field.getTag());
        field.setTag(watcher);
        field.addTextChangedListener(watcher);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class TxtWatcher implements TextWatcher {
        private EditText et;
        private int position;
        private int id;

        public TxtWatcher(EditText et, int position, int id) {
            this.et = et;
            this.position = position;
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Focus moves on as soon as a field holds exactly two characters. For example, typing
            // "0" then "9" in startHH moves focus to startMM.
            if (et != null && s.length() == 2)
                et.requestFocus();
            // A missing entry is created here and stored by the put below, so one WeekItem gathers
            // all of a row's fields. Fields that have not changed yet stay null.
            WeekItem item = items.get(position);
            if (item == null) {
                item = new WeekItem();
            }
            String v = s.toString();
            switch (id) {
                case R.id.startHH:
                    item.startHH = v;
                    break;
                case R.id.startMM:
                    item.startMM = v;
                    break;

                case R.id.endHH:
                    item.endHH = v;
                    break;
                case R.id.endMM:
                    item.endMM = v;
                    break;

                case R.id.etNote:
                    item.etNote = v;
                    break;


            }
            items.put(position, item);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }


    }

    /**
     * Raw text of one row's five fields, stored as typed, with no check that the hours and minutes
     * are numbers.
     */
    public class WeekItem {
        public String startHH, startMM, endHH, endMM, etNote;
    }
}
