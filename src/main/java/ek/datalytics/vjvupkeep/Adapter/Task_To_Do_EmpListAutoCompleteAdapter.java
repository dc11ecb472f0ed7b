/*
 * Feeds an auto-complete text field with employee names from ListData, matching by
 * case-insensitive substring. The constructor copies the given entries into mCustomers, which
 * stays the full source for every search. The ArrayAdapter's own list holds only the current
 * suggestions. performFiltering builds the matches on the Filter's worker thread, and
 * publishResults swaps them into the adapter. Choosing a suggestion writes its employee name into
 * the field through convertResultToString.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.List;

public class Task_To_Do_EmpListAutoCompleteAdapter extends ArrayAdapter<ListData> {
    /**
     * Full employee list, kept apart from the adapter's own contents because clear() in
     * publishResults empties those.
     */
    List<ListData> mCustomers = new ArrayList<>();

    private LayoutInflater layoutInflater;
    public Task_To_Do_EmpListAutoCompleteAdapter(Context context, int textViewResourceId, List<ListData> objects) {
        super(context, textViewResourceId, objects);
        // A separate copy, so clearing the adapter never empties the list that searches run
        // against.
        this.mCustomers = new ArrayList<>(objects.size());
        this.mCustomers.addAll(objects);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in, and inflates only when none exists.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_emplist, null);
        }
        ListData country = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.lbl_name);
        name.setText(country.getEmployeeName());
        return convertView;
    }
    @Override
    public Filter getFilter() {
        return mFilter;
    }


    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((ListData) resultValue).getEmployeeName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null constraint returns empty results with a count of 0, which publishResults
            // handles the same as no match.
            if (constraint != null) {
                ArrayList<ListData> suggestions = new ArrayList<>();
                for (ListData customer : mCustomers) {

                    // Both sides are lower-cased, so typing "ra" matches names containing "Ra" or
                    // "RA".
                    if (customer.getEmployeeName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // When nothing matches, the adapter is refilled with the full list instead of being
            // left empty.
            if (results != null && results.count > 0) {
                addAll((ArrayList<ListData>) results.values);
            } else {
                addAll(mCustomers);
            }
            notifyDataSetChanged();
        }
    };
}
