/*
 * Gson model of a comic's detail reply. It extends CartoonItem so that the header fields parse
 * into the inherited fields, which CartoonItem.format then copies out. Nothing here initialises
 * the lists, so each one is null when the JSON lacks it.
 */
package a.b.index.bean;

import java.util.List;

/**
 * A comic's detail: the card's header fields, the chapter being read (record_id), chapters and comments.
 */
public class CartoonDetailBean extends CartoonItem {

    private String record_id;
    private List<ChaptersBean> chapters;
    /**
     * The field must keep the name comment, singular, because Gson matches it against the JSON key
     * of that name.
     */
    private List<CommentsBean> comment;

    public String getRecord_id() {
        return record_id;
    }

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public List<CommentsBean> getComment() {
        return comment;
    }

    /**
     * One reader comment.
     */
    public static class CommentsBean {

        private String avatar;
        private String nickname;
        private String content;
        private String addtime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
