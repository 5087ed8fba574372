package unnamed;

import android.content.Context;
import android.view.View;

// Stands in for the UI toolkit's holder of one hosted Android view.
public class AndroidViewHolder extends View {
    public AndroidViewHolder(Context context) {
        super(context);
    }
}
