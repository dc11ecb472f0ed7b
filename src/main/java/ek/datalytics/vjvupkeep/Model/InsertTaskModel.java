/*
 * Holds one to-do task's id, title, description, date and time as strings, the shape
 * Sqlitedatabase reads rows into and writes rows from. The fields start as empty strings, but the
 * constructor overwrites all five with whatever it is given, null included. InsertTask writes only
 * the four text fields and never the ID.
 */
package ek.datalytics.vjvupkeep.Model;

public class InsertTaskModel {


    private String Title = "";
    private String Description = "";
    private String Date = "";
    private String Time = "";

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public InsertTaskModel(String eTaskID, String Title, String Description, String Date, String Time) {
        ID = eTaskID;
        this.Title = Title;
        this.Description = Description;
        this.Date = Date;
        this.Time = Time;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String ID = "";
}
