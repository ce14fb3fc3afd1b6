// Stand-in for AndRatingBar (per.wsj.library), written from this app's callers: a star rating bar
// (AppCompatRatingBar: getRating/setRating/setIsIndicator; whole stars by default) with its own change listener.
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class AndRatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }

    public AndRatingBar(Context context) {
        super(context);
        setStepSize(1f);
    }

    /**
     * Only android:stepSize is read from attrs; the library's own star attributes do nothing here.
     */
    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        wholeStars(attrs);
    }

    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wholeStars(attrs);
    }

    /** 整星评分，除非布局里另给了 android:stepSize */
    private void wholeStars(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "stepSize") == null) {
            setStepSize(1f);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onRatingChanged(this, rating, fromUser));
    }
}
