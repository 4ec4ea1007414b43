/*
 * Stand-in for the FancyButton library, which no registry here serves. The app only places it in
 * layouts and gives it click listeners, so a plain Button that takes its word from the layout is
 * all it needs.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
