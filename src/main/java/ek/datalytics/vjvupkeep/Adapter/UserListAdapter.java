/*
 * Shows one row per UserModel with a name, a code, an IN time and, when present, an OUT time.
 * getView inflates a fresh row on each call. The OUT line is hidden when the out-time is null or
 * empty; otherwise it reads "OUT " followed by the value. The list is held by reference, so
 * getCount always reports its current size.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Model.UserModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    ArrayList<UserModel> user_List;

    public UserListAdapter(Context applicationContext, ArrayList<UserModel> user_List) {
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
        // Inflates a new row for every position; the recycled view passed in is not reused.
        view = inflter.inflate(R.layout.adapter_userlist, null);
        ImageView img_user = (ImageView) view.findViewById(R.id.imageview_user);
        TextView username = (TextView) view.findViewById(R.id.textview_username);
        TextView txt_code = (TextView) view.findViewById(R.id.textview_code);
        TextView txt_timein = (TextView) view.findViewById(R.id.textview_timein);
        TextView txt_timeout = (TextView) view.findViewById(R.id.textview_timeout);

        username.setText(user_List.get(i).getName());
        txt_code.setText(user_List.get(i).getCode());
        // The IN line is always shown, and a null in-time is rendered as "IN null".
        txt_timein.setText("IN " + user_List.get(i).getIntime());
        // The null check comes first so equals is never called on null; null and empty both
        // collapse the view with GONE, so it takes no space in the row.
        if (user_List.get(i).getOuttime() == null || (user_List.get(i).getOuttime().equals(""))) {
            txt_timeout.setVisibility(View.GONE);
        } else {
            txt_timeout.setText("OUT " + user_List.get(i).getOuttime());
        }
        return view;
    }
}
