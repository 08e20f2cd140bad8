/*
 * Gson model of one chapter reply. Its ListBean rows act both as adapter items, through
 * MultiItemEntity, and as Parcelable values, so the same objects can travel in an Intent.
 * next_chapter_id and next_chapter_title describe the following chapter, and both stay null when
 * the JSON lacks them.
 */
package a.b.index.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The pages of one chapter and the chapter that follows it.
 */
public class ChapterDetailBean {

    private List<ListBean> list;
    private String next_chapter_id;
    private String next_chapter_title;

    public List<ListBean> getList() {
        return list;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }

    /**
     * One reader row: an image page (type 0) or the inline ad row (type 1). Parcelable, as the
     * pages reach CartoonActivity through its Intent.
     */
    public static class ListBean implements MultiItemEntity, Parcelable {

        private String img_path;
        private int itemType;

        /**
         * Gson and createFromParcel both use this constructor, which leaves itemType at 0, an
         * image page.
         */
        public ListBean() {
        }

        public ListBean(int itemType) {
            this.itemType = itemType;
        }

        public String getImg_path() {
            return img_path;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is img_path and then itemType, and createFromParcel reads in that
            // same order. Change both together, or the values are read into the wrong fields.
            dest.writeString(img_path);
            dest.writeInt(itemType);
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                ListBean bean = new ListBean();
                bean.img_path = in.readString();
                bean.itemType = in.readInt();
                return bean;
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
