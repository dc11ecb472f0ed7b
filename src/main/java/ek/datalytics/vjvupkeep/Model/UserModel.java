package ek.datalytics.vjvupkeep.Model;

/**
 * One attendance row: the employee's name and code, and the day's in and out times.
 */
public class UserModel {
    private String name;
    private String code;
    private String intime;
    private String outtime;

    public UserModel(String name, String code, String intime, String outtime) {
        this.name = name;
        this.code = code;
        this.intime = intime;
        this.outtime = outtime;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIntime() {
        return intime;
    }

    public String getOuttime() {
        return outtime;
    }
}
