/*
 * Robolectric tests for the 2048 start screen and its game. newGame starts MainActivity, copies a
 * 4x4 board into it row by row and calls show. swipe sends a down event and an up event to the
 * board view, and tiles counts the non-zero cells. Boards are written top row first, so
 * board[r][c] is row r, column c.
 */
package tk.bravevia.mgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Game2048Test {
    private final Phone phone = new Phone();

    @Test
    public void startScreenOpensTheGameAndTheRulesAndCloses() {
        StartActivity start = phone.start(StartActivity.class);
        assertNotNull(((android.widget.Button) phone.find(R.id.game_game)).getTypeface());

        start.start_new_game.performClick();
        // The click starts an animation first; the game activity is on top only after settle.
        assertNotNull(start.start_new_game.getAnimation());
        phone.settle();
        MainActivity game = (MainActivity) phone.top();
        // A new game begins with exactly two tiles.
        assertEquals(2, tiles(game));
        game.finish();
        phone.settle();

        phone.tap("游戏规则");
        assertTrue(phone.top() instanceof GameRules);
        assertTrue(phone.texts().contains(game.getString(R.string.game_rules_text)));
        phone.top().finish();
        phone.settle();

        phone.tap("退出游戏");
        assertTrue(start.isFinishing());
    }

    @Test
    public void aSwipeSlidesAndMergesEachTileOnceAndScores() {
        MainActivity game = newGame(new int[][]{{2, 2, 2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // Swiping the row 2 2 2 2 left gives 4 4 0 0, because each tile merges only once. The
        // score is 4 + 4 = 8, and one new tile makes three in all.
        swipe(game, -300, 0);
        assertArrayEquals(new int[]{4, 4}, new int[]{game.board[0][0], game.board[0][1]});
        assertEquals(8, game.score);
        assertEquals(3, tiles(game));
        assertEquals("得分：8", game.score_text.getText().toString());
        assertNotNull(game.cells[0][0].getAnimation());

        game = newGame(new int[][]{{2, 0, 0, 0}, {0, 0, 0, 0}, {2, 0, 0, 0}, {4, 0, 0, 0}});
        // The column, top to bottom 2 0 2 4, swiped down becomes 0 0 4 4 rather than 8. The new 4
        // does not merge again in the same move. The score is 4, and with one new tile there are
        // three.
        swipe(game, 0, 300);
        assertArrayEquals(new int[]{4, 4}, new int[]{game.board[2][0], game.board[3][0]});
        assertEquals(4, game.score);
        assertEquals(3, tiles(game));
    }

    @Test
    public void aSwipeThatChangesNothingAddsNoTile() {
        int[][] board = {{2, 4, 0, 0}, {8, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        MainActivity game = newGame(board);
        swipe(game, -300, 0);
        // Neither move changes anything. Going left, every row is already packed with no equal
        // neighbours; going up, every column is too. So no tile is added and the board still
        // equals the input.
        swipe(game, 0, -20);
        assertArrayEquals(board, game.board);
        assertEquals(0, game.score);
    }

    @Test
    public void noMoveLeftEndsTheGameAndOffersANewOne() {
        // Swiping left merges the only equal pair, giving row 0 as 4 8 16, and the new tile fills
        // the last cell. Whether it is 2 or 4, it borders 16 and 64, so no move is left and the
        // game ends.
        MainActivity game = newGame(new int[][]{{2, 2, 8, 16}, {8, 16, 32, 64}, {16, 32, 64, 128}, {32, 64, 128, 256}});
        swipe(game, -300, 0);
        assertTrue(phone.texts().contains("游戏结束"));
        phone.tap("新游戏");
        assertEquals(0, game.score);
        assertEquals(2, tiles(game));
    }

    private MainActivity newGame(int[][] board) {
        MainActivity game = phone.start(MainActivity.class);
        // The rows are cloned so that the caller's array stays unchanged;
        // aSwipeThatChangesNothingAddsNoTile compares the board against it afterwards.
        for (int r = 0; r < 4; r++) game.board[r] = board[r].clone();
        game.show();
        return game;
    }

    private void swipe(MainActivity game, float dx, float dy) {
        View board = game.findViewById(R.id.game_board);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at (400, 400) and lifts 100 ms later, offset by dx and dy. A
        // negative dx is a left swipe, and a positive dy is downward, because screen y grows down.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 400, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
    }

    private static int tiles(MainActivity game) {
        int count = 0;
        for (int[] row : game.board) for (int value : row) if (value != 0) count++;
        return count;
    }
}
