package a.b.index.bean;

import java.util.List;

/**
 * One comic card. Plain fields only, as it is cached and passed between screens as Gson JSON.
 */
public class CartoonItem {

    private String id;
    private String title;
    private String cover;
    private String intro;
    private List<CategoryBean> category;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public boolean existCategory() {
        return category != null && !category.isEmpty();
    }

    /**
     * The first two chapters (positions 0 and 1) are free, as in CartoonActivity.
     */
    public boolean isFree(int position) {
        return position < 2;
    }

    /**
     * Takes the header fields of a detail.
     */
    public void format(CartoonDetailBean detail) {
        id = detail.getId();
        title = detail.getTitle();
        cover = detail.getCover();
        intro = detail.getIntro();
        category = detail.getCategory();
    }
}
