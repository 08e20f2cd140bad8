/*
 * Gson model of one home row that also maps its item_category string to an adapter view type.
 * isBxItem and getItemType compare that string with Constance keys, so a missing category or an
 * unknown one becomes view type 0. The two setters let a row be filled in after parsing, and every
 * list field is null until the JSON or a setter supplies it.
 */
package a.b.index.bean;

import app.main.constance.Constance;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One home row: a section of comics (item_category "1"-"3"), the banner row ("4"), the bx row
 * ("5") or an ad row ("6"). getItemType gives the view types CartoonIndexAdapter registers.
 */
public class CartoonIndexItem implements MultiItemEntity {

    private String item_category;
    private String title;
    /**
     * The list type RecommendMoreActivity is opened with.
     */
    private String type;
    private boolean more;
    private CartoonItemStyle style;
    private List<String> categorys;
    private List<CartoonItem> list;
    private List<Banners> banners;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isMore() {
        return more;
    }

    public CartoonItemStyle getStyle() {
        return style;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public boolean isBxItem() {
        return Constance.DATA_ITEM_BIXUE.equals(item_category);
    }

    @Override
    public int getItemType() {
        // A switch on a null String throws NullPointerException, so null is answered first with
        // the fallback 0.
        if (item_category == null) {
            return 0;
        }
        // The type numbers do not follow the category order: the banner row gives 7, not 4, the bx
        // row gives 8 and the ad row gives 5. Any other text, an empty string included, gives 0.
        switch (item_category) {
            case Constance.DATA_ITEM_HOR_2:
                return 1;
            case Constance.DATA_ITEM_VER_3_C:
                return 2;
            case Constance.DATA_ITEM_VER_3:
                return 3;
            case Constance.DATA_ITEM_BANNER:
                return 7;
            case Constance.DATA_ITEM_BIXUE:
                return 8;
            case Constance.DATA_ITEM_AD:
                return 5;
            default:
                return 0;
        }
    }
}
