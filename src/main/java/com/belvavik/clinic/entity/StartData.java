package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 启动数据（checkVersion 的返回），只作为参数传给 HomeFg。No field of it is read by the app.
 */
public class StartData implements Serializable {
}
