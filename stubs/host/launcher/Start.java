/*
 * Stand-in for the phone's launcher, with Robolectric as the host: starts the ad-network stand-in,
 * points W.slash and W.exit at it, opens the app's launcher activity as a launcher would, waits for
 * the promoted apps and their icons, then prints the screen and saves it to target/slash.png.
 * Run it alone: mvn test -Dtest=Start (the test command leaves it out).
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import adnetwork.AdNetwork;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.made.MainA;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import evlenor.birds.in.phone.joke.R;
import evlenor.birds.in.phone.joke.W;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		try (AdNetwork network = new AdNetwork()) {
			W.slash = network.listUrl("ticktostart");
			W.exit = network.listUrl("exit");
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
			GridView grid = screen.findViewById(R.id.slash_grid);
			waitFor(() -> grid.getChildCount() > 0 && tilesLoaded(grid));
			View decor = screen.getWindow().getDecorView();
			print(decor, "");
			for (int i = 0; i < grid.getChildCount(); i++) {
				ImageView icon = grid.getChildAt(i).findViewById(R.id.appicon);
				int position = (int) grid.getChildAt(i).getTag();
				System.out.println("tile " + position + ": " + MainA.applicationurl.get(position)
						+ (iconShown(icon, MainA.applicationicon.get(position)) ? ", icon loaded" : ", icon not loaded"));
			}
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(shot));
			try (OutputStream out = new FileOutputStream("target/slash.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/slash.png");
		}
	}

	/** Whether the view shows the bitmap that the image loader loaded from uri, rather than a placeholder. */
	public static boolean iconShown(ImageView icon, String uri) {
		Drawable shown = icon.getDrawable();
		return shown instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
				ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) shown).getBitmap());
	}

	/** Runs the main looper until done holds, for 10 s at most; whether it holds. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		return done.getAsBoolean();
	}

	/** Whether every tile of the grid has finished loading its icon (its progress bar is gone). */
	public static boolean tilesLoaded(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).findViewById(R.id.pb).getVisibility() != View.GONE) {
				return false;
			}
		}
		return true;
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE || view.getParent() instanceof GridView) {
			return;
		}
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String words = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + words);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
