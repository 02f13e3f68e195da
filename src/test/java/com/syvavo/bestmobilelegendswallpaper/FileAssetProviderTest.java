/*
 * Checks the provider through the application's ContentResolver, where Robolectric registers it. A
 * known asset path must resolve to image/jpeg, and opening a path with no asset behind it must
 * surface as FileNotFoundException.
 */
package com.syvavo.bestmobilelegendswallpaper;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest
{
    private static final String PROVIDER = "content://com.syvavo.bestmobilelegendswallpaper.provider.FileAssetProvider/";

    @Test
    public void servesAnAssetWithItsTypeAndFailsForOneThatIsNotThere() throws Exception
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("image/jpeg", resolver.getType(Uri.parse(PROVIDER + "Gallery127618/gallery_742528_633959_127618/photo_1.jpg")));
        try
        {
            resolver.openInputStream(Uri.parse(PROVIDER + "Gallery127618/gallery_742528_633959_127618/photo_9.jpg"));
            // Reached only if the open returned. AssertionError is not a FileNotFoundException, so
            // it escapes the catch and fails the test.
            throw new AssertionError("a missing asset opened");
        }
        catch (FileNotFoundException expected)
        {
            // the reader learns that no such image is served
        }
    }
}
