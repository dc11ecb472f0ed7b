package ek.datalytics.vjvupkeep.Common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ek.datalytics.vjvupkeep.Model.InsertTaskModel;

import java.util.ArrayList;
import java.util.List;

public class Sqlitedatabase {
    private static final String ID = "id";
    private static final String TODO_Title = "todoTitle";
    private static final String TODO_Description = "todoDescription";
    private static final String TODO_Date = "todoDate";
    private static final String TODO_Time = "todoTime";

    String TAG = Sqlitedatabase.class.getSimpleName();
    private static Sqlitedatabase SDC;
    private DBHelper dbh;
    private SQLiteDatabase db;
    private DBHelper helper;


    /**
     * Asking for the writable database is what makes SQLiteOpenHelper run onCreate or onUpgrade,
     * so the table exists before any other method here touches db.
     */
    public Sqlitedatabase(Context context) {
        dbh = new DBHelper(context);
        this.db = dbh.getWritableDatabase();
        this.db.setLockingEnabled(false);
        this.db.execSQL("PRAGMA read_uncommitted = true;");
    }

    /**
     * Creates the instance on the first call only; the context from that call is kept, and
     * contexts passed later are ignored.
     */
    public static Sqlitedatabase getSqliteDbController(Context context) {
        if (SDC == null) {
            SDC = new Sqlitedatabase(context);
        }
        return SDC;
    }

    /**
     * Returns every row with the highest id first, so the most recent insert comes first; an empty
     * table gives an empty list, not null.
     */
    public ArrayList<InsertTaskModel> getTaskList() {

        ArrayList<InsertTaskModel> taskModels = new ArrayList<>();

        Cursor cursor = this.db.rawQuery(
                "select * from todolist order by Id desc ", null);


        if (cursor.getCount() != 0) {

            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(ID));
                    String title = cursor.getString(cursor.getColumnIndex(TODO_Title));
                    String description = cursor.getString(cursor.getColumnIndex(TODO_Description));
                    String date = cursor.getString(cursor.getColumnIndex(TODO_Date));

                    String time = cursor.getString(cursor.getColumnIndex(TODO_Time));
                    taskModels.add(new InsertTaskModel(id, title, description, date, time));

                } while (cursor.moveToNext());
            }
        }

        cursor.close();

        return taskModels;
    }


    public void InsertTask(List<InsertTaskModel> strList) {

        // All rows go in one transaction: the success mark before endTransaction commits the whole
        // batch, while an exception skips the mark and endTransaction rolls every row back.
        this.db.beginTransaction();
        try {
            // One ContentValues is reused: each put replaces the previous element's value under
            // the same key, and id is never put, so AUTOINCREMENT assigns it.
            ContentValues values = new ContentValues();

            for (InsertTaskModel strName : strList) {

                values.put(TODO_Title, strName.getTitle());
                values.put(TODO_Description, strName.getDescription());
                values.put(TODO_Time, strName.getTime());
                values.put(TODO_Date, strName.getDate());
                this.db.insert(TODO_LIST, null, values);

            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        public synchronized DBHelper getInstance(Context context) {

            if (helper == null) {
                helper = new DBHelper(context);
            }

            return helper;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(TODOLIST_CREATE);

        }

        /**
         * Runs only when DATABASE_VERSION is higher than the version stored in the database file.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // An older database already holds the table and its tasks; it is created only if missing.
            if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' AND name = ?", new String[]{TODO_LIST}) == 0) {
                db.execSQL(TODOLIST_CREATE);
            }

        }
    }

    public void DeleteTaskByid(int todoid) {
        System.out.println("  delete   id  " + todoid);

        this.db.execSQL("delete from todolist where id=" + todoid);

    }

    public static final String DATABASE_NAME = "EkDLStaff.db";

    /**
     * Raising this number sends existing databases through onUpgrade the next time they are
     * opened.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TODO_LIST = "todolist";
    static final String TODOLIST_CREATE = "create table "
            + TODO_LIST
            + "( id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "todoTitle text,"
            + "todoDescription text,"
            + "todoDate text,"
            + "todoTime text"
            + ")";

}
