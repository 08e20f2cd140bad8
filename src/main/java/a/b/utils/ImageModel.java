package a.b.utils;

import a.b.Cartoon;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide. A name without "http" is an image shipped in assets/images.
 */
public class ImageModel {

    private static volatile ImageModel mInstance;

    public static ImageModel getInstance() {
        if (mInstance == null) {
            synchronized (ImageModel.class) {
                if (mInstance == null) {
                    mInstance = new ImageModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * For example "cover1" gives file:///android_asset/images/cover1.webp (.png when
     * isWebpResource() is false). URLs, other models and all names while isNetResource() is true
     * are loaded as given.
     */
    public Object model(Object src) {
        if (src instanceof String) {
            String name = (String) src;
            if (!name.isEmpty() && !name.contains("http") && !Cartoon.getInstance().isNetResource()) {
                return "file:///android_asset/images/" + name + (Cartoon.getInstance().isWebpResource() ? ".webp" : ".png");
            }
        }
        return src;
    }

    public void loadImage(ImageView view, Object src) {
        Glide.with(view).load(model(src)).into(view);
    }

    /**
     * The image is cropped to a circle.
     */
    public void loadCirImage(ImageView view, String src) {
        Glide.with(view).load(model(src)).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
