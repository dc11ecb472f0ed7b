/*
 * Plain bean of fields with getter and setter pairs, holding several groups in one class:
 * exercise, workout, level and goal details, post and task details, employee fields and a few
 * identifiers. Nothing is computed or checked, and each getter returns its field exactly as last
 * set. Fields are package-private, so code in this package can also read and write them without
 * the accessors. Any String field that is never set reads null.
 */
package ek.datalytics.vjvupkeep.Model;

public class ListData {

    /**
     * Field names mix leading capitals and lower case. Each accessor reaches its field by exact
     * spelling, so renaming either side means renaming the other.
     */
    String Bodypart_title;
    String equipment_title;

    public String getBodypart_title() {
        return Bodypart_title;
    }

    /**
     * Java names are case-sensitive, so the parameter bodypart_title does not shadow the field
     * Bodypart_title, and the bare assignment sets the field. The same holds in the other setters
     * written without this.
     */
    public void setBodypart_title(String bodypart_title) {
        Bodypart_title = bodypart_title;
    }

    public String getEquipment_title() {
        return equipment_title;
    }

    public void setEquipment_title(String equipment_title) {
        this.equipment_title = equipment_title;
    }

    /**
     * The day field and the exercise_title, reps, level and sets fields behind these accessors are
     * declared near the end of the class, apart from the other exercise fields.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getExercise_title() {
        return exercise_title;
    }

    public void setExercise_title(String exercise_title) {
        this.exercise_title = exercise_title;
    }

    public String getExercise_reps() {
        return exercise_reps;
    }

    public void setExercise_reps(String exercise_reps) {
        this.exercise_reps = exercise_reps;
    }

    public String getExercise_level() {
        return exercise_level;
    }

    public void setExercise_level(String exercise_level) {
        this.exercise_level = exercise_level;
    }

    public String getExercise_sets() {
        return exercise_sets;
    }

    public void setExercise_sets(String exercise_sets) {
        this.exercise_sets = exercise_sets;
    }

    public String getExercise_rest() {
        return exercise_rest;
    }

    public void setExercise_rest(String exercise_rest) {
        this.exercise_rest = exercise_rest;
    }

    public String getExercise_image() {
        return exercise_image;
    }

    public void setExercise_image(String exercise_image) {
        this.exercise_image = exercise_image;
    }

    public String getExercise_video() {
        return exercise_video;
    }

    public void setExercise_video(String exercise_video) {
        this.exercise_video = exercise_video;
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getWorkout_id() {
        return Workout_id;
    }

    public void setWorkout_id(String workout_id) {
        Workout_id = workout_id;
    }

    public String getWorkout_title() {
        return workout_title;
    }

    public void setWorkout_title(String workout_title) {
        this.workout_title = workout_title;
    }

    public String getWorkout_goal() {
        return workout_goal;
    }

    public void setWorkout_goal(String workout_goal) {
        this.workout_goal = workout_goal;
    }

    public String getWorkout_level() {
        return workout_level;
    }

    public void setWorkout_level(String workout_level) {
        this.workout_level = workout_level;
    }

    public String getWorkout_duration() {
        return workout_duration;
    }

    public void setWorkout_duration(String workout_duration) {
        this.workout_duration = workout_duration;
    }

    public String getWorkout_image() {
        return workout_image;
    }

    public void setWorkout_image(String workout_image) {
        this.workout_image = workout_image;
    }

    public String getLevel_title() {
        return level_title;
    }

    public void setLevel_title(String level_title) {
        this.level_title = level_title;
    }

    public String getGoal_id() {
        return Goal_id;
    }

    public void setGoal_id(String goal_id) {
        Goal_id = goal_id;
    }

    public String getGoal_title() {
        return Goal_title;
    }

    public void setGoal_title(String goal_title) {
        Goal_title = goal_title;
    }

    public String getGoal_image() {
        return Goal_image;
    }

    public void setGoal_image(String goal_image) {
        Goal_image = goal_image;
    }

    public String getPostedOn() {
        return PostedOn;
    }

    public void setPostedOn(String PostedOn) {
        this.PostedOn = PostedOn;
    }

    public String getPostBy() {
        return PostBy;
    }

    public void setPostBy(String PostBy) {
        this.PostBy = PostBy;
    }

    public String getOverDue() {
        return OverDue;
    }

    public void setOverDue(String OverDue) {
        this.OverDue = OverDue;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public String getEkTaskID() {
        return EkTaskID;
    }

    public void setEkTaskID(String EkTaskID) {
        this.EkTaskID = EkTaskID;
    }

    /**
     * Title is its own field, separate from workout_title, level_title, Goal_title and
     * Bodypart_title; setting one of them leaves the others unchanged.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getScheduleFor() {
        return ScheduleFor;
    }

    public void setScheduleFor(String ScheduleFor) {
        this.ScheduleFor = ScheduleFor;
    }

    public String getEkTaskStatus() {
        return EkTaskStatus;
    }

    public void setEkTaskStatus(String EkTaskStatus) {
        this.EkTaskStatus = EkTaskStatus;
    }

    public String getAssignedTo() {
        return AssignedTo;
    }

    public void setAssignedTo(String AssignedTo) {
        this.AssignedTo = AssignedTo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
    /**
     * Like every String field in this class, these have no initializer and start as null rather
     * than empty.
     */
    String exercise_rest;
    String exercise_image;
    String exercise_video;
    String exercise_id;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String EmployeeID) {
        this.EmployeeID = EmployeeID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }
    String Workout_id;
    String workout_title;
    String workout_goal;
    String workout_level;
    String workout_duration;
    String workout_image;
    String level_title;
    String Goal_id;
    String Goal_title;
    String Goal_image;
    String PostedOn;
    String PostBy;
    /**
     * PostByID sits beside PostBy, and CreatedByCode beside CreatedBy, but each has its own field
     * and accessor pair, set independently.
     */
    String PostByID;
    String OverDue;
    String DueDate;
    String EkTaskID;
    String Title;
    String CreatedBy;
    String CreatedByCode;
    String CreatedOn;
    String ScheduleFor;
    String EkTaskStatus;
    String AssignedTo;
    String EmployeeID;
    String EmployeeName;
    String Address;
    String Name;
    /**
     * ProductId and Email have no accessors in this class, so code in this package can only read
     * or write them by direct field access.
     */
    String ProductId;
    String Email;

    /**
     * Id is the only int field, so an object whose id was never set reports 0 rather than null.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    int Id;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    String day;
    String exercise_title;
    String exercise_reps;
    String exercise_level;
    String exercise_sets;


    /**
     * CreatedByID is a third creator field, separate from CreatedBy and CreatedByCode; setting one
     * does not fill in the others.
     */
    public String getCreatedByID() {
        return CreatedByID;
    }

    public void setCreatedByID(String createdByID) {
        CreatedByID = createdByID;
    }

    String CreatedByID;
    String Description;

    public String getPostByID() {
        return PostByID;
    }

    public void setPostByID(String postByID) {
        PostByID = postByID;
    }

    /**
     * The accessors for PostByID and CreatedByCode come last, after their fields were declared
     * further up with the other post and creator fields.
     */
    public String getCreatedByCode() {
        return CreatedByCode;
    }

    public void setCreatedByCode(String createdByCode) {
        CreatedByCode = createdByCode;
    }
}
