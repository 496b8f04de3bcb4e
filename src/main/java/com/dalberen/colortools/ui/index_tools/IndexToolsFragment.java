/*
 * Sets up the tools page as a tab strip over a ViewPager with three child fragments. setupTabs
 * fills the titles and the fragment list in matching order, gives both to a pager adapter on the
 * child fragment manager, and links the tab layout to the pager. Both views are bound by
 * IndexToolsFragment_ViewBinding.
 */
package com.dalberen.colortools.ui.index_tools;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalberen.colortools.R;
import com.dalberen.colortools.adapter.BaseViewPagerAdapter;
import com.dalberen.colortools.base.mvp.base.BaseFragment;
import com.dalberen.colortools.ui.tools_center_color.ToolsCenterColorFragment;
import com.dalberen.colortools.ui.tools_web.ToolsWebFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexToolsFragment extends BaseFragment{

  @BindView(R.id.tablayout)
  public SlidingTabLayout tablayout;
  @BindView(R.id.viewpager)
  public ViewPager viewpager;
  /**
   * Index i here must match titles[i], since the pager adapter receives both lists.
   */
  private List<Fragment> fragments =new ArrayList<>();
  private String[] titles =null;

  public static IndexToolsFragment newInstance(){
    Bundle args =new Bundle();
    IndexToolsFragment fragment =new IndexToolsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId(){
    return R.layout.fragment_index_tools;
  }

  @Override
  public void initView(Bundle savedInstanceState){
    setupTabs();
  }

  //设置页数
  private void setupTabs(){
    // Three titles for the three fragments added below, in the same order.
    titles=new String[]{"中间色计算","web安全色","更多"};

    fragments.add(ToolsCenterColorFragment.newInstance("",""));
    fragments.add(ToolsWebFragment.newInstance());
    fragments.add(ToolsMoreFragment.newInstance("",""));

    // The child fragment manager scopes the pages to this fragment rather than to the activity.
    BaseViewPagerAdapter adapter =new BaseViewPagerAdapter(getChildFragmentManager(),fragments,titles);

    viewpager.setAdapter(adapter);
    // Called after the pager has its adapter, so the tab strip can read the page titles from it.
    tablayout.setViewPager(viewpager);
  }
}
