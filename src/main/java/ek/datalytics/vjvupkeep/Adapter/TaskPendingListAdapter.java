/*
 * Lists pending tasks with a title, target date, status and creator, and colours the target date
 * by comparing it with the Date from DateToStrig. getView parses each entry's schedule string as
 * dd-MMM-yyyy with English month names, compares it with that Date and picks a text colour. It
 * then sets all the text fields. If the string fails to parse, the error is logged and the date
 * keeps the colour the layout gives it.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TaskPendingListAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    ArrayList<ListData> user_List;

    public TaskPendingListAdapter(Context applicationContext, ArrayList<ListData> user_List) {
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
        view = inflter.inflate(R.layout.adapter_task_pending, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txttargetdate = (TextView) view.findViewById(R.id.txttargetdate);
        TextView status = (TextView) view.findViewById(R.id.txtStatus);
        TextView taskby = (TextView) view.findViewById(R.id.txtTaskBy);


        txtTitle.setText(user_List.get(i).getTitle());

        String comapdate = user_List.get(i).getScheduleFor();
        // A new formatter is built for each row; the English locale makes abbreviated month names
        // parse the same whatever the device language is.
        SimpleDateFormat spf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

        try {
            // The parsed Date falls at midnight local time at the start of that day, since the
            // pattern carries no time of day.
            Date datecompare = spf.parse(comapdate);
            Log.d("!date",datecompare.toString());

            Date currentdate = DateToStrig();

            // colour the target date by comparing it with the current date
            if(currentdate.equals(datecompare)){
                // Colours only on exact millisecond equality; because before and after both
                // exclude equality, at most one of the three colours is applied.
                txttargetdate.setTextColor(Color.parseColor("#263238"));
            }if(currentdate.before(datecompare)){
                // A target date still ahead of the comparison Date turns green.
                txttargetdate.setTextColor(Color.parseColor("#00C853"));
            }
            if (currentdate.after(datecompare)){
                // A target date already past is drawn in black with alpha B3, which is 179 out of
                // 255, or about 70% opacity.
                txttargetdate.setTextColor(Color.parseColor("#B3000000"));
            }


        } catch (ParseException e) {
            // Only the exception message is logged; the row still gets all its texts below.
            Log.d("Exception",e.getMessage());
        }

        // The text shows the original schedule string, not the parsed Date.
        txttargetdate.setText(user_List.get(i).getScheduleFor());


        status.setText("Status: " + user_List.get(i).getEkTaskStatus());
        taskby.setText("Task by : "+ user_List.get(i).getCreatedBy() );

        return view;
    }
    /**
     * Supplies the Date that target dates are compared with, taken unchanged from
     * CommonActivity.getDateTimeFormat.
     */
    public Date DateToStrig( ) {
        return CommonActivity.getDateTimeFormat();
    }
}
