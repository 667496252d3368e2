/*
 * Button view that inflates the rewarded-video button layout into itself, keeps its label text
 * view, and lets callers set the label and show or hide the coin image.
 */
package ui.games;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sp.app.bubblePop.R;

public class CoinButtonView extends LinearLayout {

    public TextView label;

    public CoinButtonView(Context context) {
        super(context);
        inflate(context, R.layout.button_watch_rewarded_video, this);
        this.label = (TextView) this.findViewById(R.id.textViewButtonText);
    }

    public void setCoinImageViewVisibile(boolean isVisible) {
        if (isVisible) {
            this.findViewById(R.id.imageViewCoin).setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden coin gives up its space in the linear
            // layout.
            this.findViewById(R.id.imageViewCoin).setVisibility(GONE);
        }
    }


    public void setText(String text) {
        label.setText(text);
    }
}
