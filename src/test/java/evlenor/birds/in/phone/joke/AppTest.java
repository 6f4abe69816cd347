/*
 * Base class for the Robolectric tests. It starts one local ad server per test class and, before
 * each test, points W.slash and W.exit at its "ticktostart" and "exit" lists. After each test it
 * tears down the image loader singleton. It also gives subclasses helpers to go offline, wait for
 * a grid's icons, and check that a tile shows its icon.
 */
package evlenor.birds.in.phone.joke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adnetwork.AdNetwork;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.ads.made.MainA;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import launcher.Start;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric with W.slash and W.exit pointed at the ad-network stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static so that one server serves every test of a class; subclasses also use it to build URLs
	 * directly.
	 */
	protected static AdNetwork network;

	@BeforeClass
	public static void startNetwork() throws IOException {
		network = new AdNetwork();
	}

	@AfterClass
	public static void stopNetwork() {
		network.close();
	}

	@Before
	public void pointAtNetwork() {
		// Runs before any activity is built, so every screen in the test fetches from this server
		// rather than from the URLs in W.
		W.slash = network.listUrl("ticktostart");
		W.exit = network.listUrl("exit");
	}

	@After
	public void destroyImageLoader() {
		// ImageLoader is a process-wide singleton, so without this its configuration and memory
		// cache would carry into the next test.
		ImageLoader.getInstance().destroy();
	}

	protected static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the app sees no connection; call this before the activity
		// under test is created.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Waits until the grid shows count tiles whose icons have finished loading. */
	protected static void waitForTiles(GridView grid, int count) throws InterruptedException {
		// Fails the test if count tiles with finished icons don't appear within Start.waitFor's
		// limit; the count must match exactly.
		assertTrue(Start.waitFor(() -> grid.getChildCount() == count && Start.tilesLoaded(grid)));
	}

	/** Whether tile i shows the icon loaded from its entry's ap_icon. */
	protected static boolean iconShown(GridView grid, int i) {
		// Assumes the tile at grid position i belongs to MainA.applicationicon entry i.
		return Start.iconShown(grid.getChildAt(i).findViewById(R.id.appicon), MainA.applicationicon.get(i));
	}
}
