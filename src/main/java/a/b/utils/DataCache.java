package a.b.utils;

import a.b.Cartoon;
import a.b.index.bean.CartoonDetailBean;
import a.b.index.bean.CartoonIndex;
import a.b.index.bean.ChapterDetailBean;
import a.b.user.bean.AppConfig;
import a.b.user.bean.BookshelfBean;
import a.b.user.bean.Channel;
import a.c.bean.TaskConfig;
import a.c.bean.UserData;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's data files: one Gson JSON file per getter under assets/data/. Each call reads its file
 * again (callers add rows to what they get), except the task config, user data and channel,
 * which are read once and shared.
 */
public class DataCache {

    private static TaskConfig sTaskConfig;
    private static UserData sUserData;
    private static Channel sChannel;

    private static <T> T read(String name, Class<T> cls) {
        try (Reader reader = new InputStreamReader(Cartoon.getInstance().getContext().getAssets()
                .open("data/" + name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, cls);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CartoonIndex getIndex() {
        return read("index.json", CartoonIndex.class);
    }

    public static CartoonDetailBean getDetail() {
        return read("detail.json", CartoonDetailBean.class);
    }

    /**
     * The chapter opened from the detail page, or (next) the one the reader's footer opens.
     */
    public static ChapterDetailBean getChapters(boolean next) {
        return read(next ? "chapter_next.json" : "chapter.json", ChapterDetailBean.class);
    }

    /**
     * Cards for a category tab of a home section.
     */
    public static BookshelfBean categoryIndex() {
        return read("category_index.json", BookshelfBean.class);
    }

    /**
     * Cards for a home section's 换一换.
     */
    public static BookshelfBean changed() {
        return read("changed.json", BookshelfBean.class);
    }

    /**
     * The category tab's grid: the newest (dataType "1") or the hottest group.
     */
    public static BookshelfBean getCategory(boolean isNew) {
        return read(isNew ? "category_new.json" : "category_hot.json", BookshelfBean.class);
    }

    public static BookshelfBean getBX() {
        return read("hot.json", BookshelfBean.class);
    }

    public static BookshelfBean getMore() {
        return read("more.json", BookshelfBean.class);
    }

    public static BookshelfBean getRecommend() {
        return read("recommend.json", BookshelfBean.class);
    }

    public static AppConfig getConfig() {
        return read("config.json", AppConfig.class);
    }

    /**
     * Shared: RewardTask sets its popup count on this very object.
     */
    public static synchronized TaskConfig getTaskConfig() {
        if (sTaskConfig == null) {
            sTaskConfig = read("task.json", TaskConfig.class);
        }
        return sTaskConfig;
    }

    public static synchronized UserData getUserData() {
        if (sUserData == null) {
            sUserData = read("user.json", UserData.class);
        }
        return sUserData;
    }

    public static synchronized Channel getChannel() {
        if (sChannel == null) {
            sChannel = read("channel.json", Channel.class);
        }
        return sChannel;
    }
}
