/*
 * Fragment for the "more" tools tab that inflates its layout and reads two string arguments from
 * its Bundle.
 */
package com.dalberen.colortools.ui.index_tools;

import android.os.Bundle;

import com.dalberen.colortools.R;
import com.dalberen.colortools.base.mvp.base.BaseFragment;

/**
 * 更多
 */
public class ToolsMoreFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and initView; both must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    /**
     * IndexToolsFragment passes empty strings for both parameters.
     */
    public static ToolsMoreFragment newInstance(String param1, String param2) {
        ToolsMoreFragment fragment = new ToolsMoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(){
        return R.layout.fragment_tools_more;
    }

    @Override
    public void initView(Bundle savedInstanceState){

        // Without arguments both fields stay null; with arguments they hold exactly what
        // newInstance stored.
        if (getArguments() != null){
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }
}
