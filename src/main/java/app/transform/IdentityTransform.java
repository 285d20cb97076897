package app.transform;

import android.content.Context;

import java.security.MessageDigest;

import loader.Transformation;

import engine.Resource;

public final class IdentityTransform<T> implements Transformation<T> {

    /**
     * Shared raw-typed instance; it holds no state, so one object serves every resource type.
     */
    public static final IdentityTransform INSTANCE = new IdentityTransform<>();

    /**
     * Returns the same resource and ignores the target size.
     */
    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    // Nothing changes the resource, so nothing is added to the cache key.
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
