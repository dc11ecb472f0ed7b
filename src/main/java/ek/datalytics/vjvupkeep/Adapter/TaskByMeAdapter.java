/*
 * Lists tasks with their title, target date, assignee and status, one row per ListData entry.
 * getView inflates a fresh row on each call and fills the text views, adding fixed prefixes to the
 * assignee and the status. The user image view is looked up but keeps whatever the layout gives
 * it. DateToStrig returns the Date from CommonActivity.getDateTimeFormat.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.Date;

public class TaskByMeAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    ArrayList<ListData> user_List;
    String result;

    public TaskByMeAdapter(Context applicationContext, ArrayList<ListData> user_List) {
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
        view = inflter.inflate(R.layout.adapter_task_by_me, null);
        ImageView img_user = (ImageView) view.findViewById(R.id.imageview_user);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txttargetdate = (TextView) view.findViewById(R.id.txttargetdate);
        TextView tasktov = (TextView) view.findViewById(R.id.txtTaskTo);
        TextView status = (TextView) view.findViewById(R.id.txtStatus);


        txtTitle.setText(user_List.get(i).getTitle());

        // The target date is shown as the raw schedule string, with no parsing or colouring.
        txttargetdate.setText(user_List.get(i).getScheduleFor());

        // The prefixes make an assignee A read "Assign To : A" and a status S read "Status: S".
        tasktov.setText("Assign To : " + user_List.get(i).getAssignedTo());
        status.setText("Status: " + user_List.get(i).getEkTaskStatus());

        return view;
    }

    /**
     * Passes through the Date from CommonActivity.getDateTimeFormat without changing it.
     */
    public Date DateToStrig( ) {
        return CommonActivity.getDateTimeFormat();
    }
}
