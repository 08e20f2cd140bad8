/*
 * Hosts the four main tabs (home, category, bookshelf, mine) in a TabViewPager driven by a
 * BottomNavigationView. For the activity's lifetime it also registers a TaskReceiver for package
 * added and changed broadcasts. Navigation items map to pager indices 0 to 3, and every page
 * selection requests an interstitial ad. onResume schedules the VIP prompt through VipTaskHandler
 * with a delay from online config. onDestroy unregisters the receiver that initMain registered.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseActivity;
import a.b.index.IndexHomeFragment;
import a.b.manager.VipTaskHandler;
import a.b.user.UserManager;
import a.b.utils.ScreenUtils;
import a.b.utils.Utils;
import a.b.widget.TabViewPager;
import a.c.adv.AdSdk;
import app.common.task.service.TaskReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private TaskReceiver mTaskReceiver;

    private void initMain(){
        ScreenUtils.useTransparent(this,true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry package: URIs, so without this data scheme the filter matches
        // none of them.
        intentFilter.addDataScheme("package");

        mTaskReceiver = new TaskReceiver();
        registerReceiver(mTaskReceiver,intentFilter);

        TabViewPager viewPager = findViewById(R.id.view_pager);
        BottomNavigationView tab_navigation = findViewById(R.id.tab_navigation);
        // A null tint list keeps the icons' own colors.
        tab_navigation.setItemIconTintList(null);
        tab_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // These indices must match the order of addFragment below. An unknown id returns
                // false, so that item is not shown as selected.
                switch (item.getItemId()) {
                    case R.id.navigation_index:{
                        viewPager.setCurrentItem(0);
                        return true;
                    }
                    case R.id.navigation_classify:{
                        viewPager.setCurrentItem(1);
                        return true;
                    }
                    case R.id.navigation_book:{
                        viewPager.setCurrentItem(2);
                        return true;
                    }
                    case R.id.navigation_mine:{
                        viewPager.setCurrentItem(3);
                        return true;
                    }
                }
                return false;
            }
        });

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // Each fragment gets its own index in the adapter, which matches the navigation mapping
        // above.
        adapter.addFragment(new IndexHomeFragment(0));
        adapter.addFragment(new CategoryFragment(1));
        adapter.addFragment(new BookshelfFragment(2));
        adapter.addFragment(new MineFragment(3));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Requests an interstitial on every page selection, with no listener.
                AdSdk.showInsert(MainActivity.this,null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        // A limit of 4 covers all three other pages, so no fragment is torn down when switching
        // tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.reportActive("main");
        useFullScreenStatusBar();
    }

    @Override
    public void onCreated() {
        initMain();
    }

    @Override
    public void onDestroy() {
        // The check covers a destroy that comes before initMain has registered the receiver.
        if (mTaskReceiver!=null){
            unregisterReceiver(mTaskReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The config value is in seconds, and -1 means show immediately. For example, "30" gives a
        // delay of 30000 ms.
        int delaySeconds = Utils.parseInt(UserManager.getInstance().getOnLineConfig().getDelay_unlock_vip());

        if (-1==delaySeconds){
            VipTaskHandler.getInstance().delayShowVip(0L);
        }else{
            VipTaskHandler.getInstance().delayShowVip(delaySeconds*1000);
        }
    }

    /**
     * Returns prebuilt fragment instances from a list. Fragments must be added before setAdapter
     * so that getCount is correct.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public FragmentAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
