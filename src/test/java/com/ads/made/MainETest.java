/*
 * Drives the exit screen MainE under Robolectric against the local ad server's "exit" list. The
 * tests cover how the grid is filled and the second entry replaced by W.link and W.appicon, where
 * tapping a tile leads, what the no and close buttons do, and the offline toast. They also cover
 * both ways MainG.fromjson fails.
 */
package com.ads.made;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import evlenor.birds.in.phone.joke.AppTest;
import evlenor.birds.in.phone.joke.R;
import evlenor.birds.in.phone.joke.Slash;
import evlenor.birds.in.phone.joke.W;

import java.util.Arrays;

import adnetwork.AdNetwork;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainETest extends AppTest {
	/**
	 * setup() runs create, start and resume, so the list fetch begins before the test looks at the
	 * grid.
	 */
	private MainE open() {
		return Robolectric.buildActivity(MainE.class).setup().get();
	}

	@Test
	public void listsTheExitAppsWithTheOwnAppReplacedEachTimeItOpens() throws Exception {
		// Opens the screen twice; MainA's lists are static and outlive the activity, so the second
		// pass checks that they hold four entries again rather than eight.
		for (int time = 0; time < 2; time++) {
			MainE exit = open();
			GridView grid = exit.findViewById(R.id.mainGrid);
			waitForTiles(grid, 4);
			assertEquals(Arrays.asList("market://details?id=com.example.calculator", W.link,
					"market://details?id=com.example.recorder", "market://details?id=com.example.torch"), MainA.applicationurl);
			assertEquals(W.appicon, MainA.applicationicon.get(1));
			assertTrue(iconShown(grid, 0));
			// Tile 1 is the replaced entry, and its W.appicon is expected not to show as a bitmap
			// from the image loader's cache, unlike the served icons on tiles 0 and 3.
			assertFalse(iconShown(grid, 1));
			assertTrue(iconShown(grid, 3));
			grid.getChildAt(3).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only its own
			// click.
			assertEquals(Uri.parse("market://details?id=com.example.torch"), shadowOf(exit).getNextStartedActivity().getData());
		}
	}

	@Test
	public void closeFinishesAndNoGoesBackToTheLauncher() {
		MainE exit = open();
		exit.findViewById(R.id.nobutton).performClick();
		Intent back = shadowOf(exit).getNextStartedActivity();
		assertEquals(Slash.class.getName(), back.getComponent().getClassName());
		assertTrue(exit.isFinishing());

		// A second activity is built because the first one is already finishing after "No".
		MainE closing = open();
		closing.findViewById(R.id.closebutton).performClick();
		assertTrue(closing.isFinishing());
	}

	@Test
	public void offlineSaysToCheckTheConnection() {
		// Must come before open(), since the screen checks the connection while it is being
		// created.
		offline();
		open();
		assertEquals("Please Cheack Your Internet Connection !!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fromjsonGivesNullWhenUnreachableAndThrowsOnABodyThatIsNotJson() throws Exception {
		// The icon is served with status 200, so no IOException occurs; the PNG bytes reach the
		// JSONObject constructor, which throws.
		assertThrows(JSONException.class, () -> new MainG().fromjson(network.url("/icons/red.png")));
		AdNetwork gone = new AdNetwork();
		String url = gone.listUrl("exit");
		// Once the server is stopped its port refuses connections, so openStream fails with an
		// IOException and fromjson returns null.
		gone.close();
		assertNull(new MainG().fromjson(url));
	}
}
