package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Stand-in for the MaterialShowcaseView library, which no registry serves: a tour that shows its
 * items one at a time over the activity, each ringing its target view, with its text and a
 * dismiss button. A sequence whose id was started before is not shown again.
 */
public class MaterialShowcaseSequence {
    private static final String PREFS = "material_showcaseview_prefs";
    private final Activity activity;
    private final String sequenceID;
    private final Queue<Item> items = new LinkedList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        this.activity = activity;
        this.sequenceID = sequenceID;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new Item(target, content, dismissText));
        return this;
    }

    /**
     * Unlike the library, which records how many items were dismissed and resumes an unfinished
     * tour at the next item, this stub marks the id as done as soon as start runs. A tour left
     * halfway therefore never shows again.
     */
    public void start() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(sequenceID, false))
            return;
        prefs.edit().putBoolean(sequenceID, true).apply();
        showNext();
    }

    private void showNext() {
        Item item = items.poll();
        if (item == null)
            return;
        final ViewGroup root = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);
        overlay.setClickable(true);

        int[] target = new int[2], origin = new int[2];
        item.target.getLocationInWindow(target);
        root.getLocationInWindow(origin);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(6, Color.WHITE);
        View mark = new View(activity);
        mark.setBackground(ring);
        FrameLayout.LayoutParams markParams =
                new FrameLayout.LayoutParams(item.target.getWidth(), item.target.getHeight());
        markParams.leftMargin = target[0] - origin[0];
        markParams.topMargin = target[1] - origin[1];
        overlay.addView(mark, markParams);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        TextView text = new TextView(activity);
        text.setText(item.content);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        box.addView(text);
        Button dismiss = new Button(activity);
        dismiss.setText(item.dismissText);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNext();
                    }
                }, config.delay);
            }
        });
        box.addView(dismiss);
        overlay.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static class Item {
        final View target;
        final String content, dismissText;

        Item(View target, String content, String dismissText) {
            this.target = target;
            this.content = content;
            this.dismissText = dismissText;
        }
    }
}
