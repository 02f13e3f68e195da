/*
 * Builds the launcher list in code. It resolves each title resource into a string array and shows
 * the array with the platform's one-line item layout. A tap starts the gallery class at the same
 * position.
 */
package com.syvavo.bestmobilelegendswallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the five galleries by title and opens the one picked. The galleries
 * name it in activity_000_classes, so Up returns here.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * GALLERIES and TITLES are parallel: entry i of one must match entry i of the other, because
     * the list shows TITLES and a tap opens GALLERIES at the tapped position.
     */
    private static final Class<?>[] GALLERIES = {Gallery127618.class, Gallery127620.class, Gallery127621.class, Gallery127622.class, Gallery127626.class};
    private static final int[] TITLES = {R.string.Gallery127618_activity_title, R.string.Gallery127620_activity_title, R.string.Gallery127621_activity_title, R.string.Gallery127622_activity_title, R.string.Gallery127626_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++)
        {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes GALLERIES directly; for example, tapping the third row opens
        // Gallery127621.
        startActivity(new Intent(this, GALLERIES[position]));
    }
}
