/*
 * Gives every screen that extends it the same start and the same Up navigation. onCreate calls the
 * subclass's setContentView() and only then reads the support action bar, turning on the Up arrow
 * when isParentReachable() says so. Pressing Up asks findParent for the first declared class from
 * getParentClassNamesArray(), starts it with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen.
 * ParentChecker answers with that same lookup.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: the screen sets its layout in setContentView(), names its title in the
 * action bar, and gets Up to its parent screen where that parent can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    protected abstract boolean isDetailActivity();
    protected abstract boolean getHandleCustomWindowColor();
    protected abstract boolean isToolbarEnabled();
    protected abstract String getActivityTitleForAnalytics();
    protected abstract String getActivityTypeForAnalytics();
    /**
     * Full class names of the screens that Up may return to, the first reachable one winning.
     */
    public abstract String[] getParentClassNamesArray();
    protected abstract void setContentView();
    protected abstract boolean isParentReachable();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before getSupportActionBar() below, so a toolbar that the subclass's layout puts up
        // is already in place when the bar is read.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // With no bar from the theme or layout, no arrow is shown; a home press, if one arrives,
        // is still handled in onOptionsItemSelected.
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId)
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(titleResId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Null means none of the named screens is declared in this app, so the press falls
            // through to the default handling below.
            ComponentName parent = findParent(this);
            if (parent != null)
            {
                // CLEAR_TOP closes the screens above an existing instance of the parent in this
                // task instead of stacking a new copy. finish() then drops this screen, which
                // matters when the parent was not below it.
                startActivity(new Intent().setComponent(parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first screen named in getParentClassNamesArray() that this app declares, or null.
     */
    private static ComponentName findParent(AndromoActivity activity)
    {
        // Names are tried front to back, so an earlier one wins. An empty array returns null.
        for (String className : activity.getParentClassNamesArray())
        {
            ComponentName parent = new ComponentName(activity, className);
            try
            {
                // Serves only as an existence check: getActivityInfo throws NameNotFoundException
                // for a class the manifest does not declare, and the info it returns is ignored.
                activity.getPackageManager().getActivityInfo(parent, 0);
                return parent;
            }
            catch (PackageManager.NameNotFoundException ex)
            {
                // Not declared here: try the next name.
            }
        }
        return null;
    }

    /**
     * Tells whether a screen can show Up: whether one of its parent screens can be reached.
     */
    public static class ParentChecker
    {
        /**
         * @param style the navigation style of the caller's screens; every screen of this app
         *              uses the same one, so it does not change the answer.
         */
        public boolean isReachable(AndromoActivity activity, String style)
        {
            // Uses the same findParent as onOptionsItemSelected, so a screen that shows the arrow
            // also navigates when it is pressed.
            return findParent(activity) != null;
        }
    }
}
