// Stand-in for html-textview's HtmlHttpImageGetter: an Html.ImageGetter that returns a placeholder
// for each http(s) <img> and fills it on a background thread, fitting the image to the view's width.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || !(source.startsWith("http://") || source.startsWith("https://"))) {
            return urlDrawable;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                show(urlDrawable, bitmap);
                            }
                        });
                    }
                } catch (IOException ignored) {
                    // the image stays empty, as a broken <img> would
                }
            }
        }).start();
        return urlDrawable;
    }

    private void show(UrlDrawable urlDrawable, Bitmap bitmap) {
        int maxWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        Drawable drawable = new BitmapDrawable(container.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        urlDrawable.setDrawable(drawable);
        urlDrawable.setBounds(0, 0, width, height);
        // setting the same text again lays it out with the image's new size
        container.setText(container.getText());
    }

    private static class UrlDrawable extends DrawableWrapper {
        UrlDrawable() {
            super(null);
        }
    }
}
