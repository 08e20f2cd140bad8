package a.b.index.bean;

/**
 * One home banner: the comic it opens, its image and its size (the first banner's ratio sizes the pager).
 */
public class Banners {

    private String id;
    private String img_url;
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
