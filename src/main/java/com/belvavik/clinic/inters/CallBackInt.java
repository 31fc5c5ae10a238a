package com.belvavik.clinic.inters;

/**
 * 信息交互的接口
 */
public interface CallBackInt<E> {

    /**
     * 新建处方
     */
    void addNewRecipe();

    /**
     * 处方模板
     */
    void addTemplateRecipe();

    /**
     * 历史处方
     */
    void addHistooryRecipe();

    /**
     * 编辑
     * @param item 操作目标
     */
    void addEditMeds(E item);

    /**
     * 删除的回调
     *
     * @param recipeForm 删除对象
     */
    void delRecipe(E recipeForm);
}
