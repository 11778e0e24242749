// Stands in for Picasso under its shrunk name; hands on to com.squareup.picasso.Picasso 2.5.2.
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class t {
    /** Picasso holds targets weakly: these stay until their callback comes. */
    private static final Set<Target> waiting = new HashSet<>();
    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    public Request a(String path) {
        return new Request(picasso.load(path));
    }

    public Request a(Uri uri) {
        return new Request(picasso.load(uri));
    }

    /** Where a loaded bitmap came from. */
    public enum d {
        MEMORY, DISK, NETWORK
    }

    /** A load request. */
    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request a(Bitmap.Config config) {
            creator.config(config);
            return this;
        }

        public Request a(int placeholder) {
            creator.placeholder(placeholder);
            return this;
        }

        public Request b(int error) {
            creator.error(error);
            return this;
        }

        public Request a() {
            creator.fit();
            return this;
        }

        public Request c() {
            creator.centerCrop();
            return this;
        }

        public Request d() {
            creator.centerInside();
            return this;
        }

        public void a(ImageView view) {
            creator.into(view);
        }

        public void a(final ac target) {
            Target held = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    waiting.remove(this);
                    target.a(bitmap, d.valueOf(from.name()));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    waiting.remove(this);
                    target.a(errorDrawable);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    target.b(placeHolderDrawable);
                }
            };
            waiting.add(held);
            creator.into(held);
        }
    }
}
