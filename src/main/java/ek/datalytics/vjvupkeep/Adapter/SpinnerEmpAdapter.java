/*
 * Supplies spinner rows, each showing one employee name from a ListData list held by reference,
 * and inflates a new spinner_item view for every position.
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

public class SpinnerEmpAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;

    private ArrayList<ListData> model;

    public SpinnerEmpAdapter(Context context, ArrayList<ListData> model) {
        this.mContext = context;
        this.model = model;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return model.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // BaseAdapter's default getDropDownView calls getView, so this one layout serves both the
        // closed spinner and its drop-down list.
        view = inflter.inflate(R.layout.spinner_item, null);

        TextView tv=(TextView)view.findViewById(R.id.title);

        tv.setText(model.get(position).getEmployeeName());

        return view;

    }

}
