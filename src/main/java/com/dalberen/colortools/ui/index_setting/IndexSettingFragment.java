/*
 * Shows the home settings page as a fixed list of title and text rows, built by buildSettingItems
 * and handed to the paging base class through loadData and setData, with load-more turned off.
 * Taps on text rows are dispatched by the row id: the version row starts an update check, and the
 * two agreement rows open AboutActivity. A long press on the privacy row shows debug info.
 * Scrolling the list shows or hides the host MainActivity's navigation, and a refresh shows it
 * again, so the fragment must be hosted by MainActivity.
 */
package com.dalberen.colortools.ui.index_setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalberen.colortools.R;
import com.dalberen.colortools.adapter.SettingAdapter;
import com.dalberen.colortools.base.page.fragment.BasePageingFragment;
import com.dalberen.colortools.base.page.widget.GlideRecyclerView;
import com.dalberen.colortools.base.page.widget.MyLinearLayoutManager;
import com.dalberen.colortools.been.setting.SettingTextBeen;
import com.dalberen.colortools.been.setting.SettingTitleBeen;
import com.dalberen.colortools.ui.main.MainActivity;
import com.dalberen.colortools.ui.other.about.AboutActivity;

import app.update.UpdateChecker;
import core.common.app.mvp.page.PageHelper;
import app.util.AppUtils;
import app.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页设置fragment
 */
public class IndexSettingFragment extends BasePageingFragment{

  /**
   * Filled in by IndexSettingFragment_ViewBinding and set back to null on unbind.
   */
  @BindView(R.id.recycler)
  public GlideRecyclerView recycler;

  private SettingAdapter settingAdapter;

  /**
   * These ids are given to SettingTextBeen rows in buildSettingItems and matched in the click and
   * long-click switches; a row whose id has no case does nothing.
   */
  public static final int ID_VERSION =1;
  public static final int ID_ITEM_2 =2;
  public static final int ID_USER_AGREEMENT =3;
  public static final int ID_PRIVACY_POLICY =4;

  public static IndexSettingFragment newInstance(){

    Bundle args =new Bundle();
    IndexSettingFragment fragment = new IndexSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId(){
    return R.layout.fragment_index_setting;
  }

  @Override
  public void search(String query){

    // buildSettingItems does not read the query, so this refresh rebuilds the same five rows.
    super.search(query);
    onRefresh();
  }

  @Override
  public BaseQuickAdapter createAdapter(){
    // Created once here. setupListeners dereferences settingAdapter, so this must have run before
    // it; setLayoutManager in initView calls this first.
    if(settingAdapter==null){
      settingAdapter =new SettingAdapter(null);
    }
    return settingAdapter;
  }

  @Override
  public RecyclerView getRecyclerView(){
    return recycler;
  }

  @Override
  public SwipeRefreshLayout getSwipeRefreshLayout(){
    return null;
  }

  /**
   * The settings list is one complete page, so load-more is turned off.
   */
  @Override
  public PageHelper createPageHelper(){
    PageHelper config=super.createPageHelper();
    config.setLoadMoreEnabled(false);
    return config;
  }

  @Override
  public void initView(Bundle savedInstanceState){
    setLayoutManager(new MyLinearLayoutManager(getContext()));
    setupListeners();
  }

  //绑定监听
  private void setupListeners() {

    // Both callbacks cast the host activity to MainActivity, so hosting this fragment in any other
    // activity throws ClassCastException on scroll.
    recycler.setScrollListener(new GlideRecyclerView.ScrollListener() {
      @Override
      public void onScrollUp() {
        ((MainActivity)getActivity()).showAirNav();
      }

      @Override
      public void onScrollDown() {
        ((MainActivity)getActivity()).hideAirNav();
      }
    });

    //打开长按
    settingAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener(){

      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position){
        if (adapter instanceof SettingAdapter){
          MultiItemEntity entity= ((SettingAdapter) adapter).getItem(position);

          //文本项
          if (entity.getItemType()==SettingAdapter.TYPE_TEXT){
            int viewId=((SettingTextBeen)entity).getId();
            switch (viewId){
              case ID_PRIVACY_POLICY://隐私政策
                AppUtils.showDebugInfo(getContext());
                break;
              default:
                break;
            }
          }
        }
        // Returns true for every row, so the long press is reported as handled even when no action
        // ran.
        return true;
      }
    });
    //监听点击
    settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        if (adapter instanceof SettingAdapter){
          MultiItemEntity entity= ((SettingAdapter) adapter).getItem(position);

          //文本项
          if (entity.getItemType()==SettingAdapter.TYPE_TEXT){
            int viewId=((SettingTextBeen)entity).getId();
            switch (viewId){
              case ID_USER_AGREEMENT://用户协议
                // AboutActivity receives the page title and a key naming the text to show.
                AboutActivity.invoke(getContext(),"《用户协议》","user_agreement_text");
                break;
              case ID_PRIVACY_POLICY://隐私政策
                AboutActivity.invoke(getContext(),"《隐私政策》","privacy_policy_text");
                break;
              case ID_VERSION:
                UpdateChecker.checkUpdate(getContext());
                break;
              default:
                break;
            }
          }
        }
      }
    });
  }

  @Override
  public void loadData(){
    // A new list is built on each load, so the version text is re-read every time.
    setData(buildSettingItems());
  }

  @Override
  public void onPagingStop(){

  }

  //recycler刷新
  @Override
  public void onRefresh(){
    super.onRefresh();
    ((MainActivity) getActivity()).showAirNav();
  }

  @OnClick(R.id.iv_search)
  public void onViewClicked(View view){
    view.getId();
  }

  /**
   * 设置项列表
   * @return  items
   */
  public List<MultiItemEntity> buildSettingItems(){

    // The row order is: section title, version, section title, user agreement, privacy policy.
    List<MultiItemEntity> all =new ArrayList<>();
    all.add(new SettingTitleBeen("基本"));
    // Shows the version name and code, e.g. name 1.2 and code 12 give "v1.2(12)".
    all.add(new SettingTextBeen(ID_VERSION,"当前版本","v"+DeviceUtil.getVersionName(getContext())+"("+DeviceUtil.getVersionCode(getContext())+")"));
    all.add(new SettingTitleBeen("协议"));
    // The agreement rows have empty detail text; only their titles show.
    all.add(new SettingTextBeen(ID_USER_AGREEMENT,"用户协议",""));
    all.add(new SettingTextBeen(ID_PRIVACY_POLICY,"隐私政策",""));

    return all;
  }

}
