/*
 * Gson model of one chapter entry. Every field, the free and is_read flags included, stays a
 * string, so the flags must be compared as the text "0" and "1". A missing flag is null and
 * matches neither.
 */
package a.b.index.bean;

/**
 * One chapter entry: free "0" marks a vip chapter, is_read "1" a read one.
 */
public class ChaptersBean {

    private String id;
    private String chapter_name;
    private String chaptercover;
    private String addtime;
    private String free;
    private String is_read;

    public String getId() {
        return id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getFree() {
        return free;
    }

    public String getIs_read() {
        return is_read;
    }
}
