package com.belvavik.clinic.inters;

/**
 * list_item 传递参数 用于反馈修改数据
 */
public interface CallBackForm<E> {
    /**
     * 重新部署该处方的具体用法
     *
     * @param dayForm 参数
     */
    void jumpDayInfo(E dayForm);

    /**
     * 重新部署处方模板的开始日期和结束日期
     *
     * @param monthForm 参数
     */
    void jumpMonthInfo(E monthForm);
}
