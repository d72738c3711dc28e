/*
 * An abstract display base that passes its data and optional listener up to AdDisplay and
 * overrides onBindView without binding anything to the parent or content view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseAdView2<T> extends AdDisplay<T> {

    public BaseAdView2(T data, @Nullable AdListener2 dpApiAdView) {
        super(data, dpApiAdView);
    }

    @Override
    public void onBindView(@NonNull ViewGroup parent, @NonNull View contentView) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984508L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
