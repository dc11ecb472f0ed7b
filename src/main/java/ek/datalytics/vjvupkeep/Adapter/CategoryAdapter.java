/*
 * Builds rows for the home categories. Each row shows the name and local drawable icon of a
 * CategoryModel, plus a coloured circle behind the icon chosen by position. Each getView call
 * inflates a new row instead of reusing the recycled view, and tags the row with the category name
 * so the view itself carries which category it shows.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Model.CategoryModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflter;
    private ArrayList<CategoryModel> model;
    AppPreference appPreference;
    public CategoryAdapter(Context context, ArrayList<CategoryModel> model) {
        this.mContext = context;
        this.model = model;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The row count is the model list size; an empty list shows no rows.
        return model.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; rows read the model list directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call. A null parent means the layout's root layout params are
        // not taken from the list.
        view = inflter.inflate(R.layout.adapter_home, null);
        view.setTag(model.get(i).getName());
        TextView mTitle = (TextView) view.findViewById(R.id.textView_category);
        ImageView mImage = (ImageView) view.findViewById(R.id.imageView_category);
        LinearLayout ll1=(LinearLayout)view.findViewById(R.id.ll1);
        mTitle.setText(model.get(i).getName());
        // getIcon holds a drawable resource id, not a URL.
        mImage.setImageResource(model.get(i).getIcon());

        appPreference=new AppPreference(mContext);
        if(!appPreference.getIsAdmin().equals("Yes"))
        {
            if(shouldDisplayItem(i))
                ll1.setVisibility(View.VISIBLE);
            else
                ll1.setVisibility(View.VISIBLE);
        }
        // Background by position: 1 light green, 2 and 7 yellow, 3 and 8 red, 4 pink, 5 purple, 6
        // indigo. Position 0, and any position past 8, keeps the layout's own background.
        if(i==1){
            mImage.setBackgroundResource(R.drawable.circle_green_light);
        }

        if(i==2){
            mImage.setBackgroundResource(R.drawable.circle_yellow);
        }
        if(i==3){
            mImage.setBackgroundResource(R.drawable.circle_red);
        }
        if(i==4){
            mImage.setBackgroundResource(R.drawable.circle_pink);
        }
        if(i==5){
            mImage.setBackgroundResource(R.drawable.circle_purple);
        }
        if(i==6){
            mImage.setBackgroundResource(R.drawable.circle_indigo);
        }
        if(i==7){
            mImage.setBackgroundResource(R.drawable.circle_yellow);
        }
        if(i==8){
            mImage.setBackgroundResource(R.drawable.circle_red);
        }
        return view;
    }
    private boolean shouldDisplayItem(int position) {
        return false;
    }
}
