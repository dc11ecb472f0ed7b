/*
 * Renders schedule entries as rows with a title, a date line and an overdue marker. getView
 * inflates a new row for each position and shows the overdue layout only when the entry's overdue
 * value is non-empty. It then writes the title and date text. DateToStrig returns the Date
 * produced by CommonActivity.getDateTimeFormat.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.Date;

public class ScheduleAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater inflter;
    ArrayList<ListData> user_List;
    String result;

    public ScheduleAdapter(Context applicationContext, ArrayList<ListData> user_List) {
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        view = inflter.inflate(R.layout.adapter_schedule, null);
        TextView title = (TextView) view.findViewById(R.id.txtSchTitle);
        TextView scheduledfor = (TextView) view.findViewById(R.id.txtSchDate);
        LinearLayout li_overdue = (LinearLayout) view.findViewById(R.id.LI_Overdue);
        TextView overdue = (TextView) view.findViewById(R.id.txtOverdue);

        // The null check comes first so equals is never called on null; null and empty both leave
        // the marker at the visibility the layout gives it, and any other string makes it visible.
        if(user_List.get(i).getOverDue() != null && !user_List.get(i).getOverDue().equals("")){
            li_overdue.setVisibility(View.VISIBLE);
        }
        title.setText(user_List.get(i).getTitle());
        scheduledfor.setText(user_List.get(i).getScheduleFor());
        // This writes into the same view as the line above, so the due date is the text that stays
        // on screen.
        scheduledfor.setText(user_List.get(i).getDueDate());
        return view;
    }

    /**
     * Returns the Date from CommonActivity.getDateTimeFormat unchanged.
     */
    public Date DateToStrig() {
        return CommonActivity.getDateTimeFormat();
    }



}
