/*
 * Renders chat messages as speech bubbles. Each message's poster id is compared with the employee
 * id stored in AppPreference to tell the current user's messages from other people's. Own messages
 * get the speech_bubble background and a wider left margin; other messages get speech_bubble1 and
 * a wider right margin. Every row shows the message text and a footer with the posting date and
 * the poster's name.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class ConversationAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    ArrayList<ListData>arrayList;
    AppPreference appPreference;
    LinearLayout relativeLayout;
    public ConversationAdapter(Context context, ArrayList<ListData> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return arrayList.size();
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
        // A new row is inflated for every position. That gives each row its own layout params, so
        // the margin changes below never leak into another row.
        view = inflter.inflate(R.layout.adapter_conversation_temp, null);

        TextView textMessage = (TextView)view.findViewById(R.id.user1);
        TextView postOn = (TextView)view.findViewById(R.id.DatePostedOn);
        // Kept in a field, but it is reassigned on every getView call and only used inside it.
        relativeLayout = (LinearLayout)view.findViewById(R.id.relativeLayout);
        appPreference=new AppPreference(mContext);
        // Exact string match with the stored employee id. getPostByID must not be null, since
        // equals is called on it.
        if(arrayList.get(i).getPostByID().equals(appPreference.getEmpID()))
        {
            textMessage.setText(arrayList.get(i).getDescription());
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            // Own messages: larger left margin, in pixels
            params.setMargins(100, 10, 40, 0);
            relativeLayout.setBackgroundResource(R.drawable.speech_bubble);
            // The footer is the posting date, three spaces, then the poster's name.
            postOn.setText(arrayList.get(i).getPostedOn() + "   " + arrayList.get(i).getPostBy());
        }
        else
        {
            textMessage.setText(arrayList.get(i).getDescription());
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) relativeLayout.getLayoutParams();
            // Other messages: larger right margin, in pixels
            params.setMargins(40, 10, 100, 0);
            relativeLayout.setBackgroundResource(R.drawable.speech_bubble1);
            postOn.setText(arrayList.get(i).getPostedOn() + "   " + arrayList.get(i).getPostBy() );
        }

        return view;
    }
}
