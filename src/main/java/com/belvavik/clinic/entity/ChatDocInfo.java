package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 诊所医生信息（GetClinicDocInfo 的返回）。No field of it is read by the app.
 */
public class ChatDocInfo implements Serializable {
}
