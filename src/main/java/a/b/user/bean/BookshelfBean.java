package a.b.user.bean;

import a.b.index.bean.CartoonItem;
import java.util.List;

/**
 * One page of comics with the total count.
 */
public class BookshelfBean {

    private int count;
    private List<CartoonItem> list;

    public int getCount() {
        return count;
    }

    public List<CartoonItem> getList() {
        return list;
    }
}
