/*
 * Sends the expert, test, category and knowledge list requests asynchronously. Every method
 * follows the same path: it builds a fresh parameter map and picks a fixed endpoint. It then hands
 * the map, the callback and a response class to APINetwtokExecutorUtils.post, which returns the
 * running request. Results reach the caller only through the OneTwo callback, which is typed with
 * the matching Response subclass. The service keeps no state, so calls are independent and can be
 * made in any order.
 */
package com.evlaren.incomeplus.service;

import android.content.Context;

import com.evlaren.common.AsyncCallBacks;
import com.evlaren.common.AsyncCancelable;
import com.evlaren.common.task.APINetworkExecutor;
import com.evlaren.common.task.APINetwtokExecutorUtils;
import com.evlaren.incomeplus.bean.Response.BabyKnowledgeResponse;
import com.evlaren.incomeplus.bean.Response.ExperFenleiResponse;
import com.evlaren.incomeplus.bean.Response.ExperFicationResponse;
import com.evlaren.incomeplus.bean.Response.ExperItemListResponse;
import com.evlaren.incomeplus.bean.Response.ExperListQuestionResponse;
import com.evlaren.incomeplus.bean.Response.ExperResponse;
import com.evlaren.incomeplus.bean.Response.ParentsKnowledgeResponse;

import java.util.HashMap;
import java.util.Map;

public class ExperService {

	public ExperService(Context ctx) {
		super();
	}
      //专家列表
	public AsyncCancelable experList(Context ctx, int page,String type, AsyncCallBacks.OneTwo<ExperResponse, Integer, String> callBack) {
		 // A new map is built on every call, so parameters never carry over from one request to
		 // the next.
		 Map<String, Object> params = new HashMap<String, Object>();
		  params.put("page", page);
		  params.put("type", type);
		  String url ="http://www.kidsknow.example:8181/client/expert/queryExpert.do";
		  // The class passed here matches the callback's success type, so the reply is delivered
		  // as an ExperResponse.
		  APINetworkExecutor.NetworkAsync<ExperResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, ExperResponse.class);
		  // Wrapping the handle gives every request the same cancelable return type;
		  // BabyRelatedFragment hands such a task to its wait dialog.
		  return new AsyncCancelable(async);
	}
	//专家底部菜单
	public AsyncCancelable experFenlei(Context ctx,String type, AsyncCallBacks.OneTwo<ExperFenleiResponse, Integer, String> callBack) {
		 Map<String, Object> params = new HashMap<String, Object>();
		  params.put("type", type);
		  // experClassification uses the same endpoint; the two calls differ only in the response
		  // class the reply is read into.
		  String url ="http://www.kidsknow.example:8181/client/config/queryConfig.do";
		  APINetworkExecutor.NetworkAsync<ExperFenleiResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, ExperFenleiResponse.class);
		  return new AsyncCancelable(async);
	}
	//专家测试
	public AsyncCancelable experItemList(Context ctx, int page, String type,AsyncCallBacks.OneTwo<ExperItemListResponse, Integer, String> callBack) {
		 Map<String, Object> params = new HashMap<String, Object>();
		  params.put("page", page);
		  params.put("type", type);
		  String url ="http://www.kidsknow.example:8181/client/test/queryExamination.do";
		  APINetworkExecutor.NetworkAsync<ExperItemListResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, ExperItemListResponse.class);
		  return new AsyncCancelable(async);
	}
   //专家问题展示
	public AsyncCancelable experListQuestion(Context ctx, int page, int id,AsyncCallBacks.OneTwo<ExperListQuestionResponse, Integer, String> callBack) {
		 Map<String, Object> params = new HashMap<String, Object>();
		  params.put("id", id);
		  String url ="http://www.kidsknow.example:8181/client/test/listQuestion.do";
		  APINetworkExecutor.NetworkAsync<ExperListQuestionResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, ExperListQuestionResponse.class);
		  return new AsyncCancelable(async);
	}
	//弹出框分类
	public AsyncCancelable experClassification(Context ctx, String type,AsyncCallBacks.OneTwo<ExperFicationResponse, Integer, String> callBack) {
		 Map<String, Object> params = new HashMap<String, Object>();
		  // BabyRelatedFragment calls this with type lore_type and shows the returned list in its
		  // category popup.
		  params.put("type", type);
		  String url ="http://www.kidsknow.example:8181/client/config/queryConfig.do";
		  APINetworkExecutor.NetworkAsync<ExperFicationResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, ExperFicationResponse.class);
		  return new AsyncCancelable(async);
	}
    //宝贝百科的数据
	public AsyncCancelable babyKnowLedge(Context ctx, int page, String type,AsyncCallBacks.OneTwo<BabyKnowledgeResponse, Integer, String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		  // BabyRelatedFragment sends page 0 first and then its count of pages that returned
		  // items, so requests run 0, 1, 2 as scrolling continues; type is the chosen category or
		  // an empty string.
		  params.put("page", page);
		  params.put("type", type);
		  String url ="http://www.kidsknow.example:8181/client/lore/queryLore.do";
		  APINetworkExecutor.NetworkAsync<BabyKnowledgeResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, BabyKnowledgeResponse.class);
		  return new AsyncCancelable(async);
	}
    //家长知识
	public AsyncCancelable parentsKnowLedge(Context ctx, int page,String type,String key,AsyncCallBacks.OneTwo<ParentsKnowledgeResponse, Integer, String> callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		  params.put("page", page);
		  params.put("type", type);
		  // key is sent alongside page and type; HashMap accepts null values, so a null key is
		  // stored as it is.
		  params.put("key", key);
		  String url ="http://www.kidsknow.example:8181/client/question/queryQuestion.do";
		  APINetworkExecutor.NetworkAsync<ParentsKnowledgeResponse> async = APINetwtokExecutorUtils.post(ctx, callBack, params, url, ParentsKnowledgeResponse.class);
		  return new AsyncCancelable(async);
	}

}
