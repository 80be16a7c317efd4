/*
 * Replacement for ConstraintLayout's android.support.constraint.Guideline, which is not served
 * here: an invisible line that ConstraintLayout places at guidePercent of its width or height.
 */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
