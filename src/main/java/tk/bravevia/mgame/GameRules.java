/*
 * Builds its only view in code: a padded TextView with 18sp text holding the rules string, set as
 * the whole screen.
 */
package tk.bravevia.mgame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the rules of the game.
 */
public class GameRules extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView rules = new TextView(this);
		rules.setPadding(48, 48, 48, 48);
		rules.setTextSize(18);
		rules.setText(R.string.game_rules_text);
		setContentView(rules);
	}
}
