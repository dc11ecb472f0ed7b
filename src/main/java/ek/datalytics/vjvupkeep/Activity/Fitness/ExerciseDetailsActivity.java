/*
 * Shows one exercise from values passed in the launching intent: five text extras go straight into
 * text views, and an image or animation source is loaded with Glide and scaled to fit its view.
 * All extras are read once in onCreate, before any view is filled. Only the body part gets a
 * fallback text, so the other views show whatever the caller supplied. The up button closes the
 * screen.
 */
package ek.datalytics.vjvupkeep.Activity.Fitness;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import ek.datalytics.vjvupkeep.Common.GlideApp;
import ek.datalytics.vjvupkeep.R;

public class ExerciseDetailsActivity extends AppCompatActivity {

    /**
     * Load source for Glide, taken from the "video" extra as given.
     */
    String videoName;
    String mReps;
    String mSets,mRest,mEquipment,mBodypart;
    TextView tv_sets,tv_reps,tv_rest,tv_equipment,tv_bodyparts;

    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Exercise");
        if (getIntent()!= null){
            // A missing extra comes back as null; of these values, only the body part is checked
            // for that below.
            videoName=getIntent().getStringExtra("video");
            mReps=getIntent().getStringExtra("reps");
            mSets=getIntent().getStringExtra("sets");
            mRest=getIntent().getStringExtra("rest");
            mEquipment=getIntent().getStringExtra("equipmt");
            mBodypart=getIntent().getStringExtra("bodypart");
        }
        ImageView imageView = findViewById(R.id.my_image_view);

        tv_sets=(TextView)findViewById(R.id.tv_sets);
        tv_reps=(TextView)findViewById(R.id.tv_reps);
        tv_rest=(TextView)findViewById(R.id.tv_rest);
        tv_equipment=(TextView)findViewById(R.id.tv_equipment);
        tv_bodyparts=(TextView)findViewById(R.id.tv_bodyparts);

        tv_sets.setText(mSets);
        tv_reps.setText(mReps);
        tv_rest.setText(mRest);
        tv_equipment.setText(mEquipment);
        // Both null and empty count as missing: an extra of "" shows "not available".
        if(mBodypart!=null && !mBodypart.equals("")){
            tv_bodyparts.setText(mBodypart);
        }else {
            tv_bodyparts.setText("not available");
        }

        // One FitCenter serves both calls: the first covers ordinary bitmaps, and the second wraps
        // it so animated WebP drawables are scaled the same way.
        FitCenter fitCenter = new FitCenter();
        GlideApp.with(this)
                .load(videoName)
                .optionalTransform(fitCenter)
                .optionalTransform(WebpDrawable.class,
                        new WebpDrawableTransformation(fitCenter))
                .into(imageView);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes the screen; the superclass call only supplies the return value.
        finish();
        return super.onSupportNavigateUp();
    }
}
