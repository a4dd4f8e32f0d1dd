/*
 * Lets the user search a factory list by keyword and shows the presenter's replies in a
 * RecyclerView. The trimmed text held in name drives every query: each text edit, the keyboard's
 * search action and the search icon all call getAreaList, and pull-down refresh repeats the last
 * query. Replies come back through showList, which copies them into allData and then into the
 * adapter's own list before redrawing. The keyboard is raised shortly after setup and hidden again
 * in onPause.
 */
package com.dalreno.huanmeng.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.AreaAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.FactoryListBean;
import com.dalreno.huanmeng.presenter.SearchFactoryPresenter;
import com.dalreno.huanmeng.ui.iView.ISearchFactoryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SearchFactoryActivity extends BaseActivity<SearchFactoryPresenter> implements ISearchFactoryView,OnRefreshListener,OnLoadMoreListener{
    @BindView(R.id.search_ImageView)
    ImageView searchImageView;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.search_editText)
    EditText searchEditText;
    @BindView(R.id.search_RecyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * showList replaces allData with each reply, so replies of two queries sent while typing
     * never mix.
     */
    private List<FactoryListBean>allData = new ArrayList<>();
    private AreaAdapter areaAdapter;
    private SearchFactoryPresenter presenter;
    /**
     * Holds the last trimmed query. It is null before any input, which TextUtils.isEmpty treats as
     * empty, so a refresh at that point only shows the toast.
     */
    private String name;

    @Override
    protected void initPresenter() {
        presenter = new SearchFactoryPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-up load stays off, so the layout does not reach onLoadMore and only pull-down
        // refresh re-runs a query.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with its own empty list, and showList fills that list through
        // getMyResults rather than replacing it.
        areaAdapter = new AreaAdapter(this, new ArrayList<>(),this);
        searchRecyclerView.setAdapter(areaAdapter);
        //软键盘按钮监听
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        name = searchEditText.getText().toString().trim();
                        //判断输入的文本是否为空和取掉字符串中的空格
                        if (!TextUtils.isEmpty(name)){
                            //获取搜索
                            allData.clear();
                            // Clearing allData does not touch the adapter's list, so the old
                            // results stay visible until showList runs.
                            presenter.getAreaList(name);
                        }
                        // The search action is consumed even when the box is empty, with no toast,
                        // unlike the icon path.
                        return true;
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            //s ：变化后的所有字符
            //start ：开始变化的位置 从0计数
            //count : 变化的字符串长度
            //after ：变化后新字符串的长度
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every keystroke, so typing "abc" sends three requests. Because of the
                // trim, "  ab " searches "ab", and spaces alone count as empty.
                name = searchEditText.getText().toString().trim();
                //判断输入的文本是否为空和取掉字符串中的空格
                if (!TextUtils.isEmpty(name)){
                    //获取搜索
                    allData.clear();
                    presenter.getAreaList(name);
                }else {
                    // Deleting the text down to empty shows the toast but leaves the last results
                    // on screen.
                    showToast("请输入搜索关键字");
                }
            }
        });
        // This Handler uses the main thread's looper. The 200 ms delay gives the window time to
        // take focus, since asking for the keyboard before that usually has no effect.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                KeyboardUtils.showSoftInput(searchEditText);
            }
        };
        handler.sendEmptyMessageDelayed(1,200);
    }

    @OnClick({R.id.back_ImageView, R.id.search_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.search_ImageView:
                name = searchEditText.getText().toString().trim();
                //判断输入的文本是否为空和取掉字符串中的空格
                if (!TextUtils.isEmpty(name)){
                    //获取搜索
                    allData.clear();
                    presenter.getAreaList(name);
                }else {
                    showToast("请输入搜索关键字");
                }
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activty_search_factory;
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Ends the pull-down spinner and clears any no-more-data flag left on the layout.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        
    }

    @Override
    public void showList(List<FactoryListBean> list) {
        // The list must not be null, since addAll would throw on it; an empty reply clears the
        // screen.
        allData.clear();
        allData.addAll(list);
        areaAdapter.getMyResults().clear();
        areaAdapter.getMyResults().addAll(allData);
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When there is a query, the spinner keeps turning until finishRefresh is called. When
        // there is none, no request goes out, so the refresh is ended here.
        if (!TextUtils.isEmpty(name)){
            //获取搜索
            allData.clear();
            presenter.getAreaList(name);
        }else {
            showToast("请输入搜索关键字");
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the keyboard on pause stops it from staying up over the next screen.
        if (KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this);
        }
    }
}
