/*
 * Fragment page that shows a list of expert entries loaded through ExperService; newInstance
 * stores a position and a type in its arguments. The view is inflated once and the same view is
 * returned on later onCreateView calls, so the list and its adapter survive view recreation.
 * Loading starts the first time the page is both visible and resumed, from either
 * setUserVisibleHint or onResume, and isNeedRefresh blocks repeat loads until an error or the wait
 * dialog's callback sets it back to true. Results are appended to the adapter or replaced by an
 * empty notice, and errors show a notice with a retry. The host activity must be a
 * FirstPageActivity, because the wait dialog calls cast to it.
 */
package com.evlaren.market.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.evlaren.R;
import com.evlaren.account.ui.main.FirstPageActivity;
import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.exper.ui.adapter.ExpertDatabaseAdapter;
import com.evlaren.expert.ui.CheckListExpertsActivity;
import com.evlaren.expert.ui.ExpertDetailsActivity;
import com.evlaren.incmeplus.bean.DateInfo;
import com.evlaren.incomeplus.bean.Response.ExperResponse;
import com.evlaren.incomeplus.service.ExperService;
import com.evlaren.utils.ErrorViewUtil;

import java.util.List;

public class ProductListFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener{
	private View view=null;
	private ListView listview;
	private RelativeLayout noticeContainer;
	private RelativeLayout CheckWithMoreLayout;
	private ExpertDatabaseAdapter adapter;
	private ExperService experService;
	 /**
	  * True means the next visible and resumed moment should load; it starts true so the first
	  * showing loads.
	  */
	 private boolean isNeedRefresh =true;
	 
	 private static final String ARG_POSITION = "position";
	 private static final String ARG_TYPE = "type";

	    private int mPosition;
	    private short listType;
	    
	    public static Fragment newInstance(int position,int type) {
	    	ProductListFragment f = new ProductListFragment();
	        Bundle b = new Bundle();
	        b.putInt(ARG_POSITION, position);
	        b.putInt(ARG_TYPE, type);
	        f.setArguments(b);
	        return f;
	    }

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        experService = new ExperService(getActivity());
	        mPosition = getArguments().getInt(ARG_POSITION);
	        // The stored type is one more than the argument, so type 0 becomes listType 1; it is
	        // narrowed to short.
	        listType = (short) (getArguments().getInt(ARG_TYPE)+1);
	    }
	
	    @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	    	// Reusing the cached view keeps the list contents when the pager destroys and
	    	// recreates this page's view.
	    	if(view == null){
		    	view = inflater.inflate(R.layout.my_exper_layout, container,false);
				this.listview = (ListView) view.findViewById(R.id.exper_listview);
				adapter = new ExpertDatabaseAdapter(getActivity());
				this.noticeContainer =(RelativeLayout) view.findViewById(R.id.notice_container);
				this.CheckWithMoreLayout=(RelativeLayout) view.findViewById(R.id.check_with_more_layout);
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(this);
				listview.setFocusable(false);
				CheckWithMoreLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), CheckListExpertsActivity.class);
						startActivity(intent);
					}
				});
				
	    	}
	    	return view;
		}
	 
	 public void setUserVisibleHint(boolean isVisibleToUser) { 
		 super.setUserVisibleHint(isVisibleToUser);     
	        // Loads only the first time the page becomes visible; isNeedRefresh blocks later loads
	        // until an error resets it. A page marked visible before it resumed loads in onResume.
	        if (isVisibleToUser && isNeedRefresh && isResumed()) {
	     		fetchListState(0,"");
	     		isNeedRefresh=false;	        
	        }     
	    }
	 
	 
	 @Override	    
	 public void onResume() {
		 super.onResume();
	     // getUserVisibleHint is true unless something set it false, so a page that never receives
	     // hints loads on its first resume.
	     if (isNeedRefresh&&getUserVisibleHint()) {
			fetchListState(0,"");
	    		isNeedRefresh=false;	        
	     }	        
	    }
	 
	 
	  private void fetchListState(int page,String type) {
	        // Every caller passes page 0 and an empty type; the returned task is handed to the
	        // wait dialog below.
	        final AsyncCancelable task = experService.experList(getActivity(),page, type,new AsyncCallBacks.OneTwo<ExperResponse, Integer, String>() {
               
				@Override
				public void onSuccess(ExperResponse response) {
					// Cleared again here so a success reached through the retry path also blocks
					// further loads.
					isNeedRefresh= false;
					
					// The callback can arrive after the fragment has left its activity; without
					// this check getActivity() would be null in the casts below.
					if (ProductListFragment.this.getActivity() != null) {
						((FirstPageActivity) getActivity()).dismissWaitDialog();
		                List<DateInfo> list = response.getData();
		                if (list.size() > 0) {
		                    // The second addData flag is true when the adapter already holds items
		                    // and false when it is empty, so a first load and a later load are
		                    // passed differently.
		                    if (adapter.getCount() > 0){
		                    	 adapter.addData(list, true,true);	                        
		                    }else{
		                    	adapter.addData(list, false,true);
		                    }
		                } else {
		                	ErrorViewUtil.showNotificationInViewForEmpty(null, noticeContainer,
                                    null);
		                }
					}
				}

               @Override
               public void onError(Integer result, String desc) {
            	   // Setting the flag back lets the next visibility change or resume try the load
            	   // again.
            	   isNeedRefresh= true;
                   if(getActivity()!=null){
                	   ((FirstPageActivity) getActivity()).dismissWaitDialog();
                   		// The retry runnable repeats the same page-0 request; the notice is shown
                   		// inside noticeContainer.
                   		ErrorViewUtil.showNotificationInView(desc, noticeContainer, new Runnable() {
							
							@Override
							public void run() {
								fetchListState(0,"");
								
							}
						}, true);
	                    
                   }
               }
	        });
	        ((FirstPageActivity) getActivity()).showWaitDialog(getString(R.string.downloading), task, new Runnable() {
				@Override
		        public void run() {
					// When the wait dialog runs this callback the load is treated as not done, so
					// the next visibility change or resume fetches again.
					isNeedRefresh = true;
		        }
		    });
	      	
	    }
	 
	 @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent carries no extras, so the clicked row's position and id are not passed on.
		Intent intent = new Intent(getActivity(), ExpertDetailsActivity.class);
		startActivity(intent);
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	    /**
	     * @return the position passed to newInstance.
	     */
	    public int getPosition() {
	        return mPosition;
	    }
	
}
