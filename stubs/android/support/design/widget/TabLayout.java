/*
 * Stand-in for the design support library's TabLayout, which Maven Central does not serve. Like
 * the real one, it is a HorizontalScrollView whose child 0 is the strip holding one view per tab.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;

    public TabLayout(Context context) {
        super(context);
        tabStrip = new LinearLayout(context);
        addView(tabStrip);
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    /**
     * Unlike the real TabLayout, the first added tab is not selected.
     */
    public void addTab(Tab tab) {
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public static class Tab {

        private final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
