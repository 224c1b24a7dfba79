/*
 * Android start screen that wires up three menu buttons. One opens MainActivity, one opens
 * GameRules, and one closes this screen. Each click first passes its own button to
 * Util.addGameCombineAnimation, then starts or finishes, then applies the same push-left enter and
 * exit transition. A fourth button only gets a custom typeface loaded from assets.
 */
package tk.bravevia.mgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.game2048.util.Util;

public class StartActivity extends Activity {

	Button start_new_game;
	Button how_to_play_game;
	Button finish_game;
	static Boolean is_go_on = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		start_new_game = findViewById(R.id.start_new_game);
		how_to_play_game = findViewById(R.id.how_to_play_game);
		finish_game = findViewById(R.id.finish_game);
		// Kept local because it gets no click listener; only its font is changed.
		Button game_game = findViewById(R.id.game_game);
		game_game.setTypeface(Typeface.createFromAsset(getAssets(),"font/hanyiqingyuntijian.ttf"));
		// start new game
		start_new_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.addGameCombineAnimation(start_new_game);
				Intent intent = new Intent(StartActivity.this,MainActivity.class);
				startActivity(intent);
               // Called right after startActivity so these animations replace the default
               // transition for that launch.
               overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		// how to play game
		how_to_play_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.addGameCombineAnimation(how_to_play_game);
				Intent intent = new Intent(StartActivity.this,GameRules.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		// finish game
		finish_game.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Util.addGameCombineAnimation(finish_game);
				finish();
			// Placed after finish() so closing this screen uses these animations rather than the
			// default exit.
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		}
	});
		
	}
	
}
