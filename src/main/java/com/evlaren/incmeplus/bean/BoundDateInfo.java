package com.evlaren.incmeplus.bean;

/**
 * Empty class with no fields or methods, so instances carry no data.
 */
public class BoundDateInfo {

}
