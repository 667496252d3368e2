/*
 * Holds the view whose handler receives the board thread's what=2 score messages.
 */
package app.bubblepop.notify;

import app.blink.BubbleView;
import sp.app.bubblePop.surface.BubblePopView2;

public class TurnNotifier implements BubbleView.Marker {

    public final BubblePopView2 view;

    public TurnNotifier(BubblePopView2 view) {
        this.view = view;
    }

}
