package ek.datalytics.vjvupkeep.Model;

/**
 * One home tile: its icon's drawable id and its label.
 */
public class CategoryModel {
    private int icon;
    private String name;

    public CategoryModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
