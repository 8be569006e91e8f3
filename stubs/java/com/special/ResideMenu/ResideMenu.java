// Stand-in for the ResideMenu library: a plain working side menu, only the members this app calls.
// No swipe gestures, no 3D and no animation; openMenu shows an overlay, closeMenu hides it.
package com.special.ResideMenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class ResideMenu {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final FrameLayout overlay;
    private final ScrollView leftPanel, rightPanel;
    private final View rightMenuView;
    private boolean opened;

    public ResideMenu(Activity activity, int leftMenuLayout, int rightMenuLayout) {
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x66000000);
        overlay.setFitsSystemWindows(true);
        overlay.setVisibility(View.GONE);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> closeMenu()); // a tap outside the menu panel closes it
        LayoutInflater inflater = LayoutInflater.from(activity);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75f);
        // The right menu, the one the app opens and wires, comes first in the view tree.
        rightPanel = panel(activity, width, Gravity.END);
        leftPanel = panel(activity, width, Gravity.START);
        rightMenuView = inflater.inflate(rightMenuLayout, rightPanel, false);
        rightPanel.addView(rightMenuView);
        leftPanel.addView(inflater.inflate(leftMenuLayout, leftPanel, false));
    }

    private ScrollView panel(Activity activity, int width, int gravity) {
        ScrollView sv = new ScrollView(activity);
        sv.setFillViewport(true);
        sv.setClickable(true); // taps on the panel itself must not reach the overlay
        sv.setBackgroundColor(Color.WHITE);
        sv.setVisibility(View.GONE);
        overlay.addView(sv, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return sv;
    }

    public void setBackground(int drawableRes) {
        leftPanel.setBackgroundResource(drawableRes);
        rightPanel.setBackgroundResource(drawableRes);
    }

    /** Adds the menu to the window's decor view after the activity's content, so content ids are found first. */
    public void attachToActivity(Activity activity) {
        if (overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** This stand-in has no swipe gestures. */
    public void setSwipeDirectionDisable(int direction) {
    }

    /** This stand-in draws no 3D effect. */
    public void setUse3D(boolean use3D) {
    }

    public View getRightMenuView() {
        return rightMenuView;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        boolean left = direction == DIRECTION_LEFT;
        leftPanel.setVisibility(left ? View.VISIBLE : View.GONE);
        rightPanel.setVisibility(left ? View.GONE : View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        opened = true;
    }

    public void closeMenu() {
        overlay.setVisibility(View.GONE);
        opened = false;
    }
}
