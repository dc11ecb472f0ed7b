/*
 * Shows fitness category rows from FitnessCategoryModel items. Each row displays a title, a
 * subtitle and a local drawable icon, using the adapter_home_fitness layout. Every getView call
 * inflates a new row and tags it with the item's title, and every position is clickable.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Model.FitnessCategoryModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class FitnessCategoryAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    private ArrayList<FitnessCategoryModel> model;
    AppPreference appPreference;
    public FitnessCategoryAdapter(Context context, ArrayList<FitnessCategoryModel> model) {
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
        // Inflates a new row on each call instead of reusing the passed view.
        view = inflter.inflate(R.layout.adapter_home_fitness, null);
        view.setTag(model.get(i).getTitle());
        TextView mTitle = (TextView) view.findViewById(R.id.mTitle);
        TextView mSubTitle = (TextView) view.findViewById(R.id.mSubTitle);
        ImageView mImage = (ImageView) view.findViewById(R.id.imageView_category);

        mTitle.setText(model.get(i).getTitle());
        mSubTitle.setText(model.get(i).getSubTitle());
        // getIcon is a drawable resource id, set directly on the image.
        mImage.setImageResource(model.get(i).getIcon());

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
