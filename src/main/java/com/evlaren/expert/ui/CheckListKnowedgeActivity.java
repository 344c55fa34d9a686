/*
 * Shows one of two paged knowledge lists, chosen once from the boolean intent extra
 * "showbabyview": the baby list when it is true or absent, and the parents list when it is false.
 * Both modes share one page counter and one end-of-list flag. Only the adapter for the chosen mode
 * is created, and each callback touches only the adapter its own mode built. The first page is
 * requested on creation and later pages when the list stops scrolling with its last row in view; a
 * null or empty reply ends paging with a toast. On failure the counter stays the same, so the next
 * scroll to the bottom asks for that page again.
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
import com.evlaren.exper.ui.adapter.BabyKnowLedgeAdapter;
import com.evlaren.exper.ui.adapter.ParentsKnowLdegeAdapter;
import com.evlaren.incmeplus.bean.DateBabyLedge;
import com.evlaren.incmeplus.bean.DateParentsLedge;
import com.evlaren.incomeplus.bean.Response.BabyKnowledgeResponse;
import com.evlaren.incomeplus.bean.Response.ParentsKnowledgeResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckListKnowedgeActivity extends BaseActivity implements AbsListView.OnScrollListener{

    private ListView listview;
    private ExperService experService;
    private int currentMaxPage=0;
    private BabyKnowLedgeAdapter adapter;
    private ParentsKnowLdegeAdapter adapterParents;
    private boolean alreadyToLastPage=false;
    /**
     * Set once in init; it decides which request, adapter and callback the screen uses for its
     * whole life.
     */
    private boolean showBabyRelateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_exper_layout);
        init();
    }
    private void init() {
        showBabyRelateList=getIntent().getBooleanExtra("showbabyview", true);
        listview = (ListView) findViewById(R.id.check_list_listview);
        experService=new ExperService(this);
        listview.setOnScrollListener(this);
        if(showBabyRelateList)
            fetchListState(currentMaxPage,"");
        else
            fetchParentListState(currentMaxPage,"","");
            
        // Builds only the adapter for the mode chosen above, so the other adapter field stays
        // null.
        initializeList();
    }
    private void initializeList() {
        if(showBabyRelateList){
            adapter = new BabyKnowLedgeAdapter(this,new ArrayList<DateBabyLedge>());
            listview.setAdapter(adapter);
        }else{
            adapterParents = new ParentsKnowLdegeAdapter(this,new ArrayList<DateParentsLedge>());
            listview.setAdapter(adapterParents);
        }
        
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        /* 滑动底部时 加载更多 */
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE  
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Both branches pass the shared currentMaxPage, which holds the next page of whichever
            // list this screen shows.
            if(!alreadyToLastPage)
                if(showBabyRelateList)
                    fetchListState(currentMaxPage,"");
                else
                    fetchParentListState(currentMaxPage, "", "");
        }
    }
    private void fetchListState(final int page,final String type) {
        AsyncCancelable task = experService.babyKnowLedge(this,page,type, new AsyncCallBacks.OneTwo<BabyKnowledgeResponse,Integer,String >() {

            @Override
            public void onSuccess(BabyKnowledgeResponse response) {
                dismissWaitDialog();
                if (response.getData()!= null && response.getData().isEmpty() ==false) {
                    // Example: after pages 0 and 1 have arrived, currentMaxPage is 2, so the next
                    // scroll to the bottom asks for page 2.
                    currentMaxPage++;
                    List<DateBabyLedge> list=response.getData();
                    adapter.addData(list,false);
                }else{
                    alreadyToLastPage=true;
                    Utils.showToast(CheckListKnowedgeActivity.this, R.string.task_last_page);
                }
            }
            @Override
            public void onError(Integer result, String desc) {
                listview.setVisibility(View.VISIBLE);
                dismissWaitDialog();
                Utils.showToast(CheckListKnowedgeActivity.this, desc);
            }
        });
        showWaitDialog(getString(R.string.downloading_exper), task);
    }
    /**
     * Follows the same flow as fetchListState but for the parents list; both callers pass an empty
     * type and an empty stage.
     */
    private void fetchParentListState(final int page,final String type, String stage) {
        AsyncCancelable task = experService.parentsKnowLedge(this,page,type,stage, new AsyncCallBacks.OneTwo<ParentsKnowledgeResponse,Integer,String >() {

            @Override
            public void onSuccess(ParentsKnowledgeResponse response) {
                dismissWaitDialog();
                if (response.getData()!= null && response.getData().isEmpty() ==false) {
                    currentMaxPage++;
                    List<DateParentsLedge> list=response.getData();
                    // adapterParents exists only in parents mode, and that is the only mode that
                    // calls this method.
                    adapterParents.addData(list,false);
                }else{
                    alreadyToLastPage=true;
                    Utils.showToast(CheckListKnowedgeActivity.this, R.string.task_last_page);
                }
            }
            @Override
            public void onError(Integer result, String desc) {
                listview.setVisibility(View.VISIBLE);
                dismissWaitDialog();
                Utils.showToast(CheckListKnowedgeActivity.this, desc);
            }
        });
        showWaitDialog(getString(R.string.downloading_exper), task);
    }
}
