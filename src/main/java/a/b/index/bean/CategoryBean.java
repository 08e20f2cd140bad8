package a.b.index.bean;

/**
 * One category tag of a comic; an empty color falls back to the default tag colour.
 */
public class CategoryBean {

    private String title;
    private String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
