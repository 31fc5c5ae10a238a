package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 回访记录（visitList 的一项）。No field of it is read by the app.
 */
public class VisitRecordEntity implements Serializable {
}
