/*
 * Holds one stock medicine record as a plain serializable bean. Each of its 44 fields is a String,
 * and its getter and setter read and write it with no conversion, checking or side effect. Limits,
 * doses and the convert value therefore travel as text, and whoever uses them must parse them.
 * Code fields and their display-name companions are stored side by side, and this class never
 * keeps them in step. The class implements Serializable without declaring serialVersionUID, so the
 * JVM derives one from the class shape, and adding or removing a field changes that value.
 */
package com.belvavik.clinic.entity;

import java.io.Serializable;

/**
 * 库存药品信息，包括中药与西药。
 */
@SuppressWarnings("serial")
public class StockMed implements Serializable {
    /**
     * Every field starts as null, so each getter returns null until its setter runs. Callers that
     * parse, compare or display a value must handle that case.
     */
    private String id;
    private String name;
    private String barcode;
    /**
     * pycode, wbcode and mnemonics are three separate text fields with no link between them here,
     * and setting one leaves the others untouched.
     */
    private String pycode;
    private String wbcode;
    private String mnemonics;
    private String category;
    private String dosageform;
    /**
     * cunits, minunits and dunits hold codes whose labels sit in cunitsname, minunitsname and
     * dunitsname further down. Changing a code does not refresh its label, so both must be set
     * together to stay consistent.
     */
    private String cunits;
    private String minunits;
    /**
     * convert is text, not a number: a value such as "10" must be parsed by the caller, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String convert;
    private String dunits;
    private String dose;
    private String specification;
    /**
     * isotc and isbase are held as strings rather than booleans, so callers must compare them as
     * text, for example with equals, and a null value matches nothing.
     */
    private String isotc;
    private String source;
    private String invoicetype;
    private String singledose;
    private String isbase;
    private String usage;
    private String frequency;
    private String insurancetype;
    private String insurancecode;
    private String manufacturer;
    private String medicaltype;
    private String status;
    /**
     * upperlimit and lowerlimit are unrelated strings, and nothing here checks that either is
     * numeric or that one is above the other.
     */
    private String upperlimit;
    private String lowerlimit;
    private String remark;
    private String instruction;
    private String efficacy;
    private String flag;
    /**
     * clinicid, creator and createtime are plain text. createtime has no date type, so its format
     * is whatever the caller supplied.
     */
    private String clinicid;
    private String creator;
    private String createtime;
    private String seq;
    private String sptype;
    private String gyzz;
    /**
     * The name fields from here down mirror the code fields category, invoicetype, cunits,
     * minunits, dunits and frequency. Each is set independently of its code, so a label can be
     * stale or null while its code is present.
     */
    private String categoryname;
    private String invoicetypename;
    private String cunitsname;
    private String minunitsname;
    private String dunitsname;
    private String frequencyname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPycode() {
        return pycode;
    }

    public void setPycode(String pycode) {
        this.pycode = pycode;
    }

    public String getWbcode() {
        return wbcode;
    }

    public void setWbcode(String wbcode) {
        this.wbcode = wbcode;
    }

    public String getMnemonics() {
        return mnemonics;
    }

    public void setMnemonics(String mnemonics) {
        this.mnemonics = mnemonics;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDosageform() {
        return dosageform;
    }

    public void setDosageform(String dosageform) {
        this.dosageform = dosageform;
    }

    public String getCunits() {
        return cunits;
    }

    public void setCunits(String cunits) {
        this.cunits = cunits;
    }

    public String getMinunits() {
        return minunits;
    }

    public void setMinunits(String minunits) {
        this.minunits = minunits;
    }

    public String getConvert() {
        return convert;
    }

    /**
     * The text is stored exactly as given. An empty string and null are both accepted and kept
     * distinct, so a later parse fails differently for each.
     */
    public void setConvert(String convert) {
        this.convert = convert;
    }

    public String getDunits() {
        return dunits;
    }

    public void setDunits(String dunits) {
        this.dunits = dunits;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getIsotc() {
        return isotc;
    }

    public void setIsotc(String isotc) {
        this.isotc = isotc;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInvoicetype() {
        return invoicetype;
    }

    public void setInvoicetype(String invoicetype) {
        this.invoicetype = invoicetype;
    }

    public String getSingledose() {
        return singledose;
    }

    public void setSingledose(String singledose) {
        this.singledose = singledose;
    }

    public String getIsbase() {
        return isbase;
    }

    public void setIsbase(String isbase) {
        this.isbase = isbase;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getInsurancetype() {
        return insurancetype;
    }

    public void setInsurancetype(String insurancetype) {
        this.insurancetype = insurancetype;
    }

    public String getInsurancecode() {
        return insurancecode;
    }

    public void setInsurancecode(String insurancecode) {
        this.insurancecode = insurancecode;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getMedicaltype() {
        return medicaltype;
    }

    public void setMedicaltype(String medicaltype) {
        this.medicaltype = medicaltype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpperlimit() {
        return upperlimit;
    }

    /**
     * No comparison with lowerlimit takes place, so the two limits can be set in any order and to
     * any values, including ones that are not numbers.
     */
    public void setUpperlimit(String upperlimit) {
        this.upperlimit = upperlimit;
    }

    public String getLowerlimit() {
        return lowerlimit;
    }

    public void setLowerlimit(String lowerlimit) {
        this.lowerlimit = lowerlimit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getEfficacy() {
        return efficacy;
    }

    public void setEfficacy(String efficacy) {
        this.efficacy = efficacy;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getClinicid() {
        return clinicid;
    }

    public void setClinicid(String clinicid) {
        this.clinicid = clinicid;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSptype() {
        return sptype;
    }

    public void setSptype(String sptype) {
        this.sptype = sptype;
    }

    public String getGyzz() {
        return gyzz;
    }

    public void setGyzz(String gyzz) {
        this.gyzz = gyzz;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getInvoicetypename() {
        return invoicetypename;
    }

    public void setInvoicetypename(String invoicetypename) {
        this.invoicetypename = invoicetypename;
    }

    public String getCunitsname() {
        return cunitsname;
    }

    public void setCunitsname(String cunitsname) {
        this.cunitsname = cunitsname;
    }

    public String getMinunitsname() {
        return minunitsname;
    }

    public void setMinunitsname(String minunitsname) {
        this.minunitsname = minunitsname;
    }

    public String getDunitsname() {
        return dunitsname;
    }

    public void setDunitsname(String dunitsname) {
        this.dunitsname = dunitsname;
    }

    public String getFrequencyname() {
        return frequencyname;
    }

    public void setFrequencyname(String frequencyname) {
        this.frequencyname = frequencyname;
    }
}
