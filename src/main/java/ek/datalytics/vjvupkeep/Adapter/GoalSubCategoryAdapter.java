/*
 * Backs a list widget with one row per ListData entry, showing a workout title, a goal title, a
 * level title and a remote image. The list passed to the constructor is kept by reference, so
 * getCount and getView always read its current contents. Each getView call inflates a new row,
 * tags it with the entry's title and fills the three texts. It then asks Glide to load the image
 * from CommonActivity.IMAGES_URL joined with the entry's image name.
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

public class GoalSubCategoryAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    AppPreference appPreference;

    private ArrayList<ListData> model;

    /**
     * Stores the caller's list rather than a copy, and builds the inflater once from the given
     * context.
     */
    public GoalSubCategoryAdapter(Context context, ArrayList<ListData> model) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the convertView passed in is replaced rather than
        // reused.
        convertView = inflter.inflate(R.layout.adapter_sub_goal, null);
        // Puts the entry's title on the row as its tag, so code that holds only the view can read
        // it back.
        convertView.setTag(model.get(position).getTitle());
        TextView txtTitle = (TextView) convertView.findViewById(R.id.mTitle);
        final TextView goaltTitle = (TextView) convertView.findViewById(R.id.tv_Goal_title);
        final TextView levelTitle = (TextView) convertView.findViewById(R.id.tv_level_title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_category);

        txtTitle.setText(model.get(position).getWorkout_title());
        goaltTitle.setText(model.get(position).getGoal_title());
        levelTitle.setText(model.get(position).getLevel_title());

        // The URL is plain string concatenation of the base and the image name, and Glide loads it
        // into the row's ImageView asynchronously.
        Glide.with(mContext)
                .load(CommonActivity.IMAGES_URL +
                        model.get(position).getWorkout_image())
                .into(imageView);

        return convertView;
    }

    private boolean shouldDisplayItem(int position) {

        return false;

    }

    @Override

    public boolean isEnabled(int position) {

        // Every position reports itself as enabled, so any row can be clicked or selected.
        return true;

    }
}
