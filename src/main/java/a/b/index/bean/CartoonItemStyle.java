/*
 * Gson model of one home section's styling. Every field stays the raw string as parsed and none is
 * checked, so each colour reaches whoever parses it unchanged and any field may be null.
 */
package a.b.index.bean;

/**
 * Colours and subtitle of one home section.
 */
public class CartoonItemStyle {

    private String subTitle;
    private String tabColor;
    private String categoryColor;
    private String moreColor;
    private String startColor;
    private String endColor;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTabColor() {
        return tabColor;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }
}
