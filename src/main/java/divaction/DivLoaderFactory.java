/*
 * Factory for starting a load task for a Div2View, key and ColorNumberItem. DEFAULT is a method
 * reference to createDefault, which ignores all three arguments and returns a NoOpLoader.
 */
package divaction;

import androidx.annotation.NonNull;

import com.yandex.div.core.view2.Div2View;

public interface DivLoaderFactory {

    DivLoaderFactory DEFAULT = DivLoaderFactory::createDefault;

    loader.LoadTask startLoading(
            @NonNull Div2View view,
            @NonNull String key,
            @NonNull ColorNumberItem item
    );

    private static loader.LoadTask createDefault(Div2View view, String key, ColorNumberItem item) {
        return new NoOpLoader();
    }
}
