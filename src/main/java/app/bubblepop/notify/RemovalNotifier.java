/*
 * Sends the view's handler a what=3 message with a Bundle describing a removal. The Bundle holds
 * the touched bubble's row and column, its color, how many bubbles were removed, and whether a
 * user touch caused it.
 */
package app.bubblepop.notify;

import android.os.Bundle;
import android.os.Message;

import app.blink.Coord;
import sp.app.bubblePop.surface.BubblePopView2;

public class RemovalNotifier implements BubbleBoardThread.RemovalListener {

    public final BubblePopView2 view;

    public RemovalNotifier(BubblePopView2 view) {
        this.view = view;
    }

    public void sendRemoval(Coord move, int color, int numberRemoved, boolean isUserTouchEvent) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putInt("masterBubbleRow", move.y);
        data.putInt("color", color);
        data.putInt("masterBubbleCol", move.x);
        data.putInt("numberOfBubblesRemoved", numberRemoved);
        data.putBoolean("isUserTouchEvent", isUserTouchEvent);
        msg.setData(data);
        msg.what = 3;
        view.handler.sendMessage(msg);
    }

}
