/*
 * Holds the shared preferences file name, the string keys stored in it, and one fixed float ratio.
 */
package com.evlaren.common;

public class Constants {

	public final static String PREFERENCE_KEY = "evlaren.preferences";

	public final static String GIT_UID = "loading_uid";

	public final static String SET_PWS = "set_pws";
	
	public final static String LOAG_SUCESS = "loag_sucess";
	
	public final static String EXPERT_TYPE = "expert_type";
	
	public final static String TESTING_TYPE = "testing_type";
	
	public final static String LORE_TYPE = "lore_type";
	
	public final static String QUESTION_TYPE = "question_type";
	
	public final static String ORG_TYPE = "org_type";
	
	public final static float MARKET_CURRENTINDEX_RATIO = 0.7f;   
}
