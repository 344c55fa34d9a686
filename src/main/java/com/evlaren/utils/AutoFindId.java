/*
 * Fills FindId-annotated view fields of an Activity by reflection, using the annotation's explicit
 * id or, when the annotation is left at the default, the id that getViewId looks up in R.id under
 * the field's own name.
 */
package com.evlaren.utils;

import android.app.Activity;

import com.example.evlaren.R;

import java.lang.reflect.Field;

/**
 * 自动查找ID的类，在平时调用部分View组件的时候使用FindId的注解，然后在onCreate方法调用AutoFindId.findId(this);
 * 这句话就可以自动查找到控件的位置，自己能省去很多代码量
 *
 */
public class AutoFindId {

	/**
	 * 自动查找ID
	 * @param activity -- 当前的activity对象
	 */
	public static void findId(Activity activity){
		//反射获取activity
		Class<?> clazz = activity.getClass();
		
		//获取所有的fields
		Field[] fields = clazz.getDeclaredFields();
		//查找所有带注解的id
		try {
			// Only the activity class's own declared fields are scanned; annotated fields
			// inherited from a superclass stay unset.
			for(Field field:fields){
				//get findId注解
				if(field.isAnnotationPresent(FindId.class)){
					field.setAccessible(true);
					FindId findId = field.getAnnotation(FindId.class);
					 //如果findID==-13241的时候，默认使用当前成员变量的命名作为ID名，获取其ID，如果上面赋值，则使用本设置的ID查找
					if(findId.value() == FindId.DEFAULT_ID)
						field.set(activity, activity.findViewById(getViewId(field.getName())));
					else
						field.set(activity, activity.findViewById(findId.value()));
					field.setAccessible(false);
				}
			}
		} catch (Exception e) {
			// The try wraps the whole loop, so one failing field stops every later field from
			// being filled.
			e.printStackTrace();
		}
	
	
	}
	
	/**
	 * 获取列中资源ID
	 * @param fieldName (R.ID.xxxx -- 中的xxx内容)
	 * @return R.ID.xxxx
	 */
	public static int getViewId(String fieldName){
		int viewId = 0 ;
		try {
			//查看ID重的名字,name--注意和成员变量命名统一，否则找不到ID属性
		    Field field = R.id.class.getDeclaredField(fieldName);
			viewId = field.getInt(fieldName);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return viewId;
	}
	
	

}
