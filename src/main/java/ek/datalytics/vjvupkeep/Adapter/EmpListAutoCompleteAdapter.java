/*
 * Feeds an auto-complete field with employees, matching typed text against employee names. The
 * constructor copies the list into mCustomers, which keeps the full set. The filter builds
 * suggestions from that copy, and publishResults then swaps them into the adapter's visible items.
 * Picking a suggestion puts the employee's name into the field through convertResultToString.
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

public class EmpListAutoCompleteAdapter extends ArrayAdapter<ListData> {
    private LayoutInflater layoutInflater;
    List<ListData> mCustomers;

    public EmpListAutoCompleteAdapter(Context context, int textViewResourceId, List<ListData> customers){
        super(context, textViewResourceId, customers);
        // A separate copy is needed because publishResults clears the list given to super, which
        // ArrayAdapter edits in place. Each filter pass therefore starts from the full set.
        mCustomers = new ArrayList<ListData>(customers.size());
        mCustomers.addAll(customers);
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Filter mFilter = new Filter() {

        @Override
        public String convertResultToString(Object resultValue) {
            // The chosen employee's name is the text placed in the field.
            return ((ListData)resultValue).getEmployeeName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint, as when the text is cleared, leaves count at 0, which
            // publishResults treats as no match.
            if (constraint != null) {
                ArrayList<ListData> suggestion = new ArrayList<ListData>();

                for (ListData customer : mCustomers) {
                    // Case-insensitive substring match on the employee name
                    if (customer.getEmployeeName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestion.add(customer);
                    }
                }
                results.values = suggestion;
                results.count = suggestion.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // With zero matches or a null constraint, the whole list is shown instead of an empty
            // dropdown.
            if (results != null && results.count > 0){
                addAll((ArrayList<ListData>)results.values);
            } else {
                addAll(mCustomers);
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ListData customer;
        // Reuses the recycled row when one is given and inflates only when there is none.
        if (view == null){
            view = layoutInflater.inflate(R.layout.row_emplist, null);
        }

        // Inherited from ArrayAdapter, so it reads the currently filtered items rather than
        // mCustomers.
        customer = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.lbl_name);
        name.setText(customer.getEmployeeName());

        return view;
    }

    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call.
        return mFilter;
    }
}
