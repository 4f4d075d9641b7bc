/*
 * Pairs one view with the skin attributes found for it, so that a skin change can reapply them all
 * in list order.
 */
package skin.attr;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import util.CollectionUtils;

public class SkinItem {
    public View view;
    public List<SkinAttr> attrs = new ArrayList<>();

    public void applyAll() {
        if (CollectionUtils.isEmpty(attrs)) {
            return;
        }
        for (SkinAttr at : attrs) {
            // The attrs are applied in list order, so if two attrs set the same property, the
            // later one wins.
            at.apply(view);
        }
    }

    public void releaseView() {
        if (CollectionUtils.isEmpty(attrs)) {
            return;
        }
        // The view reference is cleared only when attrs is non-empty; an item with no attrs keeps
        // its view.
        view = null;
        for (SkinAttr at : attrs) {
        }
    }

    @Override
    public String toString() {
        return "SkinItem [" + "view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
    }
}
