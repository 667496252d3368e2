package app.bubblepop.notify;

import android.os.Message;

import app.blink.BubbleView;
import sp.app.bubblePop.surface.BubblePopView2;

/**
 * Forwards the game-over callback to the view's handler as a message with what=0. arg1 carries the
 * score and arg2 carries isDead as 1 or 0.
 */
public class PlacementNotifier implements BubbleView.SelectionListener {

    public final BubblePopView2 view;

    public PlacementNotifier(BubblePopView2 view) {
        this.view = view;
    }

    @Override
    public void onGameOver(int score, boolean isDead) {
        Message msg = Message.obtain();
        msg.arg1 = score;
        msg.arg2 = isDead ? 1 : 0;
        msg.what = 0;
        view.handler.sendMessage(msg);
    }

}
