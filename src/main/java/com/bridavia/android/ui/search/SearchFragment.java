/*
 * Hosts a keyword box and a search icon. Either the icon or the keyboard's search action calls
 * search, which rejects an empty keyword and otherwise swaps a new SearchListFragment into the
 * child container. Each search replaces the previous results instead of stacking them.
 */
package com.bridavia.android.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.log.RLog;

public class SearchFragment extends Fragment {
    private static final String TAG = "SearchFragment";
    private ImageView ivSearch;
    protected EditText etContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RLog.info(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.frag_search, null);
        initViews(view);
        return view;
    }

    protected void initViews(View v) {
        this.etContent = (EditText) v.findViewById(R.id.et_search_content);
        this.etContent.setOnEditorActionListener(new SearchEditorActionListener(this));
        ivSearch = (ImageView) v.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(new SearchButtonClickListener(this));
        // Focuses the keyword box so typing can start without a tap.
        this.etContent.requestFocus();
        // SOFT_INPUT_STATE_VISIBLE
        getActivity().getWindow().setSoftInputMode(4);
    }

    @Override
    public void onDestroyView() {
        RLog.info(TAG, "onDestroyView");
        super.onDestroyView();
    }

    protected void search(String content) {
        if (StringUtils.isEmpty(content)) {
            // StringUtils.isEmpty decides this case; no list fragment is created, so any earlier
            // results stay on screen.
            ToastUtils.show(getActivity(), "关键字不能为空");
        } else {
            ((ShowActivity) getActivity()).hideKeyBoard();
            SearchListFragment startFragment = SearchListFragment.createInstance(content);
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, though the transaction can then be lost if that state is restored.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_search_container, startFragment)
                    .commitAllowingStateLoss();
        }
    }

}
