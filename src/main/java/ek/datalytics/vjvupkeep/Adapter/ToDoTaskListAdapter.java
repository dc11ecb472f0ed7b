/*
 * Lists locally stored to-do tasks from InsertTaskModel entries, showing the title, description
 * and a combined date and time. Each row's finish control deletes that task through Sqlitedatabase
 * by its numeric ID. It then removes the task from the list held by reference and refreshes the
 * adapter, so the stored tasks and the shown list shrink together. The edit control is hidden on
 * every row.
 */
package ek.datalytics.vjvupkeep.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ek.datalytics.vjvupkeep.Common.Sqlitedatabase;
import ek.datalytics.vjvupkeep.Model.InsertTaskModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class ToDoTaskListAdapter extends BaseAdapter {

    private Context mContext;
    LayoutInflater inflter;
    ToDoTaskListAdapter toDoTaskListAdapter;
    private ArrayList<InsertTaskModel> model;
    Sqlitedatabase dbhelper;


    public ToDoTaskListAdapter(Context applicationContext, ArrayList<InsertTaskModel> model) {
        this.mContext = applicationContext;
        this.model = model;
        inflter = (LayoutInflater.from(applicationContext));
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.adapter_todo_list, null);
        // A new helper is created on each getView call and stored in the field; the click
        // listeners read the field, so they use whichever helper was created last.
        dbhelper = new Sqlitedatabase(mContext);
        TextView title = (TextView) view.findViewById(R.id.Title);
        TextView description = (TextView) view.findViewById(R.id.textview_description);
        TextView datetime = (TextView) view.findViewById(R.id.datetime);
        LinearLayout llFinish = (LinearLayout) view.findViewById(R.id.llFinish);
        LinearLayout llEdit = (LinearLayout) view.findViewById(R.id.llEdit);
        llEdit.setVisibility(View.GONE);

        title.setText(model.get(position).getTitle());
        description.setText(model.get(position).getDescription());
        // The date and time are joined with three spaces between them.
        datetime.setText(model.get(position).getDate() + "   " + model.get(position).getTime());

        // finishing a task deletes it from the local database and the list
        llFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "Task Finished ", Toast.LENGTH_SHORT).show();
                // getID must hold a whole number, or Integer.valueOf throws NumberFormatException.
                // The delete runs before removal, so the ID is read while position still points at
                // this task.
                dbhelper.DeleteTaskByid(Integer.valueOf(model.get(position).getID()));
                model.remove(position);
                // Redraws the list so the rows below move up to fill the gap.
                notifyDataSetChanged();
            }
        });
        // Wired the same way as finish, deleting the task and removing its row.
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "Task Finished ", Toast.LENGTH_SHORT).show();
                dbhelper.DeleteTaskByid(Integer.valueOf(model.get(position).getID()));
                model.remove(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
