/*
 * Drop-down filter bar. initMenu builds one header button per FilterMenu, and a tap on a button
 * either runs that menu's listener or slides its view down into a panel container, with a dark
 * clickable mask added alongside. The panel closes on a mask tap, on a second tap of the same
 * button, or on a FilterHidePanelEvent from the EventBus. That event also restyles the button text
 * and may carry an event to post once the close animation ends, while a FilterChangeViewEvent
 * swaps the panel content. Open or closed state is read from container visibility together with
 * which view sits at child index 1.
 */
package com.ng.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ng.foundation.R;
import com.ng.foundation.event.FilterChangeViewEvent;
import com.ng.foundation.event.FilterHidePanelEvent;
import com.ng.foundation.event.NgEvent;
import com.ng.foundation.util.DisplayUtil;
import com.ng.foundation.widget.base.BaseFrameLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class FilterView extends BaseFrameLayout {

    /**
     * Length in milliseconds of both the slide-down and the slide-up animation.
     */
    private final int DURATION = 300;
    private LinearLayout container;
    private LinearLayout header;
    /**
     * Kept from the last initMenu call; changeViewEventHandler searches it by id, so initMenu must
     * run before that event arrives.
     */
    private List<FilterMenu> menus;

    /**
     * Prefix for each menu TextView's tag; with the menu id appended (id 3 gives MENU_ID_3) it
     * lets hidePanelEventHandler find the label to restyle.
     */
    private final String MENU_ID = "MENU_ID_";

    public FilterView(Context context) {
        super(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_filter;
    }

    @Override
    protected void initView(View view, TypedArray typedArray) {
        // Registers on the default EventBus here and again in onAttachedToWindow, which checks
        // isRegistered first so the view is not registered twice.
        EventBus.getDefault().register(this);
        container = (LinearLayout) view.findViewById(R.id.view_filter_container);
        header = (LinearLayout) view.findViewById(R.id.view_filter_header);
    }

    /**
     * Toggles on container visibility alone: any visible panel is closed whatever menu is passed,
     * and the menu's view is shown only when nothing is open.
     */
    public void switchPanel(FilterMenu menu) {
        if (container.getVisibility() == View.VISIBLE) {
            hidePanel();
        } else {
            showPanel(menu);
        }
    }

    public boolean isShow() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void initMenu(List<FilterMenu> mMenus) {
        // Clears the previous buttons and dividers so a repeated call replaces the bar instead of
        // appending to it.
        header.removeAllViews();
        menus = mMenus;
        LinearLayout.LayoutParams menuTvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuTvParams.gravity = Gravity.CENTER_VERTICAL;

        int i = 0;
        for (FilterMenu menu : menus) {
            // Every menu after the first gets a 1dp grey divider before it, with 5dp top and
            // bottom margins, so n menus produce n minus 1 dividers.
            if (i != 0) {
                LinearLayout spectorLine = new LinearLayout(mContext);
                LinearLayout.LayoutParams spectorLineParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 1), LayoutParams.MATCH_PARENT);
                spectorLineParams.topMargin = DisplayUtil.dip2px(mContext, 5);
                spectorLineParams.bottomMargin = DisplayUtil.dip2px(mContext, 5);
                spectorLine.setLayoutParams(spectorLineParams);
                spectorLine.setBackgroundColor(0xffD9D9D9);
                header.addView(spectorLine);
            }
            i++;
            LinearLayout buttonLayout = new LinearLayout(mContext);
            // Zero width with weight 1 makes all menu buttons share the bar width equally.
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            containerParams.weight = 1;
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setGravity(Gravity.CENTER);
            buttonLayout.setPadding(DisplayUtil.dip2px(mContext, 10), 0, DisplayUtil.dip2px(mContext, 10), 0);
            buttonLayout.setLayoutParams(containerParams);

            final TextView menuTv = new TextView(mContext);
            menuTv.setGravity(Gravity.CENTER);
            menuTv.setMaxEms(8);
            menuTv.setLayoutParams(menuTvParams);
            menuTv.setText(menu.menuName);
            menuTv.setTextSize(16);
            menuTv.setTag(MENU_ID + menu.id);
            menuTv.setTextColor(0xff474C4F);
            menuTv.setSingleLine();
            menuTv.setEllipsize(TextUtils.TruncateAt.END);
            // The TextView takes its own taps, so the same logic is attached to both it and
            // buttonLayout. A menu without a view just runs mListener, which must then be set;
            // otherwise a tap on the open menu closes it, and a tap on another menu closes the
            // current one before showing this one.
            menuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.view == null) {
                        menu.mListener.onClick(v);
                    } else {
                        if (container.getChildAt(0) == menu.view && container.getVisibility() == View.VISIBLE) {
                            hidePanel();
                        } else {
                            // The extra hidePanel runs only when a different menu's view is in the
                            // container; an empty container means nothing needs closing.
                            if (container.getChildAt(0) != null && container.getChildAt(0) != menu.view)
                                hidePanel();
                            showPanel(menu);
                        }

                    }
                }
            });
            buttonLayout.addView(menuTv);

            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (menu.view == null) {
                        menu.mListener.onClick(v);
                    } else {
                        if (container.getChildAt(0) == menu.view && container.getVisibility() == View.VISIBLE) {
                            hidePanel();
                        } else {
                            if (container.getChildAt(0) != null && container.getChildAt(0) != menu.view)
                                hidePanel();
                            showPanel(menu);
                        }
                    }

                }
            });

            // The small arrow icon marks menus that open a panel; listener-only menus get none.
            if (menu.view != null) {
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 10));
                imgParams.leftMargin = DisplayUtil.dip2px(mContext, 5);
                imgParams.gravity = Gravity.CENTER_VERTICAL;
                final ImageView imgView = new ImageView(mContext);
                imgView.setImageResource(R.drawable.icon_dsj);
                imgView.setLayoutParams(imgParams);
                buttonLayout.addView(imgView);
            }

            header.addView(buttonLayout);

        }
    }

    /**
     * Marks the matching button as chosen (orange text) or not (black) and replaces its label when
     * showTxt is non-empty. It then closes the panel, handing event.getEvent() to hidePanel to
     * post after the close animation; when no tag matches, the panel is still closed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void hidePanelEventHandler(FilterHidePanelEvent event) {
        TextView tvMenu = (TextView) header.findViewWithTag(MENU_ID + event.getMenuId());
        if (tvMenu != null) {
            if (event.isSelected()) {
                if (!TextUtils.isEmpty(event.getShowTxt()))
                    tvMenu.setText(event.getShowTxt());
                tvMenu.setTextColor(0xffFE4A00);
            } else {
                if (!TextUtils.isEmpty(event.getShowTxt()))
                    tvMenu.setText(event.getShowTxt());
                tvMenu.setTextColor(0xff000000);
            }
        }
        hidePanel(event.getEvent());
    }

    /**
     * Replaces the panel content with the view of the menu whose id matches, with no animation or
     * visibility change; an unknown id, or a menu without a view, closes the panel instead.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void changeViewEventHandler(FilterChangeViewEvent event) {
        View menuView = null;
        for (FilterMenu menu : menus) {
            if (menu.id == event.getId()) {
                menuView = menu.view;
                break;
            }
        }
        if (menuView == null) {
            hidePanel();
        } else {
            container.removeAllViews();
            container.addView(menuView);
        }
    }

    /**
     * Moves the view at child index 1 behind a new full-size mask so that the mask takes index 1.
     * It then fills the container with menu.view and slides it down from one own-height above its
     * place. Each call adds a new mask, which hidePanel later removes by index.
     */
    public void showPanel(FilterMenu menu) {
        // 添加一个Masklayout
        LinearLayout maskLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(params);
        maskLayout.setBackgroundColor(0xff000000);
        // Alpha 200 of 255 leaves the black mask about 78 percent opaque.
        maskLayout.getBackground().setAlpha(200);
        maskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });

        View containView = getChildAt(1);
        removeView(containView);
        addView(maskLayout);
        addView(containView);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        container.addView(menu.view);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(DURATION);
        container.startAnimation(animation);
    }


    /**
     * Slides the panel up and, only after the animation ends, empties it, sets it GONE and posts
     * any non-null events given; does nothing if the panel is already gone or already closing
     * (its mask, child 1 while it is open, is gone and child 1 is the filter bar itself).
     */
    public void hidePanel(final NgEvent... events) {
        if (container.getVisibility() != View.GONE && getChildAt(1) != header.getParent()) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);
            animation.setDuration(DURATION);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Content and visibility change only when the slide ends, so isShow still
                    // reports true during the 300 ms close.
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                    // Events are posted only after the panel is gone; null entries are skipped, so
                    // callers may pass event.getEvent() without checking it.
                    if (events != null && events.length > 0) {
                        for (NgEvent ngEvent : events) {
                            if (ngEvent != null)
                                EventBus.getDefault().post(ngEvent);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Removing the mask at once, before the animation, makes child 1 the header's parent
            // again. Calls made while the panel is still sliding up then fail the guard and start
            // no second animation.
            View view = getChildAt(1);
            removeView(view);
            container.startAnimation(animation);
        }
    }

    /**
     * Swaps the two inflated children, so the former child 1 comes first and the former child 0
     * becomes child 1, then gives the first a 35dp top margin. showPanel and hidePanel's index
     * checks rely on this order.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View maskView = getChildAt(0);
        View contentView = getChildAt(1);
        removeView(maskView);
        addView(maskView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = DisplayUtil.dip2px(mContext, 35);
        contentView.setLayoutParams(params);

        // 记得注册
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Unregisters on detach; onAttachedToWindow registers again if the view is attached anew.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 记得反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * One header button: id links the button to tags and events, and menuName is its label. A
     * non-null view makes it a panel menu, while a null view makes a tap call mListener.
     */
    public static class FilterMenu {

        public int id;
        public String menuName;
        public View view;
        public int width;
        public OnClickListener mListener;

    }

}
