package com.evlaren.incmeplus.bean;

/**
 * A category (category, value) of the evaluation screen's list; the same record as DateFication.
 */
public class DateFenleiInfo extends DateFication {

}
