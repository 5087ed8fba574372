package unnamed;

import android.content.Context;
import android.view.View;

// Stands in for the UI toolkit's holder of one hosted Android view.
public class us2 extends View {
    public us2(Context context) {
        super(context);
    }
}
