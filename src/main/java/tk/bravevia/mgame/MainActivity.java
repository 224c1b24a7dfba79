package tk.bravevia.mgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.TextView;

import com.example.game2048.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 2048 game on a 4x4 board: a swipe slides every tile that way and merges equal tiles.
 */
public class MainActivity extends Activity {

	static final int SIZE = 4;
	// Tile colours by the power of two, from the empty cell up to 2048 and beyond.
	private static final int[] TILE_COLORS = {0xFFCDC1B4, 0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563,
			0xFFF67C5F, 0xFFF65E3B, 0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E};

	int[][] board = new int[SIZE][SIZE];
	int score;
	TextView score_text;
	TextView[][] cells = new TextView[SIZE][SIZE];
	private final Random random = new Random();
	private float down_x, down_y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_main);
		score_text = findViewById(R.id.score_text);
		GridLayout game_board = findViewById(R.id.game_board);
		// 72 dp in pixels: 216 px at density 3.
		int cell_size = (int) (72 * getResources().getDisplayMetrics().density);
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				TextView cell = new TextView(this);
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(24);
				GridLayout.LayoutParams params = new GridLayout.LayoutParams();
				params.width = cell_size;
				params.height = cell_size;
				params.setMargins(6, 6, 6, 6);
				game_board.addView(cell, params);
				cells[r][c] = cell;
			}
		}
		// A swipe is read from where the finger went down to where it came up.
		game_board.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				down_x = event.getX();
				down_y = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				float dx = event.getX() - down_x;
				float dy = event.getY() - down_y;
				// Movements of 50 px or less count as taps and move nothing.
				if (Math.max(Math.abs(dx), Math.abs(dy)) > 50) {
					// The larger axis wins; a diagonal with equal parts counts as vertical.
					if (Math.abs(dx) > Math.abs(dy)) {
						move(0, dx > 0 ? 1 : -1);
					} else {
						move(dy > 0 ? 1 : -1, 0);
					}
				}
			}
			// Returning true keeps the gesture's events coming through to ACTION_UP.
			return true;
		});
		newGame();
	}

	void newGame() {
		board = new int[SIZE][SIZE];
		score = 0;
		addRandomTile();
		addRandomTile();
		show();
	}

	/**
	 * Slides every tile towards the edge that (dr, dc) points at, merging each pair of equal tiles
	 * that meet once. A move that changed the board adds a new tile.
	 */
	void move(int dr, int dc) {
		boolean changed = false;
		List<TextView> merged = new ArrayList<>();
		for (int line = 0; line < SIZE; line++) {
			// The cells of this line, starting at the edge the tiles move towards.
			int[] rows = new int[SIZE], cols = new int[SIZE];
			for (int i = 0; i < SIZE; i++) {
				// Moving right or down makes dr + dc positive, so the walk starts from index 3,
				// the edge the tiles head for.
				int step = dr + dc > 0 ? SIZE - 1 - i : i;
				rows[i] = dr == 0 ? line : step;
				cols[i] = dr == 0 ? step : line;
			}
			int target = 0;
			boolean can_merge = false;
			for (int i = 0; i < SIZE; i++) {
				int value = board[rows[i]][cols[i]];
				if (value == 0) continue;
				// Clearing first is safe: target never passes i, so writes land only on cells
				// already read.
				board[rows[i]][cols[i]] = 0;
				// can_merge stops a merged tile from merging again in the same move: 2 2 4 to the
				// left gives 4 4, not 8.
				if (can_merge && board[rows[target - 1]][cols[target - 1]] == value) {
					board[rows[target - 1]][cols[target - 1]] = value * 2;
					score += value * 2;
					merged.add(cells[rows[target - 1]][cols[target - 1]]);
					can_merge = false;
					changed = true;
				} else {
					board[rows[target]][cols[target]] = value;
					// A tile counts as a change only when it slid; one placed where it was changes
					// nothing.
					changed |= target != i;
					target++;
					can_merge = true;
				}
			}
		}
		// A move that changed nothing adds no tile and can't end the game.
		if (!changed) return;
		addRandomTile();
		show();
		// The animation runs after show, so the merged cells already display their new value.
		for (TextView cell : merged) {
			Util.addGameCombineAnimation(cell);
		}
		// Checked after the new tile is added, since that tile may fill the last empty cell.
		if (!canMove()) {
			new AlertDialog.Builder(this).setTitle("游戏结束").setMessage("得分：" + score)
					.setCancelable(false)
					.setPositiveButton("新游戏", (dialog, which) -> newGame())
					.show();
		}
	}

	/** Puts a 2, or one time in ten a 4, on a random empty cell. */
	private void addRandomTile() {
		List<int[]> empty = new ArrayList<>();
		for (int r = 0; r < SIZE; r++)
			for (int c = 0; c < SIZE; c++)
				if (board[r][c] == 0) empty.add(new int[]{r, c});
		// Guards a full board. A move that changed something always leaves an empty cell, because
		// a slide keeps the tile count and a merge lowers it.
		if (empty.isEmpty()) return;
		int[] cell = empty.get(random.nextInt(empty.size()));
		board[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
	}

	private boolean canMove() {
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				// Checking only the right and lower neighbours covers every adjacent pair once.
				if (board[r][c] == 0
						|| (c + 1 < SIZE && board[r][c] == board[r][c + 1])
						|| (r + 1 < SIZE && board[r][c] == board[r + 1][c])) {
					return true;
				}
			}
		}
		return false;
	}

	void show() {
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				int value = board[r][c];
				cells[r][c].setText(value == 0 ? "" : String.valueOf(value));
				// The index is the value's power of two: 2 gives 1 and 2048 gives 11; anything
				// larger keeps the colour at 11.
				cells[r][c].setBackgroundColor(TILE_COLORS[value == 0 ? 0 : Math.min(Integer.numberOfTrailingZeros(value), 11)]);
				// Dark text on the light 2 and 4 tiles, white from 8 up.
				cells[r][c].setTextColor(value > 4 ? Color.WHITE : Color.DKGRAY);
			}
		}
		score_text.setText("得分：" + score);
	}
}
