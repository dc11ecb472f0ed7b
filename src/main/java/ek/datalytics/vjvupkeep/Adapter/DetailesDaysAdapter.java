/*
 * Lists the exercises for a day. Each row shows the exercise title and the level title, and Glide
 * loads an image from CommonActivity.IMAGES_URL joined with the item's image name. Each getView
 * call inflates a new row and tags it with the item's title. isEnabled returns true for every
 * position, so each row can be clicked.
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

public class DetailesDaysAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    private ArrayList<ListData> model;
    AppPreference appPreference;
    public DetailesDaysAdapter(Context context, ArrayList<ListData> model) {
        this.mContext = context;
        this.model = model;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The row count is the model list size.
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
        view = inflter.inflate(R.layout.adapter_exercise_day, null);
        // The tag uses getTitle, a different field from the exercise title shown in the row.
        view.setTag(model.get(i).getTitle());
        TextView mTitle = (TextView) view.findViewById(R.id.mTitle);
        TextView mSubTitle = (TextView) view.findViewById(R.id.mSubTitle);
        ImageView mImage = (ImageView) view.findViewById(R.id.imageView_category);

        mTitle.setText(model.get(i).getExercise_title());
        mSubTitle.setText(model.get(i).getLevel_title());
        // The URL is plain concatenation, so the image name must be a path relative to IMAGES_URL;
        // a null name would become the text "null". Glide loads the image asynchronously into the
        // view.
        Glide.with(mContext)
                .load(CommonActivity.IMAGES_URL+model.get(i).getExercise_image())
                .into(mImage);

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Each position is clickable.
        return true;
    }

    private boolean shouldDisplayItem(int position) {
        return false;
    }
}
