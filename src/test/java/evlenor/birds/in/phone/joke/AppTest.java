package evlenor.birds.in.phone.joke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adnetwork.AdNetwork;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ads.made.MainA;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
		W.slash = network.listUrl("ticktostart");
		W.exit = network.listUrl("exit");
	}

	@After
	public void destroyImageLoader() {
		ImageLoader.getInstance().destroy();
	}

	protected static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until done holds, for 10 s at most. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the grid shows count tiles whose icons have finished loading. */
	protected static void waitForTiles(GridView grid, int count) throws InterruptedException {
		waitFor(() -> {
			if (grid.getChildCount() != count) {
				return false;
			}
			for (int i = 0; i < count; i++) {
				if (grid.getChildAt(i).findViewById(R.id.pb).getVisibility() != View.GONE) {
					return false;
				}
			}
			return true;
		});
	}

	/** Whether tile i shows the icon loaded from its entry's ap_icon. */
	protected static boolean iconShown(GridView grid, int i) {
		return Start.iconShown(grid.getChildAt(i).findViewById(R.id.appicon), MainA.applicationicon.get(i));
	}
}
