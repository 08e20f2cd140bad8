package a.b.index.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: its sections and the row that holds the banner list.
 */
public class CartoonIndex {

    private List<CartoonIndexItem> book_list = new ArrayList<>();
    private CartoonIndexItem banners;

    public List<CartoonIndexItem> getBook_list() {
        return book_list;
    }

    public CartoonIndexItem getBanners() {
        return banners;
    }
}
