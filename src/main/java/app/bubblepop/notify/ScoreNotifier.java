/*
 * Holds the view whose handler gets the board thread's what=1 messages.
 */
package app.bubblepop.notify;

import sp.app.bubblePop.surface.BubblePopView2;

public class ScoreNotifier implements BubbleBoardThread.ScoreListener {

    public final BubblePopView2 view;

    public ScoreNotifier(BubblePopView2 view) {
        this.view = view;
    }

}
