// Stand-in for the Google Mobile Ads SDK's AdView: a banner View sized by its ad size; a click on a loaded
// banner reaches the listener's b().
package c.d.b.d.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.ads.component.km2;
import app.ads.component.ok2;

public class u2c1 extends View {
    /** The view's delegate; its ˁ is the loaded ad (null before the first request). */
    public final km2 ʺ = new km2();
    public String adUnitId;
    public u2bf adSize = u2bf.ˀ;
    public u2bc adListener;

    public u2c1(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ok2 ad = ʺ.ˁ;
                if (ad != null && !ad.destroyed && adListener != null) {
                    adListener.b();
                }
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(u2bf adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(u2bc adListener) {
        this.adListener = adListener;
    }

    /** Loads a banner for the request: it is there at once. */
    public void ʺ(u2be request) {
        if (ʺ.ˁ == null) {
            ʺ.ˁ = new ok2();
        }
        ʺ.ˁ.request = request;
        // Nothing is fetched: the banner turns light grey at once and no load callback runs, while
        // the real AdView loads over the network and reports when it is done.
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.ʽ ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.width * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
    }
}
