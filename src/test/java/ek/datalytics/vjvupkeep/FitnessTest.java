/*
 * Walks the fitness screens the way a user taps through them. It checks each list's row count, the
 * extras each tap passes on and the text the detail screens show. Robolectric only records started
 * activities, so each screen is started directly from the intent the previous tap produced. loaded
 * waits for the backend's rows before any row is tapped.
 */
package ek.datalytics.vjvupkeep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Activity.Fitness.ExerciseDetailsActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.Exercises.ExercisesTypeActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.FitnessHome;
import ek.datalytics.vjvupkeep.Activity.Fitness.workout.DaysExerciseCatActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.workout.DetailsActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.workout.GoalSubCategoryActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.workout.GoalsActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.workout.WorkoutsTypesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Fitness: workouts by goal down to an exercise, and the exercises by type. */
public class FitnessTest extends AppTest {

    /**
     * Waits until the list has an adapter with exactly count rows, and any other count fails after
     * await's ten-second limit. The adapter is returned so callers can read its rows.
     */
    static ListAdapter loaded(Activity screen, int listId, int count) {
        ListView list = screen.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    /** Taps the row whose text view shows the given text, and answers the screen it starts. */
    static Intent tapRow(Activity screen, int listId, int textId, String text) {
        ListView list = screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter, with no view to reuse, only to read
            // its text.
            View row = list.getAdapter().getView(i, null, list);
            if (TaskTest.text(row, textId).equals(text)) {
                // The click reaches the list's item listener with this row's position, as a user's
                // tap would.
                list.performItemClick(row, i, 0);
                // Returns null when the tap started no screen, and the Diets check relies on that.
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // Reached only when no row shows the text, and the failure names the missing label.
        throw new AssertionError(text + " is not listed");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fitnessHomeListsItsRows() {
        FitnessHome home = start(FitnessHome.class);
        assertEquals(5, loaded(home, R.id.listview, 5).getCount());
        Intent workouts = tapRow(home, R.id.listview, R.id.mTitle, "Workouts");
        assertEquals(WorkoutsTypesActivity.class.getName(), workouts.getComponent().getClassName());
        // Diets starts no screen and shows a toast instead.
        assertNull(tapRow(home, R.id.listview, R.id.mTitle, "Diets"));
        assertEquals("Not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkoutGoalLeadsToAnExercise() {
        WorkoutsTypesActivity types = start(WorkoutsTypesActivity.class);
        String[] labels = {"By goal", "By level"};
        int[] choices = {R.id.ll_goal, R.id.ll_level};
        for (int i = 0; i < choices.length; i++) {
            ViewGroup choice = types.findViewById(choices[i]);
            TextView label = (TextView) choice.getChildAt(0);
            // Checks that both choices are laid out with a real size and that each first child is
            // the expected label, not just that the views exist.
            assertTrue(choice.isShown() && choice.getWidth() > 0 && choice.getHeight() > 0);
            assertTrue(label.getWidth() > 0 && label.getHeight() > 0);
            assertEquals(labels[i], label.getText().toString());
        }
        types.findViewById(R.id.ll_goal).performClick();
        // start points the recorded intent at the given class and launches the screen with that
        // intent's extras.
        GoalsActivity goals = start(GoalsActivity.class, shadowOf(types).getNextStartedActivity());
        loaded(goals, R.id.listView, 2);
        Intent goal = tapRow(goals, R.id.listView, R.id.goal_tv, "Fat Loss");
        // The goal's id travels as a string extra, here "3" for Fat Loss.
        assertEquals("3", goal.getStringExtra("GoalID"));

        GoalSubCategoryActivity workouts = start(GoalSubCategoryActivity.class, goal);
        loaded(workouts, R.id.listView, 2);
        DetailsActivity details = start(DetailsActivity.class, tapRow(workouts, R.id.listView, R.id.mTitle, "Burn 30"));
        assertEquals("Burn 30", text(details, R.id.tv_title));
        assertEquals("4 Days/Week", text(details, R.id.tv_duration));
        assertEquals("Fat Loss", text(details, R.id.tv_goal));
        assertEquals("Beginner", text(details, R.id.tv_level));
        loaded(details, R.id.listview, 7);

        Intent day = tapRow(details, R.id.listview, R.id.mTitle, "Day 1");
        // A day row passes the backend file for its exercises by name.
        assertEquals("data_day1.php", day.getStringExtra("API_Name"));
        DaysExerciseCatActivity exercises = start(DaysExerciseCatActivity.class, day);
        loaded(exercises, R.id.listview_exercise, 2);
        ExerciseDetailsActivity exercise = start(ExerciseDetailsActivity.class,
                tapRow(exercises, R.id.listview_exercise, R.id.mTitle, "Push-up"));
        assertEquals("3", text(exercise, R.id.tv_sets));
        assertEquals("12", text(exercise, R.id.tv_reps));
        assertEquals("60 sec", text(exercise, R.id.tv_rest));
        assertEquals("Body weight", text(exercise, R.id.tv_equipment));
        assertEquals("not available", text(exercise, R.id.tv_bodyparts));
    }

    @Test
    public void aDayWithoutExercisesShowsTheEmptyPanel() {
        // Built by hand with Title, Workout_id and API_Name, pointing at a day whose list is
        // expected to come back empty.
        Intent day = new Intent().putExtra("Title", "Day 3").putExtra("Workout_id", "12").putExtra("API_Name", "data_day3.php");
        DaysExerciseCatActivity exercises = start(DaysExerciseCatActivity.class, day);
        // Passes only once the empty panel becomes visible. If it never does, await fails after
        // ten seconds.
        await(() -> exercises.findViewById(R.id.constrant).getVisibility() == View.VISIBLE);
    }

    @Test
    public void exercisesByType() {
        FitnessHome home = start(FitnessHome.class);
        Intent open = tapRow(home, R.id.listview, R.id.mTitle, "Exercises");
        ExercisesTypeActivity types = start(ExercisesTypeActivity.class, open);
        loaded(types, R.id.listView, 3);
        Intent type = tapRow(types, R.id.listView, R.id.tv_title, "Dumbbell");
        // An exercise type opens the same day screen, with its name passed as Title.
        assertEquals("Dumbbell", type.getStringExtra("Title"));
        DaysExerciseCatActivity exercises = start(DaysExerciseCatActivity.class, type);
        ListAdapter rows = loaded(exercises, R.id.listview_exercise, 2);
        // Rows keep the backend's order, so Goblet Squat comes first.
        assertEquals("Goblet Squat", TaskTest.text(rows.getView(0, null, null), R.id.mTitle));
        ExerciseDetailsActivity exercise = start(ExerciseDetailsActivity.class,
                tapRow(exercises, R.id.listview_exercise, R.id.mTitle, "Dumbbell Row"));
        assertEquals("10", text(exercise, R.id.tv_reps));
    }
}
