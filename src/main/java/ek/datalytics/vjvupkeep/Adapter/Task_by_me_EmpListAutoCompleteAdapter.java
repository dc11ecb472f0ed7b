/*
 * Provides employee-name suggestions to an auto-complete field from ListData entries, using a
 * case-insensitive substring search. mCustomers holds an independent copy of all entries and
 * serves as the source for every search. The adapter's own list is cleared and refilled with each
 * result set. Filtering runs in performFiltering on the Filter's worker thread, and publishResults
 * applies the results and refreshes the views. A chosen entry is turned into its employee name by
 * convertResultToString.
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

public class Task_by_me_EmpListAutoCompleteAdapter extends ArrayAdapter<ListData> {
    /**
     * The unfiltered set of entries; it is filled only in the constructor and is read by every
     * search.
     */
    List<ListData> mCustomers;

    private LayoutInflater layoutInflater;

    public Task_by_me_EmpListAutoCompleteAdapter(Context context, int textViewResourceId, List<ListData> objects) {
        super(context, textViewResourceId, objects);
        // Copied so that ArrayAdapter.clear(), which empties the list passed to super, leaves the
        // search source intact.
        this.mCustomers = new ArrayList<>(objects.size());
        this.mCustomers.addAll(objects);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is supplied; otherwise the existing row is
        // relabelled.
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
            // A null constraint gives results with a count of 0, so publishResults falls back to
            // showing every entry.
            if (constraint != null) {
                ArrayList<ListData> suggestions = new ArrayList<>();
                for (ListData customer : mCustomers) {

                    // For example, the constraint "AN" matches any name that contains "an" in any
                    // letter case.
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
            // A count of 0 restores the full list, so a search with no match never leaves the
            // drop-down empty.
            if (results != null && results.count > 0) {
                addAll((ArrayList<ListData>) results.values);
            } else {
                addAll(mCustomers);
            }
            notifyDataSetChanged();
        }
    };
}
