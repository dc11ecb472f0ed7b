/*
 * Shows one row per lead in a list, with a name, mobile number, address and description taken from
 * ListData. getCount follows the size of the list passed in, and getView inflates a new row for
 * each position and fills its four text fields.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class LeadListAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<ListData> user_List;
    LayoutInflater inflter;

    public LeadListAdapter(Context applicationContext, ArrayList<ListData> user_List) {
        this.mContext = applicationContext;

        this.user_List = user_List;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return user_List.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Each call inflates a fresh row; the view argument is overwritten and never reused.
        view = inflter.inflate(R.layout.adapter_leadlistpro, null);
        TextView txtCustomerName = (TextView) view.findViewById(R.id.textview_CustomerName);
        TextView txtCustomermobile = (TextView) view.findViewById(R.id.textview_MobileNo);
        TextView txtCustomerAddress = (TextView) view.findViewById(R.id.textview_address);
        TextView txtCustomerDescription = (TextView) view.findViewById(R.id.textview_Description);

        txtCustomerName.setText(user_List.get(i).getEmployeeName());
        // The mobile number is read from the title field and prefixed with "Mo.", so a title of
        // 98765 shows as "Mo.98765".
        txtCustomermobile.setText("Mo." + user_List.get(i).getTitle());
        // String concatenation turns a null description into the text "Description: null" rather
        // than failing.
        txtCustomerDescription.setText("Description: " + user_List.get(i).getDescription());
        txtCustomerAddress.setText(user_List.get(i).getAddress());


        return view;
    }

}
