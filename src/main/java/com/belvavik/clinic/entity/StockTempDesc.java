/*
 * Pairs one StockTempItem with an ArrayList of StockTempDetail rows. Both start null, and the
 * getters return the stored objects themselves, so edits to the returned list show up here.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class StockTempDesc implements Serializable {
    /**
     * The fields begin with capitals, while the bean properties named by the getters read
     * pssTemplateMaster and pssTemplateDetail.
     */
    private StockTempItem PssTemplateMaster;
    private ArrayList<StockTempDetail> PssTemplateDetail;

    public StockTempItem getPssTemplateMaster() {
        return PssTemplateMaster;
    }

    public void setPssTemplateMaster(StockTempItem pssTemplateMaster) {
        PssTemplateMaster = pssTemplateMaster;
    }

    public ArrayList<StockTempDetail> getPssTemplateDetail() {
        return PssTemplateDetail;
    }

    public void setPssTemplateDetail(ArrayList<StockTempDetail> pssTemplateDetail) {
        PssTemplateDetail = pssTemplateDetail;
    }
}
