/*
 * Hosts the four main tabs inside the frame that BaseFrameActivity supplies. getFragments,
 * getDrawables and getMenuNames return arrays whose indexes line up, so slot 0 is the home tab
 * IndexFragment1 with its icon and name. The activity subscribes to EventBus for ReturnIndexEvent,
 * on which it switches to slot 0, and it ends the whole app on a second back press within two
 * seconds.
 */
package com.ng.foundation.business.activity.index;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ng.foundation.R;
import com.ng.foundation.activity.BaseFrameActivity;
import com.ng.foundation.business.event.ReturnIndexEvent;
import com.ng.foundation.business.utils.VersionControlerUtil;
import com.ng.foundation.widget.AppManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class MainFrameActivity extends BaseFrameActivity {

    private Fragment indexFragment1;
    private Fragment categoryFragment;
    private Fragment shoppingCartFragment;
    private Fragment mineFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starts at 0.
     */
    private long mExitTime;

    @Override
    protected int getFragmentView() {
        return R.id.activity_main_container;
    }


    @Override
    public int getMenuContainerLinearLayoutId() {
        return R.id.index_menu_container;
    }

    @Override
    public void init() {
        super.init();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        VersionControlerUtil.checkVersion(this, false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void returnIndexEventHandle(ReturnIndexEvent event) {
        // Index 0 is the IndexFragment1 slot in getFragments; MineFragment posts this event when
        // the login screen returns without RESULT_OK.
        change(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Fragment[] getFragments() {
        // Each call makes new fragment instances and overwrites the four fields.
        Fragment[] fragments = new Fragment[4];
        indexFragment1 = new IndexFragment1();
        categoryFragment = new CategoryFragment();
        shoppingCartFragment = new ShoppingCartFragment();
        mineFragment = new MineFragment();
        fragments[0] = indexFragment1;
        fragments[1] = categoryFragment;
        fragments[2] = shoppingCartFragment;
        fragments[3] = mineFragment;
        return fragments;
    }

    @Override
    public int[] getDrawables() {
        int[] drawables = new int[]{R.drawable.tab_index, R.drawable.tab_category, R.drawable.tab_shopping_cart, R.drawable.tab_mine};
        return drawables;
    }

    @Override
    public String[] getMenuNames() {
        String[] menuNames = new String[]{"首页", "分类", "购物车", "我的"};
        return menuNames;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_main;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: mExitTime starts at 0, so the first press is far more than 2000 ms past it
            // and only shows the hint; a second press 1500 ms later is within the window and
            // exits, while one 2500 ms later shows the hint again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainFrameActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                AppManager.getAppManager().finishAllActivity();

                // After this and every activity held by AppManager are finished, System.exit ends
                // the process.
                System.exit(0);
            }
            // Back is consumed on both branches, so the base class never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
