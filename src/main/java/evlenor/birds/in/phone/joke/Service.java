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
	Button tmp_1;

	@Override
	public void onCreate() 
	{
		super.onCreate();
		bug_img = new ImageView(this);
		// Small, nearly invisible button that stops the overlay when tapped
		tmp_1 = new Button(this);
		tmp_1.setText(".");
		tmp_1.setTextColor(Color.DKGRAY);
		tmp_1.setVisibility(View.VISIBLE);
		tmp_1.setBackgroundColor(0);
		tmp_1.setOnClickListener(new temp_view());
		bug_img.setScaleType(ImageView.ScaleType.FIT_XY);		
		WindowManager.LayoutParams inflate_view = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
		inflate_view.format = PixelFormat.RGBA_8888;
		WindowManager.LayoutParams infalte_temp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT ,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.TRANSLUCENT);
		infalte_temp.gravity = Gravity.TOP | Gravity.LEFT;
		infalte_temp.width = 50;
		infalte_temp.height = 50;
		infalte_temp.setTitle("Please Wait");
		WindowManager localWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		localWindowManager.addView(tmp_1, infalte_temp);
		localWindowManager.addView(bug_img, inflate_view);
		show_bug();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tmp_1 != null) {
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(tmp_1);
			tmp_1 = null;
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(bug_img);
			bug_img = null;
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}	
	class temp_view implements View.OnClickListener
	{
		public void onClick(View paramView)
		{
			Service.this.stopSelf();
			System.exit(0);
		}
	}	
	public void show_bug() {
		new Handler().postDelayed(new show_bug_class(),100);
	}
	class show_bug_class implements Runnable {
		public void run() {
			bug_img.setBackgroundResource(R.drawable.bug_xml);
			bug_animation = (AnimationDrawable) bug_img.getBackground();
			bug_animation.start();
		}
	}	
}
