package com.dordario.picture;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Host fix, not app code: Robolectric 4.18.1's AssetManager.list("sticker") returns nested files
 * ("pack/1.png") where a device returns the folder's own entries ("pack"). Keeps the first part.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
        // A null listing passes through unchanged.
        if (names == null) return null;
        // The set keeps first-seen order and drops repeats. For example, "animals/1.png",
        // "animals/2.png", "food/1.png" become "animals", "food".
        Set<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            entries.add(name.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
