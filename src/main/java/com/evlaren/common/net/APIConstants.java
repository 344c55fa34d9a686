/*
 * Builds every endpoint URL by appending a relative path to one base address, so changing the host
 * changes them all.
 */
package com.evlaren.common.net;

public class APIConstants {
	public static final String BASE_URL = "https://www.api.example:8181/client/";
	
	public  static  final   String BOUND_VERFICATION_CODE = BASE_URL+ "member/getVerifyCode.do";
	public  static  final  String BOUND_REGISTERED  = BASE_URL+ "member/register.do";
	/**
	 * Unlike its neighbours this is a plain value rather than a URL, and it is not prefixed with
	 * the base address.
	 */
	public  static  final  String CONTEXE_NOTIC  = "sms_verification";
	public  static  final  String BOUND_LOADING=  BASE_URL+ "member/applogin.do";
	
	public  static  final  String BABY_KNOWABLE=  BASE_URL+ "lore/queryLore.do";

	public  static  final  String PARENTS_KNOWABLE=  BASE_URL+ "question/queryQuestion.do";
	
	public  static  final  String BOUND_EXPER=  BASE_URL+ "expert/queryExpert.do";
	/**
	 * BOUND_EXPER_FICATION and BOUND_EXPER_FENLEI resolve to the same endpoint path.
	 */
	public  static  final  String BOUND_EXPER_FICATION=  BASE_URL+ "config/queryConfig.do";
	public  static  final  String BOUND_EXPER_ITEM_LIST=  BASE_URL+ "test/queryExamination.do";
	public  static  final  String BOUND_EXPER_ListQuestion=  BASE_URL+ "test/listQuestion.do";
	public  static  final  String BOUND_EXPER_FENLEI=  BASE_URL+ "config/queryConfig.do";
	
}
