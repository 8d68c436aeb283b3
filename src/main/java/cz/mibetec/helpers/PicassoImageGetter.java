package cz.mibetec.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Image getter for rendered HTML: hands out an empty drawable for each image, loads the image with
 * Picasso and, when it arrives, puts it into that drawable and lays the text out again.
 */
public class PicassoImageGetter implements Html.ImageGetter {
    private Activity activity;
    private Picasso picasso;
    private TextView textView;

    public PicassoImageGetter(Activity activity, Picasso picasso, TextView textView) {
        this.activity = activity;
        this.picasso = picasso;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageDrawable drawable = new ImageDrawable();
        picasso.load(source).into(drawable);
        return drawable;
    }

    /**
     * Picasso keeps only a weak reference to a target; the text's image span keeps this one.
     */
    private class ImageDrawable extends BitmapDrawable implements Target {
        private Drawable image;

        @Override
        public void draw(android.graphics.Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            image = new BitmapDrawable(activity.getResources(), bitmap);
            // Scaled down to the text's width, keeping the aspect ratio.
            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (width > 0 && w > width) {
                h = h * width / w;
                w = width;
            }
            image.setBounds(0, 0, w, h);
            setBounds(0, 0, w, h);
            textView.setText(textView.getText());
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
