/*
 * Builds the signed-in user's home grid from values stored in AppPreference and routes taps on
 * each tile to the matching screen. onCreate reads the stored name, company, role and feature
 * flags, adds one CategoryModel per enabled tile in a fixed order, and hands the list to
 * CategoryAdapter. Clicks are dispatched by comparing the tapped view's tag string to the tile
 * labels. A popup menu on the logout icon leads to password, profile, support or a logout dialog
 * that blanks the stored session values and returns to login. onRestart recreates the activity so
 * the grid is rebuilt from preferences each time the user comes back to it.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import ek.datalytics.vjvupkeep.Activity.DailyHisab.HomeDailyHisab;
import ek.datalytics.vjvupkeep.Activity.Fitness.FitnessHome;
import ek.datalytics.vjvupkeep.Adapter.CategoryAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Common.Sqlitedatabase;
import ek.datalytics.vjvupkeep.Model.CategoryModel;
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.ArrayList;

/**
 * Home menu activity; all tile state comes from AppPreference, so the grid shows whatever values
 * were saved before this screen opened.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Source of every stored value used here: display name, feature flags, custom tile titles,
     * URLs and image names, and the session values cleared on logout.
     */
    AppPreference appPreference;
    TextView tv_emp_type, tv_name;
    ImageView img_logout;
    Sqlitedatabase dbhelper;
    private GridView gridView;
    /**
     * Tile list in display order; the grid shows tiles in the order they are added in onCreate.
     */
    private ArrayList<CategoryModel> catmodel;
    /**
     * True only during the 2000 ms window after a first Back press; a second press inside that
     * window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Tiles are appended in this order: admin report, feature tiles, two fixed tiles,
     * notifications, then custom titles 1 to 10. This order is the grid order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        appPreference = new AppPreference(this);
        dbhelper = new Sqlitedatabase(this);
        gridView = (GridView) findViewById(R.id.listview_home);
        tv_emp_type = (TextView) findViewById(R.id.tv_emp_type);
        tv_name = (TextView) findViewById(R.id.tv_name);
        img_logout = (ImageView) findViewById(R.id.img_logout);

        catmodel = new ArrayList<CategoryModel>();
        catmodel.clear();

        // Name and company replace the layout's default text only when the stored value is
        // non-null and non-empty.
        if (appPreference.getEmpname() != null && !appPreference.getEmpname().equals("")) {
            tv_name.setText(appPreference.getEmpname());
        }
        if ((appPreference.getCompanyName() != null) && !appPreference.getCompanyName().equals("")) {
            tv_emp_type.setText(appPreference.getCompanyName());
        }

        // The Admin Report tile needs both designation "1" and a non-empty admin URL; either check
        // failing hides it.
        if (appPreference.getDesignationID() != null && appPreference.getDesignationID().equals("1")) {

            if (appPreference.getAdminURL() != null && !appPreference.getAdminURL().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ic_assignment_turned_in_black_24dp, "Admin Report"));
            }
        }
        // Each feature flag works the same way: null or "0" hides the tile, and any other stored
        // value, for example "1" or "yes", shows it.
        if (appPreference.getAllowAttendance() != null && !appPreference.getAllowAttendance().equals("0")) {
            catmodel.add(new CategoryModel(R.drawable.ic_assignment_ind_black_24dp, "Attendance"));
        }

        if (appPreference.getAllowEvent() != null && !appPreference.getAllowEvent().equals("0")) {
            catmodel.add(new CategoryModel(R.drawable.ic_content_paste_black_24dp, "Event"));
        }
        if (appPreference.getAllowLead() != null && !appPreference.getAllowLead().equals("0")) {
            catmodel.add(new CategoryModel(R.drawable.ic_assignment_turned_in_black_24dp, "Lead"));
        }

        if (appPreference.getAllowSchedule() != null && !appPreference.getAllowSchedule().equals("0")) {
            catmodel.add(new CategoryModel(R.drawable.ek_img_url3, "Schedule"));
        }
        // One task flag controls four tiles, including the "Fitess" tile. The label is spelled
        // that way in both this list and the click handler, so the two must be changed together.
        if (appPreference.getAllowTask() != null && !appPreference.getAllowTask().equals("0")) {
            catmodel.add(new CategoryModel(R.drawable.ic_border_color_black_24dp, "Create Task"));
            catmodel.add(new CategoryModel(R.drawable.ic_assignment_turned_in_black_24dp, "Task To Do"));
            catmodel.add(new CategoryModel(R.drawable.ic_chat_black_24dp_white, "Task By Me"));
            catmodel.add(new CategoryModel(R.drawable.ic_fitness_center_black_24dp, "Fitess"));
        }
        // These two tiles have no flag check and appear for every user.
        catmodel.add(new CategoryModel(R.drawable.ic_content_paste_black_24dp, "ToDo Task"));
        catmodel.add(new CategoryModel(R.drawable.ek_img_url4, "Daily Expenses"));


        // The notification URL is trimmed first, so a value made only of spaces hides this tile.
        if (appPreference.getNotificationURL() != null && !appPreference.getNotificationURL().trim().equals("")) {
            catmodel.add(new CategoryModel(R.drawable.ic_notifications_black_24dp, "Notifications"));
        }

        // Custom tile 1. It is shown when its title is not blank after trimming. An image name of
        // exactly "" selects a bundled default icon. Any other name is looked up as a drawable
        // resource.
        if (appPreference.getTitle1() != null && !appPreference.getTitle1().trim().equals("")) {
            if (appPreference.getIMG1() != null && appPreference.getIMG1().equals("")) {
                // Titles 1 and 2 are shown upper-cased, while titles 3 to 10 keep their stored
                // case. Click matching ignores case, so both forms still route to the right
                // screen.
                catmodel.add(new CategoryModel(R.drawable.ek_img_url2, appPreference.getTitle1().toUpperCase()));
            } else {
                // getIdentifier returns 0 when no drawable with that name exists in this package,
                // so the tile is then built with resource id 0.
                int resId = getResources().getIdentifier(appPreference.getIMG1(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle1().toUpperCase()));
            }
        }

        if (appPreference.getTitle2() != null && !appPreference.getTitle2().trim().equals("")) {
            if (appPreference.getIMG2() != null && appPreference.getIMG2().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url2, appPreference.getTitle2().toUpperCase()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG2(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle2().toUpperCase()));
            }
        }
        // Custom tiles 3 to 10 repeat the pattern of tiles 1 and 2. Each tile N falls back to its
        // own default drawable when its image name is empty.
        if (appPreference.getTitle3() != null && !appPreference.getTitle3().trim().equals("")) {
            if (appPreference.getIMG3() != null && appPreference.getIMG3().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url3, appPreference.getTitle3()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG3(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle3()));
            }
        }

        if (appPreference.getTitle4() != null && !appPreference.getTitle4().trim().equals("")) {
            if (appPreference.getIMG4() != null && appPreference.getIMG4().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url4, appPreference.getTitle4()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG4(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle4()));
            }
        }
        if (appPreference.getTitle5() != null && !appPreference.getTitle5().trim().equals("")) {
            if (appPreference.getIMG5() != null && appPreference.getIMG5().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url5, appPreference.getTitle5()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG5(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle5()));
            }
        }
        if (appPreference.getTitle6() != null && !appPreference.getTitle6().trim().equals("")) {
            if (appPreference.getIMG6() != null && appPreference.getIMG6().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url6, appPreference.getTitle6()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG6(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle6()));
            }
        }
        if (appPreference.getTitle7() != null && !appPreference.getTitle7().trim().equals("")) {
            if (appPreference.getIMG7() != null && appPreference.getIMG7().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url7, appPreference.getTitle7()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG7(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle7()));
            }
        }
        if (appPreference.getTitle8() != null && !appPreference.getTitle8().trim().equals("")) {
            if (appPreference.getIMG8() != null && appPreference.getIMG8().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url8, appPreference.getTitle8()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG8(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle8()));
            }
        }
        if (appPreference.getTitle9() != null && !appPreference.getTitle9().trim().equals("")) {
            if (appPreference.getIMG9() != null && appPreference.getIMG9().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url9, appPreference.getTitle9()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG9(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle9()));
            }
        }
        if (appPreference.getTitle10() != null && !appPreference.getTitle10().trim().equals("")) {
            if (appPreference.getIMG10() != null && appPreference.getIMG10().equals("")) {
                catmodel.add(new CategoryModel(R.drawable.ek_img_url10, appPreference.getTitle10()));
            } else {
                int resId = getResources().getIdentifier(appPreference.getIMG10(), "drawable", getPackageName());
                catmodel.add(new CategoryModel(resId, appPreference.getTitle10()));
            }
        }
        // The adapter gets the finished list once; tiles are not added or removed after this point
        // while the activity lives.
        CategoryAdapter adapter = new CategoryAdapter(HomeActivity.this, catmodel);
        gridView.setAdapter(adapter);

        // Routing uses the clicked view's tag rather than the position, so it does not depend on
        // which optional tiles came before the clicked one.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // A view with no tag would throw here. A tag that matches none of the labels below
                // falls through every branch, and the tap does nothing.
                String Tag = view.getTag().toString();
                // Branches are checked top to bottom with equalsIgnoreCase, and the first match
                // wins. For example, a custom title "Lead" is matched by its own custom-title
                // branch before the later "Lead" branch, so it opens the web view. A custom title
                // "Attendance" is caught by the Attendance branch first. A null stored title never
                // matches, because equalsIgnoreCase(null) is false.
                if (Tag.equalsIgnoreCase("Attendance")) {
                    // Almost every destination first checks network availability and only shows
                    // the styled toast when the device is offline.
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, UserAttendanceActivity.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Task To Do")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, TaskToDO.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Create Task")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, CreateTaskActivity.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Task By Me")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, AssignedTaskActivity.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("ToDo Task")) {
                    Intent intent = new Intent(HomeActivity.this, CreateTaskSubActivity.class);
                    startActivity(intent);

                } else if (Tag.equalsIgnoreCase("Event")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, EventActivity.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Schedule")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, ScheduleActivity.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle1())) {
                    // Each custom tile opens the shared web view with the URL and title stored for
                    // the same index. The extra keys "URL" and "TITLE" must match what
                    // WebViewActivity reads.
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        // If the tapped tag matches title 1, URL1 is sent. The title and URL
                        // stored under the same number form one pair.
                        intent.putExtra("URL", appPreference.getURL1());
                        intent.putExtra("TITLE", appPreference.getTitle1());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle2())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL2());
                        intent.putExtra("TITLE", appPreference.getTitle2());
                        // Logs the stored title 2 under the tag "####" before launching.
                        Log.d("####", appPreference.getTitle2());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle3())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL3());
                        intent.putExtra("TITLE", appPreference.getTitle3());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle4())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL4());
                        intent.putExtra("TITLE", appPreference.getTitle4());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }


                } else if (Tag.equalsIgnoreCase(appPreference.getTitle5())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL5());
                        intent.putExtra("TITLE", appPreference.getTitle5());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle6())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL6());
                        intent.putExtra("TITLE", appPreference.getTitle6());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle7())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL7());
                        intent.putExtra("TITLE", appPreference.getTitle7());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle8())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL8());
                        intent.putExtra("TITLE", appPreference.getTitle8());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle9())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL9());
                        intent.putExtra("TITLE", appPreference.getTitle9());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase(appPreference.getTitle10())) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getURL10());
                        intent.putExtra("TITLE", appPreference.getTitle10());
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Lead")) {
                    // Lead, Admin Report, Notifications, Fitess and Daily Expenses are tested only
                    // after all ten custom titles. Any custom title that equals one of these
                    // labels takes the tap instead.
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, LeadDashboard.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Admin Report")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        // Admin Report and Notifications reuse the web view with fixed titles, and
                        // take their URLs from preferences.
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getAdminURL());
                        intent.putExtra("TITLE", "Admin Report");
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Notifications")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, WebViewActivity.class);
                        intent.putExtra("URL", appPreference.getNotificationURL());
                        intent.putExtra("TITLE", "Notification");
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Fitess")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, FitnessHome.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                } else if (Tag.equalsIgnoreCase("Daily Expenses")) {
                    if (CommonActivity.isNetworkAvailable(HomeActivity.this)) {
                        Intent intent = new Intent(HomeActivity.this, HomeDailyHisab.class);
                        startActivity(intent);
                    } else {
                        Toast("No Internet Connection");
                    }

                }
            }
        });

        // The logout icon opens a popup menu of account actions rather than logging out at once.
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu dropDownMenu = new PopupMenu(HomeActivity.this, view);
                MenuInflater inflater = dropDownMenu.getMenuInflater();
                // The menu item ids handled below come from the poupup_menu resource; any item id
                // not listed is ignored.
                inflater.inflate(R.menu.poupup_menu, dropDownMenu.getMenu());
                dropDownMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        switch (id) {
                            case R.id.changePass:
                                Intent changePassIntent = new Intent(HomeActivity.this, ChangePAsswordActivity.class);
                                startActivity(changePassIntent);
                                break;
                            case R.id.logout:
                                // Logout goes through a confirmation dialog, so nothing is cleared
                                // until the user confirms.
                                showCustomDialog();
                                break;

                            case R.id.profile:
                                Intent profileIntent = new Intent(HomeActivity.this, ProfileActivity.class);
                                startActivity(profileIntent);
                                break;

                            case R.id.support:
                                Intent feedbackIntent = new Intent(HomeActivity.this, FeedbackActivity.class);
                                startActivity(feedbackIntent);
                                break;

                        }
                        // Returning true marks every item click as handled, including ids not
                        // covered by the switch.
                        return true;
                    }
                });

                dropDownMenu.show();
            }
        });
    }

    /**
     * Recreates the activity whenever the user returns to it, so onCreate runs again. The grid
     * then reflects preference changes made on other screens.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // finish() before startActivity closes the current instance, so only one home screen stays
        // on the stack.
        finish();
        startActivity(getIntent());
    }

    /**
     * Double-press to exit: the first press only arms the flag and shows a toast, and a second
     * press within 2000 ms performs the normal Back action.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        // The flag must be set before the delayed reset is posted; otherwise a quick second press
        // would not see it.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press ones again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the reset runs there after 2000 ms and the
        // next single press only shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Builds the logout confirmation dialog. Tapping outside or pressing Back cancels it, because
     * it is cancelable.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCancelable(true);

        // Layout params are copied from the dialog window and set to wrap content. They are
        // applied only after show(), so the sizing takes effect once the window is displayed.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        // Close only dismisses the dialog; no stored values change.
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        AppCompatButton bt_yes = (AppCompatButton) dialog.findViewById(R.id.bt_yes);
        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming logout overwrites the session, identity and custom tile values with
                // empty strings, and sets status to "0". Values not listed here, such as the
                // feature flags, company name, designation, admin and notification URLs, are not
                // changed by this step.
                appPreference.setLoginDate("");
                appPreference.setLoginid("");
                appPreference.setToken("");
                appPreference.setStatus("0");
                appPreference.setMethodValue("");
                appPreference.setMethodID("");
                appPreference.setDutyLocTypeId("");
                appPreference.setDutylocid("");
                appPreference.setDutyloc("");
                appPreference.setEmpcode("");
                appPreference.setEmpTypeID("");
                appPreference.setEmpname("");
                appPreference.setEmpID("");
                appPreference.setTimeInLoginStatus("");
                appPreference.setProcessStatus("");
                appPreference.setProcessDate("");
                appPreference.setImageURL("");
                appPreference.setTitle1("");
                appPreference.setTitle2("");
                appPreference.setTitle3("");
                appPreference.setTitle4("");
                appPreference.setTitle5("");
                appPreference.setTitle6("");
                appPreference.setTitle7("");
                appPreference.setTitle8("");
                appPreference.setTitle9("");
                appPreference.setTitle10("");
                appPreference.setURL1("");
                appPreference.setURL2("");
                appPreference.setURL3("");
                appPreference.setURL4("");
                appPreference.setURL5("");
                appPreference.setURL5("");
                appPreference.setURL6("");
                appPreference.setURL7("");
                appPreference.setURL8("");
                appPreference.setURL9("");
                appPreference.setURL10("");
                appPreference.setIMG1("");
                appPreference.setIMG2("");
                appPreference.setIMG3("");
                appPreference.setIMG4("");
                appPreference.setIMG5("");
                appPreference.setIMG6("");
                appPreference.setIMG7("");
                appPreference.setIMG8("");
                appPreference.setIMG9("");
                appPreference.setIMG10("");
                appPreference.setShowSchedule("");

                // NEW_TASK together with CLEAR_TASK removes every activity in the task. Back on
                // the login screen therefore cannot return to this home screen.
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Disables the transition animation for the switch to login.
                overridePendingTransition(0, 0);
                // The activity finishes before the dialog is dismissed; the dialog belongs to this
                // activity's window.
                finish();
                dialog.dismiss();

            }
        });

        // show() must come before setAttributes on the next line, so the wrap-content size is
        // applied to the window that is already showing.
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shared offline and error message helper. It shows a long toast with a rounded primary
     * background instead of the default style.
     */
    private void Toast(String Message) {
        // Six spaces on each side of the message add padding inside the custom background.
        Toast toast = Toast.makeText(HomeActivity.this, "      " + Message + "      ", Toast.LENGTH_LONG);
        // getView() returns the toast's default view, which the custom background replaces.
        toast.getView().setBackgroundResource(R.drawable.btn_rounded_primary);
        toast.show();
    }

    /**
     * Lint's missing-permission warning is suppressed; the caller must already hold location
     * permission before this runs.
     */
    @SuppressLint("MissingPermission")
    private void startLocationListener() {
        // Requested update interval in milliseconds: 5000 ms, about one fix every 5 seconds.
        int interval = 5000;

        LocationAccuracy locationAccuracy = LocationAccuracy.HIGH;

        // A distance of 0 means updates are delivered on the interval even when the device has not
        // moved; HIGH accuracy asks for the most precise provider.
        LocationParams.Builder builder = new LocationParams.Builder()
                .setAccuracy(locationAccuracy)
                .setDistance(0)
                .setInterval(interval);

        // continuous() keeps updates coming until they are stopped, rather than delivering a
        // single fix.
        SmartLocation.with(this).location()
                .continuous()
                .config(builder.build())
                .start(new OnLocationUpdatedListener() {
                    // The listener body is empty, so each fix that arrives produces no effect in
                    // this class.
                    @Override
                    public void onLocationUpdated(Location location) {

                    }
                });
    }

    /**
     * Returns the system location mode as an int from Settings.Secure. It reads through the
     * application context, not the context passed in.
     */
    public int getLocationMode(Context context) {
        // Default used when the setting cannot be read, so the method reports location as off in
        // that case.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;

        try {
            locationMode = Settings.Secure.
                    getInt(getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }

}
