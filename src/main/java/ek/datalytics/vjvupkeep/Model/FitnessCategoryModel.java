package ek.datalytics.vjvupkeep.Model;

/**
 * One fitness row: its picture's drawable id, a title and a subtitle.
 */
public class FitnessCategoryModel {
    private int icon;
    private String title;
    private String subTitle;

    public FitnessCategoryModel(int icon, String title, String subTitle) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
