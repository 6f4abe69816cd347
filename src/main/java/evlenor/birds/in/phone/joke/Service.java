/*
 * A started service that puts two views straight into the window manager: a full-screen animated
 * image and a small "." button in the top-left corner. onCreate adds both views and posts the
 * animation start 100 ms later. The button stops the service and ends the process, and onDestroy
 * removes both views. Binding is not supported.
 */
package evlenor.birds.in.phone.joke;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class Service extends android.app.Service {
	ImageView bug_img;
	AnimationDrawable bug_animation;
	Button stop_button;

	@Override
	public void onCreate() 
	{
		super.onCreate();
		bug_img = new ImageView(this);
		// Small, nearly invisible button that stops the overlay when tapped
		stop_button = new Button(this);
		stop_button.setText(".");
		stop_button.setTextColor(Color.DKGRAY);
		stop_button.setVisibility(View.VISIBLE);
		stop_button.setBackgroundColor(Color.TRANSPARENT);
		stop_button.setOnClickListener(new stop_click());
		bug_img.setScaleType(ImageView.ScaleType.FIT_XY);		
		// The constructor that takes only a type gives a window that fills the screen.
		WindowManager.LayoutParams bug_params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		bug_params.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches outside the 50×50 button pass
		// to the windows underneath.
		WindowManager.LayoutParams button_params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT ,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.TRANSLUCENT);
		button_params.gravity = Gravity.TOP | Gravity.LEFT;
		button_params.width = 50;
		button_params.height = 50;
		button_params.setTitle("Please Wait");
		WindowManager localWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		localWindowManager.addView(stop_button, button_params);
		localWindowManager.addView(bug_img, bug_params);
		show_bug();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both views are removed together and set to null, so a later call skips the removal.
		if (stop_button != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(stop_button);
			stop_button = null;
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(bug_img);
			bug_img = null;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}	
	class stop_click implements View.OnClickListener
	{
		public void onClick(View paramView)
		{
			Service.this.stopSelf();
			// Ends the whole process right after the stop request, not only the service.
			System.exit(0);
		}
	}	
	public void show_bug() {
		// The Handler is created on the thread that runs onCreate, so the runnable runs on that
		// thread 100 ms later.
		new Handler().postDelayed(new show_bug_class(),100);
	}
	class show_bug_class implements Runnable {
		public void run() {
			bug_img.setBackgroundResource(R.drawable.bug_xml);
			// The cast requires the bug_xml drawable to be an AnimationDrawable. Otherwise run
			// throws a ClassCastException.
			bug_animation = (AnimationDrawable) bug_img.getBackground();
			bug_animation.start();
		}
	}	
}
