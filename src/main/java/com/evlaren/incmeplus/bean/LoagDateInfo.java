package com.evlaren.incmeplus.bean;

/**
 * Class with no fields or methods, so instances hold nothing.
 */
public class LoagDateInfo {

}
