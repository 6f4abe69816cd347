/*
 * Drives the overlay Service under Robolectric. On create it adds two views to the window manager:
 * a "." button and an image whose three-frame animation runs. Tapping the button stops the service
 * and ends the process with status 0. A temporary security manager turns that exit into an
 * exception so the test JVM survives it.
 */
package evlenor.birds.in.phone.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ServiceTest extends AppTest {
	private static List<View> overlay(Service service) {
		WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
		// The shadow window manager records the views added through addView, in the order they
		// were added.
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	@Test
	public void showsTheDotAndThenTheRunningBugOverTheScreen() {
		Service service = Robolectric.buildService(Service.class).create().get();
		List<View> views = overlay(service);
		// The order is fixed: the dot button comes first, then the bug image.
		assertEquals(2, views.size());
		assertEquals(".", ((Button) views.get(0)).getText().toString());
		ImageView bug = (ImageView) views.get(1);

		// The paused main looper runs only the tasks due within 100 ms; the animation is expected
		// to be running once they have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AnimationDrawable animation = (AnimationDrawable) bug.getBackground();
		assertTrue(animation.isRunning());
		assertEquals(3, animation.getNumberOfFrames());
	}

	@Test
	public void tappingTheDotStopsTheServiceAndEndsTheProcess() {
		Service service = Robolectric.buildService(Service.class).create().get();
		Button dot = (Button) overlay(service).get(0);
		SecurityManager before = System.getSecurityManager();
		// Allows every permission check so test code keeps working, but throws on exit, carrying
		// the status in the message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// "exit 0" shows the click called System.exit with status 0.
			assertEquals("exit 0", assertThrows(SecurityException.class, dot::performClick).getMessage());
		} finally {
			// Restored in finally so later tests never run under the throwing manager, even when
			// an assertion fails.
			System.setSecurityManager(before);
		}
		// Exit threw and cut the click short, so this passing shows stopSelf is called before
		// System.exit.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
