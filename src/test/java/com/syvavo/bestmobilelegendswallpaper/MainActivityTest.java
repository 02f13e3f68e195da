/*
 * Checks the launcher and the way back to it. The list must show every gallery's title in order,
 * and a click must start that gallery. Up from a gallery must start MainActivity and finish the
 * gallery.
 */
package com.syvavo.bestmobilelegendswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static final Class<?>[] GALLERIES = {Gallery127618.class, Gallery127620.class, Gallery127621.class, Gallery127622.class, Gallery127626.class};

    @Test
    public void listsTheFiveGalleriesAndOpensThePickedOne()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Runs the pending main-looper work, so the rows exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GALLERIES.length, list.getChildCount());
        for (int i = 0; i < GALLERIES.length; i++)
        {
            // Title resources are named after the gallery's simple class name, for example
            // Gallery127620_activity_title.
            String title = GalleryTest.string(main, GALLERIES[i].getSimpleName() + "_activity_title");
            assertEquals(title, ((TextView) list.getChildAt(i)).getText().toString());
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity takes the intent off the recorded queue, so each round sees
            // only its own click.
            assertEquals(GALLERIES[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void upFromAGalleryReturnsToTheLauncher()
    {
        Gallery127621 gallery = Robolectric.buildActivity(Gallery127621.class).setup().get();
        // The DISPLAY_HOME_AS_UP bit is what AndromoActivity.onCreate sets from
        // isParentReachable().
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // An item with the home id drives the same path as tapping Up. True means a declared
        // parent was found and started.
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
