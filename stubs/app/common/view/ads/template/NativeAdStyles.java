// Stand-in for the style class of Google's native-ad templates (the code imports it under this name).
package app.common.view.ads.template;

import android.graphics.drawable.ColorDrawable;

public class NativeAdStyles {
    public ColorDrawable backgroundDrawable;
}
