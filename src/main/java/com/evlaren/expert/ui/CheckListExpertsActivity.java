/*
 * Shows a paged list of experts. The first page is requested when the screen is created, and each
 * later page is requested when the list comes to rest with its last row visible. A non-empty reply
 * advances currentMaxPage and passes the rows to the adapter. An empty or null reply sets
 * alreadyToLastPage, which stops all further requests. A failed request leaves the page counter
 * unchanged, so the next scroll to the bottom asks for the same page again.
 */
package com.evlaren.expert.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.evlaren.R;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.common.ui.BaseActivity;
import com.evlaren.exper.ui.adapter.CheckListExperAdapter;
import com.evlaren.incmeplus.bean.DateInfo;
import com.evlaren.incomeplus.bean.Response.ExperResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckListExpertsActivity extends BaseActivity implements AbsListView.OnScrollListener{

    private ListView listview;
    private ExperService experService;
    /**
     * The next page number to request; it starts at 0 and only a non-empty reply advances it.
     */
    private int currentMaxPage=0;
    private CheckListExperAdapter adapter;
    /**
     * Once true, scrolling to the bottom sends no more requests for the rest of this screen's
     * life.
     */
    private boolean alreadyToLastPage=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_exper_layout);
        init();
    }
    private void init() {
        listview = (ListView) findViewById(R.id.check_list_listview);
        experService=new ExperService(this);
        listview.setOnScrollListener(this);
        fetchListState(currentMaxPage,"");
        // The list starts with an empty adapter, and rows arrive only through the request
        // callback.
        initializeList(new ArrayList<DateInfo>());
    }
    private void initializeList(List<DateInfo> dateInfo) {
    	adapter = new CheckListExperAdapter(this,dateInfo);
        listview.setAdapter(adapter);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        /* 滑动底部时 加载更多 */
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: with 20 rows loaded, a request is sent when scrolling stops and row index
            // 19 is the last one visible.
            if(!alreadyToLastPage)
                fetchListState(currentMaxPage,"");
        }
    }
    private void fetchListState(final int page,final String type) {
        AsyncCancelable task = experService.experList(this,page,type, new AsyncCallBacks.OneTwo<ExperResponse,Integer,String >() {

            @Override
            public void onSuccess(ExperResponse response) {
                dismissWaitDialog();
                if (response.getData()!= null && response.getData().isEmpty() ==false) {
                    currentMaxPage++;
                    adapter.setData(response.getData());
                }else{
                    alreadyToLastPage=true;
                    Utils.showToast(CheckListExpertsActivity.this, R.string.task_last_page);
                }
            }
            @Override
            public void onError(Integer result, String desc) {
                listview.setVisibility(View.VISIBLE);
                dismissWaitDialog();
                Utils.showToast(CheckListExpertsActivity.this, desc);
            }
        });
        showWaitDialog(getString(R.string.downloading_exper), task);
    }
}
