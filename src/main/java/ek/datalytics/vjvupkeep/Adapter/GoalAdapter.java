/*
 * Shows goal rows, each with the goal title and an image that Glide loads from
 * CommonActivity.IMAGES_URL joined with the goal's image name. GoalsActivity passes in its own
 * arrayList, so a clear or refill there changes these rows, and its click handler reads the same
 * list by position. Each getView call inflates a new row and tags it with the item's title.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class GoalAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    private ArrayList<ListData> model;
    AppPreference appPreference;
    public GoalAdapter(Context context, ArrayList<ListData> model) {
        this.mContext = context;
        this.model = model;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The row count is the size of the shared list, so it follows any clear or refill done by
        // GoalsActivity.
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call instead of reusing the passed view.
        view = inflter.inflate(R.layout.adapter_goals, null);
        view.setTag(model.get(i).getTitle());
        TextView goal_tv = (TextView) view.findViewById(R.id.goal_tv);
        ImageView imageView = (ImageView)view.findViewById(R.id.ll_goal_img);

        goal_tv.setText(model.get(i).getGoal_title());
        // The URL is IMAGES_URL followed by goal_image; Glide loads it asynchronously into the
        // row's image.
        Glide.with(mContext)
                .load(CommonActivity.IMAGES_URL+model.get(i).getGoal_image())
                .into(imageView);

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Each position is clickable, which GoalsActivity's item click listener relies on.
        return true;
    }

    private boolean shouldDisplayItem(int position) {
        return false;
    }
}
