/*
 * An activity that only starts Service and finishes at once, leaving no screen of its own.
 */
package evlenor.birds.in.phone.joke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Bug_Act extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, Service.class));
		finish();
	}
}
