package com.evlaren.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自动查找对应view的ID注解，当组件和对应的ID不相同的时候使用,注解无需导入R文件
 *
 */

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindId {
	/**
	 * 默认的取值ID
	 */
	public final static int DEFAULT_ID = -13241;
	
	/**
	 * 获取Id默认使用的ID
	 */
	public int value() default DEFAULT_ID;

}
